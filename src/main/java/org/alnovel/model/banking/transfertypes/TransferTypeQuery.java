/*
 * Collects search filters over transfer types. There are filters on account types, account type
 * natures and owners for the payer, the payee or either side. There are also channel, currency,
 * direction, natures, principal type, authorization roles, maturity policy and two sets of
 * TransferTypeVO, possible and excluding. Each filter is a static property constant that names the
 * value and its class, and its getter and setter are single calls to the inherited QueryParameters
 * get and set with that constant. PaymentTransferTypeQuery extends this class and inherits every
 * filter. Three filters use Boolean accessors that can carry null, while includeDisabled is a
 * primitive flag.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Query parameters for searching transfer type.
 */
public class TransferTypeQuery extends QueryParameters {

    /**
     * Explicit serialization version; PaymentTransferTypeQuery declares its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A set, so one query can name several authorization roles at once; repeated roles collapse
     * under Set semantics.
     */
    public static final SetProperty<AuthorizationRoleVO, TransferTypeQuery> AUTHORIZATION_ROLES = new SetProperty<AuthorizationRoleVO, TransferTypeQuery>("authorizationRoles", AuthorizationRoleVO.class, TransferTypeQuery.class);
    /**
     * A single channel, while TransferTypeData.CHANNELS holds a list of them.
     */
    public static final BasicProperty<ChannelVO, TransferTypeQuery> CHANNEL = new BasicProperty<ChannelVO, TransferTypeQuery>("channel", ChannelVO.class, TransferTypeQuery.class);
    public static final BasicProperty<CurrencyVO, TransferTypeQuery> CURRENCY = new BasicProperty<CurrencyVO, TransferTypeQuery>("currency", CurrencyVO.class, TransferTypeQuery.class);
    /**
     * Holds one TransferTypeDirection. TransferTypeDirection.getSystemDirections returns two
     * constants per side; for example, from=false gives SYSTEM_TO_SYSTEM and USER_TO_SYSTEM.
     */
    public static final BasicProperty<TransferTypeDirection, TransferTypeQuery> DIRECTION = new BasicProperty<TransferTypeDirection, TransferTypeQuery>("direction", TransferTypeDirection.class, TransferTypeQuery.class);
    /**
     * EXCLUDING_TRANSFER_TYPES and POSSIBLE_TRANSFER_TYPES both hold TransferTypeVO sets. This
     * class does not check whether they overlap, so the same type can be placed in both.
     */
    public static final SetProperty<TransferTypeVO, TransferTypeQuery> EXCLUDING_TRANSFER_TYPES = new SetProperty<TransferTypeVO, TransferTypeQuery>("excludingTransferTypes", TransferTypeVO.class, TransferTypeQuery.class);
    /**
     * Payer-side filters come in three forms: a set of account types, a single AccountTypeNature
     * and an owner. The to side and the from-or-to side mirror these three forms exactly.
     */
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> FROM_ACCOUNT_TYPES = new SetProperty<AccountTypeVO, TransferTypeQuery>("fromAccountTypes", AccountTypeVO.class, TransferTypeQuery.class);
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> FROM_NATURE = new BasicProperty<AccountTypeNature, TransferTypeQuery>("fromNature", AccountTypeNature.class, TransferTypeQuery.class);
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> FROM_OR_TO_ACCOUNT_TYPES = new SetProperty<AccountTypeVO, TransferTypeQuery>("fromOrToAccountTypes", AccountTypeVO.class, TransferTypeQuery.class);
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> FROM_OR_TO_NATURE = new BasicProperty<AccountTypeNature, TransferTypeQuery>("fromOrToNature", AccountTypeNature.class, TransferTypeQuery.class);
    public static final BasicProperty<AccountOwner, TransferTypeQuery> FROM_OR_TO_OWNER = new BasicProperty<AccountOwner, TransferTypeQuery>("fromOrToOwner", AccountOwner.class, TransferTypeQuery.class);
    /**
     * The payer owner is typed InternalAccountOwner, whereas TO_OWNER and FROM_OR_TO_OWNER accept
     * any AccountOwner. setFromOwner therefore only compiles with an InternalAccountOwner
     * argument.
     */
    public static final BasicProperty<InternalAccountOwner, TransferTypeQuery> FROM_OWNER = new BasicProperty<InternalAccountOwner, TransferTypeQuery>("fromOwner", InternalAccountOwner.class, TransferTypeQuery.class);
    /**
     * The only Boolean in this class declared with the extra false argument. isIncludeDisabled
     * unboxes to primitive boolean, and setIncludeDisabled autoboxes its argument, so it never
     * stores null.
     */
    public static final BasicProperty<Boolean, TransferTypeQuery> INCLUDE_DISABLED = new BasicProperty<Boolean, TransferTypeQuery>("includeDisabled", Boolean.class, TransferTypeQuery.class, false);
    /**
     * A single MaturityPolicy value from this package.
     */
    public static final BasicProperty<MaturityPolicy, TransferTypeQuery> MATURITY_POLICY = new BasicProperty<MaturityPolicy, TransferTypeQuery>("maturityPolicy", MaturityPolicy.class, TransferTypeQuery.class);
    /**
     * A set of TransferTypeNature, so a query can name PAYMENT, GENERATED, both or neither.
     * TransferTypeDTO.NATURE holds exactly one value.
     */
    public static final SetProperty<TransferTypeNature, TransferTypeQuery> NATURES = new SetProperty<TransferTypeNature, TransferTypeQuery>("natures", TransferTypeNature.class, TransferTypeQuery.class);
    /**
     * Declared without the extra argument, like PRIORITY and REQUIRES_AUTHORIZATION. Their getters
     * and setters use Boolean, so true, false and null each pass to set and back from get without
     * unboxing.
     */
    public static final BasicProperty<Boolean, TransferTypeQuery> ONLY_WITH_CUSTOM_FIELDS = new BasicProperty<Boolean, TransferTypeQuery>("onlyWithCustomFields", Boolean.class, TransferTypeQuery.class);
    public static final SetProperty<TransferTypeVO, TransferTypeQuery> POSSIBLE_TRANSFER_TYPES = new SetProperty<TransferTypeVO, TransferTypeQuery>("possibleTransferTypes", TransferTypeVO.class, TransferTypeQuery.class);
    public static final BasicProperty<PrincipalTypeVO, TransferTypeQuery> PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeVO, TransferTypeQuery>("principalType", PrincipalTypeVO.class, TransferTypeQuery.class);
    public static final BasicProperty<Boolean, TransferTypeQuery> PRIORITY = new BasicProperty<Boolean, TransferTypeQuery>("priority", Boolean.class, TransferTypeQuery.class);
    /**
     * Boolean here but primitive boolean in TransferTypeDTO. The query form can carry null; the
     * DTO setter cannot.
     */
    public static final BasicProperty<Boolean, TransferTypeQuery> REQUIRES_AUTHORIZATION = new BasicProperty<Boolean, TransferTypeQuery>("requiresAuthorization", Boolean.class, TransferTypeQuery.class);
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> TO_ACCOUNT_TYPES = new SetProperty<AccountTypeVO, TransferTypeQuery>("toAccountTypes", AccountTypeVO.class, TransferTypeQuery.class);
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> TO_NATURE = new BasicProperty<AccountTypeNature, TransferTypeQuery>("toNature", AccountTypeNature.class, TransferTypeQuery.class);
    public static final BasicProperty<AccountOwner, TransferTypeQuery> TO_OWNER = new BasicProperty<AccountOwner, TransferTypeQuery>("toOwner", AccountOwner.class, TransferTypeQuery.class);

