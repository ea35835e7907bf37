/*
 * Answers the member product queries for the system context with fixed, permissive values,
 * optionally narrowed to one account type. Numeric caps return Integer.MAX_VALUE, fees and group
 * filters return empty collections, and entity lists come from unfiltered queries through the
 * inherited selectFrom. The accountType field, set once in the constructor and possibly null, is
 * the only state. The payment-type getters feed it to listPaymentTypes in either the first or the
 * second account position, and getUserAccounts uses it to narrow the account list.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.messaging.QMessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.QContactInfoField;
import org.alnovel.entities.users.QMemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.utils.TimeField;
import org.springframework.context.ApplicationContext;

/**
 * System implementation for {@link MemberProductAccessor}
 */
public class SystemMemberProductAccessor extends SystemMemberOrBrokerProductAccessor implements MemberProductAccessor {

    /**
     * Null when built without an account type, as SystemProductsAccessor.member() does; the
     * payment-type getters then pass null where they would pass it, and getUserAccounts falls back
     * to every account type.
     */
    private UserAccountType accountType;

    public SystemMemberProductAccessor(ApplicationContext springContext, Network network, UserAccountType accountType) {
        super(springContext, network);
        this.accountType = accountType;
    }

    @Override
    public AccountAccessibility getAccountAccessibility() {
        return AccountAccessibility.ALWAYS;
    }

    @Override
    public List<AccountFee> getAccountFees() {
        return Collections.emptyList();
    }

    @Override
    public List<TokenPrincipalType> getActivateUserTokenTypes() {
        // Returns every TokenPrincipalType row, unfiltered.
        return selectFrom(QTokenPrincipalType.tokenPrincipalType).fetch();
    }

    @Override
    public List<PaymentTransferType> getChargebackPaymentTypes() {
        // accountType goes in the second account position with null in the first, over three
        // directions at once.
        return listPaymentTypes(null, accountType,
                TransferTypeDirection.SYSTEM_TO_USER, TransferTypeDirection.USER_TO_USER,
                TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public List<ContactInfoField> getContactInfoFields() {
        return selectFrom(QContactInfoField.contactInfoField).fetch();
    }

    @Override
    public BooleanPropertiesHolder<CustomOperation> getCustomOperations() {
        // Only the USER, ADVERTISEMENT and RECORD scopes are collected; TRANSFER-scoped operations
        // are served separately by the parent's getRunTransferCustomOperations.
        List<CustomOperation> customOperations = listCustomOperations(CustomOperationScope.USER,
                CustomOperationScope.ADVERTISEMENT, CustomOperationScope.RECORD);
        return toBooleanPropertiesHolder(customOperations.stream(), MemberProductCustomOperationsResolver.class);
    }

    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        return TimeInterval.ONE_MONTH;
    }

    @Override
    public BigDecimal getDefaultCreditLimit() {
        // Zero, as are getIndividualCreditLimit and getInitialCredit below.
        return BigDecimal.ZERO;
    }

    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        return Collections.emptySet();
    }

    @Override
    public BigDecimal getDefaultUpperCreditLimit() {
        // Returns null rather than a number, unlike the zero default credit limit above, so
        // callers get no upper credit limit value.
        return null;
    }

