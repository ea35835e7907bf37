/*
 * Gathers the data for starting an internal payment. It keeps everything PerformPaymentToOwnerData
 * holds about the recipient and the payment types, and adds the payer, the payer's accounts and
 * the users allowed as recipients. It also adds autocomplete and contacts flags, the principal
 * types with a default, and a default identification method. It implements
 * HasPrincipalTypeInputsWithIdMethods, and its descriptors are bound to this class, while the
 * inherited ones stay bound to the parent.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for perform payment.
 */
public class PerformPaymentData extends PerformPaymentToOwnerData implements HasPrincipalTypeInputsWithIdMethods {

    private static final long serialVersionUID = 1L;

    /**
     * This ACCOUNTS is a separate descriptor from the one in PerformExternalPaymentData, even
     * though both have the same name and element type.
     */
    public static final ListProperty<AccountWithStatusVO, PerformPaymentData> ACCOUNTS = new ListProperty<AccountWithStatusVO, PerformPaymentData>("accounts", AccountWithStatusVO.class, PerformPaymentData.class);
    /**
     * ALLOW_AUTOCOMPLETE and ALLOW_CONTACTS carry the extra false argument, and their getters
     * return primitive booleans unboxed from get.
     */
    public static final BasicProperty<Boolean, PerformPaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<Boolean, PerformPaymentData>("allowAutocomplete", Boolean.class, PerformPaymentData.class, false);
    public static final BasicProperty<Boolean, PerformPaymentData> ALLOW_CONTACTS = new BasicProperty<Boolean, PerformPaymentData>("allowContacts", Boolean.class, PerformPaymentData.class, false);
    /**
     * ALLOWED_USERS is a list of UserVO that is exchanged as a whole List through its getter and
     * setter.
     */
    public static final ListProperty<UserVO, PerformPaymentData> ALLOWED_USERS = new ListProperty<UserVO, PerformPaymentData>("allowedUsers", UserVO.class, PerformPaymentData.class);
    /**
     * DEFAULT_ID_METHOD holds a single IdentificationMethod value, kept next to the default
     * principal type.
     */
    public static final BasicProperty<IdentificationMethod, PerformPaymentData> DEFAULT_ID_METHOD = new BasicProperty<IdentificationMethod, PerformPaymentData>("defaultIdMethod", IdentificationMethod.class, PerformPaymentData.class);
    public static final BasicProperty<PrincipalTypeInputVO, PerformPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<PrincipalTypeInputVO, PerformPaymentData>("defaultPrincipalType", PrincipalTypeInputVO.class, PerformPaymentData.class);
    /**
     * FROM is declared here with this class as its owner, while TO comes from
     * PerformPaymentToOwnerData.
     */
    public static final BasicProperty<InternalAccountOwner, PerformPaymentData> FROM = new BasicProperty<InternalAccountOwner, PerformPaymentData>("from", InternalAccountOwner.class, PerformPaymentData.class);
    public static final ListProperty<PrincipalTypeInputVO, PerformPaymentData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeInputVO, PerformPaymentData>("principalTypes", PrincipalTypeInputVO.class, PerformPaymentData.class);

    public List<AccountWithStatusVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public boolean isAllowAutocomplete() {
        return get(ALLOW_AUTOCOMPLETE);
    }

    /**
     * The setter takes a primitive boolean, so the flag can only be set to true or false, never to
     * null.
     */
    public void setAllowAutocomplete(final boolean allowAutocomplete) {
        set(ALLOW_AUTOCOMPLETE, allowAutocomplete);
    }

    public boolean isAllowContacts() {
        return get(ALLOW_CONTACTS);
    }

    public void setAllowContacts(final boolean allowContacts) {
        set(ALLOW_CONTACTS, allowContacts);
    }

    public List<UserVO> getAllowedUsers() {
        return get(ALLOWED_USERS);
    }

    public void setAllowedUsers(final List<UserVO> allowedUsers) {
        set(ALLOWED_USERS, allowedUsers);
    }

    public IdentificationMethod getDefaultIdMethod() {
        return get(DEFAULT_ID_METHOD);
    }

    public void setDefaultIdMethod(final IdentificationMethod defaultIdMethod) {
        set(DEFAULT_ID_METHOD, defaultIdMethod);
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return get(DEFAULT_PRINCIPAL_TYPE);
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        set(DEFAULT_PRINCIPAL_TYPE, defaultPrincipalType);
    }

    public InternalAccountOwner getFrom() {
        return get(FROM);
    }

    public void setFrom(final InternalAccountOwner from) {
        set(FROM, from);
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }
}