    public Set<AuthorizationRoleVO> getAuthorizationRoles() {
        return get(AUTHORIZATION_ROLES);
    }

    public void setAuthorizationRoles(final Set<AuthorizationRoleVO> authorizationRoles) {
        set(AUTHORIZATION_ROLES, authorizationRoles);
    }

    public ChannelVO getChannel() {
        return get(CHANNEL);
    }

    public void setChannel(final ChannelVO channel) {
        set(CHANNEL, channel);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public TransferTypeDirection getDirection() {
        return get(DIRECTION);
    }

    public void setDirection(final TransferTypeDirection direction) {
        set(DIRECTION, direction);
    }

    public Set<TransferTypeVO> getExcludingTransferTypes() {
        return get(EXCLUDING_TRANSFER_TYPES);
    }

    public void setExcludingTransferTypes(final Set<TransferTypeVO> excludingTransferTypes) {
        set(EXCLUDING_TRANSFER_TYPES, excludingTransferTypes);
    }

    public Set<AccountTypeVO> getFromAccountTypes() {
        return get(FROM_ACCOUNT_TYPES);
    }

    public void setFromAccountTypes(final Set<AccountTypeVO> fromAccountTypes) {
        set(FROM_ACCOUNT_TYPES, fromAccountTypes);
    }

    public AccountTypeNature getFromNature() {
        return get(FROM_NATURE);
    }

    public void setFromNature(final AccountTypeNature fromNature) {
        set(FROM_NATURE, fromNature);
    }

    public Set<AccountTypeVO> getFromOrToAccountTypes() {
        return get(FROM_OR_TO_ACCOUNT_TYPES);
    }

    public void setFromOrToAccountTypes(final Set<AccountTypeVO> fromOrToAccountTypes) {
        set(FROM_OR_TO_ACCOUNT_TYPES, fromOrToAccountTypes);
    }

    public AccountTypeNature getFromOrToNature() {
        return get(FROM_OR_TO_NATURE);
    }

    public void setFromOrToNature(final AccountTypeNature fromOrToNature) {
        set(FROM_OR_TO_NATURE, fromOrToNature);
    }

    public AccountOwner getFromOrToOwner() {
        return get(FROM_OR_TO_OWNER);
    }

    public void setFromOrToOwner(final AccountOwner fromOrToOwner) {
        set(FROM_OR_TO_OWNER, fromOrToOwner);
    }

    public InternalAccountOwner getFromOwner() {
        return get(FROM_OWNER);
    }

    public void setFromOwner(final InternalAccountOwner fromOwner) {
        set(FROM_OWNER, fromOwner);
    }

    /**
     * Reads through a primitive boolean, unlike getOnlyWithCustomFields, getPriority and
     * getRequiresAuthorization.
     */
    public boolean isIncludeDisabled() {
        return get(INCLUDE_DISABLED);
    }

    public void setIncludeDisabled(final boolean includeDisabled) {
        set(INCLUDE_DISABLED, includeDisabled);
    }

    public MaturityPolicy getMaturityPolicy() {
        return get(MATURITY_POLICY);
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        set(MATURITY_POLICY, maturityPolicy);
    }

    public Set<TransferTypeNature> getNatures() {
        return get(NATURES);
    }

    public void setNatures(final Set<TransferTypeNature> natures) {
        set(NATURES, natures);
    }

    /**
     * Returns Boolean rather than boolean, so no unboxing happens here, and null is passed through
     * as is.
     */
    public Boolean getOnlyWithCustomFields() {
        return get(ONLY_WITH_CUSTOM_FIELDS);
    }

    public void setOnlyWithCustomFields(final Boolean onlyWithCustomFields) {
        set(ONLY_WITH_CUSTOM_FIELDS, onlyWithCustomFields);
    }

    public Set<TransferTypeVO> getPossibleTransferTypes() {
        return get(POSSIBLE_TRANSFER_TYPES);
    }

    public void setPossibleTransferTypes(final Set<TransferTypeVO> possibleTransferTypes) {
        set(POSSIBLE_TRANSFER_TYPES, possibleTransferTypes);
    }

    public PrincipalTypeVO getPrincipalType() {
        return get(PRINCIPAL_TYPE);
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        set(PRINCIPAL_TYPE, principalType);
    }

    public Boolean getPriority() {
        return get(PRIORITY);
    }

    /**
     * Takes a Boolean, so passing null stores null rather than false.
     */
    public void setPriority(final Boolean priority) {
        set(PRIORITY, priority);
    }

    public Boolean getRequiresAuthorization() {
        return get(REQUIRES_AUTHORIZATION);
    }

    public void setRequiresAuthorization(final Boolean requiresAuthorization) {
        set(REQUIRES_AUTHORIZATION, requiresAuthorization);
    }

    public Set<AccountTypeVO> getToAccountTypes() {
        return get(TO_ACCOUNT_TYPES);
    }

    public void setToAccountTypes(final Set<AccountTypeVO> toAccountTypes) {
        set(TO_ACCOUNT_TYPES, toAccountTypes);
    }

    public AccountTypeNature getToNature() {
        return get(TO_NATURE);
    }

    public void setToNature(final AccountTypeNature toNature) {
        set(TO_NATURE, toNature);
    }

    public AccountOwner getToOwner() {
        return get(TO_OWNER);
    }

    /**
     * Accepts any AccountOwner, including owners that setFromOwner's InternalAccountOwner
     * parameter rejects at compile time.
     */
    public void setToOwner(final AccountOwner toOwner) {
        set(TO_OWNER, toOwner);
    }
}