    @Override
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return MyMessagesForwardOperation.ENABLED;
    }

    @Override
    public Set<GroupFilterDefault> getGroupFilterDefault() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserSearch() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForViewProfile() {
        return Collections.emptySet();
    }

    @Override
    public BigDecimal getIndividualCreditLimit() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getInitialCredit() {
        return BigDecimal.ZERO;
    }

    @Override
    public GeneratedTransferType getInitialCreditType() {
        // Null, to go with the zero initial credit: no generated transfer type is named.
        return null;
    }

    @Override
    public int getMaxAdDescriptionSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxAddressesPerAd() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxAdImages() {
        return Integer.MAX_VALUE;
    }

    @Override
    public TimeInterval getMaxAdPublicationTime() {
        // Integer.MAX_VALUE days, the same unbounded cap as the int limits, expressed as a
        // TimeInterval.
        return new TimeInterval(Integer.MAX_VALUE, TimeField.DAYS);
    }

    @Override
    public int getMaxAds() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxCategoriesPerAd() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxContactInfos() {
        return Integer.MAX_VALUE;
    }

    @Override
    public List<MemberProduct> getMemberProducts() {
        return selectFrom(QMemberProduct.memberProduct).fetch();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getMyAdFields() {
        // Builds the holder from the QAdCustomField path, whereas getCustomOperations builds it
        // from a stream of an already fetched list.
        return toBooleanPropertiesHolder(QAdCustomField.adCustomField, ProductMyAdFieldPropertyResolver.class);
    }

    @Override
    public List<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        // The (UserAccountType) cast makes the null bind to a UserAccountType parameter when the
        // listPaymentTypes overload is chosen; accountType sits first here, the reverse of
        // getMyCreateTicketPaymentTypes.
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        // Same single direction as getMyApproveTicketPaymentTypes, but with accountType in the
        // second position.
        return listPaymentTypes(null, accountType, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getMyExternalPaymentTypes() {
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        // accountType in the second position, with the SYSTEM_TO_USER direction only.
        return listPaymentTypes(null, accountType, TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        return listPaymentTypes(null, accountType, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestTypes() {
        // Same two directions as getReceivePaymentRequestTypes, listed in the other order, with
        // accountType in the first position.
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_USER,
                TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        // Three directions for the first-position account: to users, to the system and to itself.
        return listPaymentTypes(accountType, (UserAccountType) null,
                TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SYSTEM,
                TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        return toBooleanPropertiesHolder(QTokenPrincipalType.tokenPrincipalType, ProductMyTokenTypePropertyResolver.class);
    }

    @Override
    public List<TransferFilter> getMyTransferFilters() {
        // Chosen by AccountTypeNature.USER alone, so accountType plays no part here.
        return listTransferFilter(AccountTypeNature.USER);
    }

    @Override
    public List<PaymentTransferType> getReceivePaymentRequestTypes() {
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_SYSTEM,
                TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getReceivePayments() {
        // A wider overload: null, accountType, a null third argument, then the POS built-in
        // channel before the direction.
        return listPaymentTypes(null, accountType, null, BuiltInChannel.POS, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        // A singleton set holding ALL, while getGroupsForUserSearch stays empty alongside it.
        return Collections.singleton(UserGroupAccessibility.ALL);
    }

    @Override
    public List<PaymentTransferType> getSelfPayments() {
        // Two-argument overload: only accountType and the USER_TO_SELF direction.
        return listPaymentTypes(accountType, TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public List<MessageCategory> getSendMessagesToAdmin() {
        // Returns every MessageCategory row, unfiltered.
        return selectFrom(QMessageCategory.messageCategory).fetch();
    }

    @Override
    public BrokerVisibility getShowBrokers() {
        return BrokerVisibility.ALL;
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        // accountType in the first position with the USER_TO_SYSTEM direction only.
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public List<UserAccountType> getUserAccounts() {
        // Example: built for account type A, this returns [A] without a query; built with null, it
        // returns every UserAccountType row.
        if (accountType != null) {
            return Collections.singletonList(accountType);
        }
        return selectFrom(QUserAccountType.userAccountType).fetch();
    }

    @Override
    public List<PaymentTransferType> getUserPayments() {
        // Same arguments as getMyExternalPaymentTypes and getMyApproveTicketPaymentTypes.
        return listPaymentTypes(accountType, (UserAccountType) null, TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public Set<UserGroupAccessibility> getViewProfileOnGroups() {
        return Collections.singleton(UserGroupAccessibility.ALL);
    }

    @Override
    public boolean isAdsRequireAuthorization() {
        return false;
    }

    @Override
    public boolean isShowAccountInProfile() {
        return true;
    }

    @Override
    public boolean isShowActivationDateInProfile() {
        return true;
    }

    @Override
    public boolean isWebShopAdsRequireAuthorization() {
        return false;
    }

}
