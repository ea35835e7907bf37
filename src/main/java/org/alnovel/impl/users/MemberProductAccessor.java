/*
 * Declares the settings a member product exposes for combining across several products, adding to
 * the member-or-broker and base product settings. Most getters carry a Property annotation naming
 * a PropertyAccess mode (MAX, MIN, MAX_NULL, FIRST or ALL) that decides how values from several
 * products are merged. Per-item boolean flag sets instead name a Resolver class that builds a
 * BooleanPropertiesHolder, and the member products themselves come from a ProductsGetter.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;

public interface MemberProductAccessor extends ProductAccessor, MemberOrBrokerProductAccessor {
    /**
     * Account accessibility is the one setting here merged with MIN rather than MAX.
     */
    @Property(access = PropertyAccess.MIN)
    AccountAccessibility getAccountAccessibility();

    @Property(access = PropertyAccess.ALL)
    List<AccountFee> getAccountFees();

    @Property(access = PropertyAccess.ALL)
    List<TokenPrincipalType> getActivateUserTokenTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getChargebackPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<ContactInfoField> getContactInfoFields();

    /**
     * Built by the resolver in this package that reads each member product's custom operation
     * relationships and their enabled, run and runOnOthers flags.
     */
    @Resolver(MemberProductCustomOperationsResolver.class)
    BooleanPropertiesHolder<CustomOperation> getCustomOperations();

    @Property(access = PropertyAccess.MAX)
    TimeInterval getDefaultAdPublicationTime();

    @Property(access = PropertyAccess.MAX)
    BigDecimal getDefaultCreditLimit();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getDefaultFilterGroups();

    /**
     * The upper credit limit uses MAX_NULL, a different mode from the MAX used for the other
     * credit amounts.
     */
    @Property(access = PropertyAccess.MAX_NULL)
    BigDecimal getDefaultUpperCreditLimit();

    @Property(access = PropertyAccess.MAX)
    MyMessagesForwardOperation getFwdMessageToEmail();

    @Property(access = PropertyAccess.ALL)
    Set<GroupFilterDefault> getGroupFilterDefault();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getGroupsForUserSearch();

    @Property(access = PropertyAccess.ALL)
    Set<BasicGroup> getGroupsForViewProfile();

    @Property(access = PropertyAccess.MAX)
    BigDecimal getIndividualCreditLimit();

    @Property(access = PropertyAccess.MAX)
    BigDecimal getInitialCredit();

    /**
     * The initial credit transfer type is merged with FIRST, unlike the initial credit amount,
     * which uses MAX.
     */
    @Property(access = PropertyAccess.FIRST)
    GeneratedTransferType getInitialCreditType();

    @Property(access = PropertyAccess.MAX)
    int getMaxAdDescriptionSize();

    @Property(access = PropertyAccess.MAX)
    int getMaxAddressesPerAd();

    @Property(access = PropertyAccess.MAX)
    int getMaxAdImages();

    @Property(access = PropertyAccess.MAX)
    TimeInterval getMaxAdPublicationTime();

    @Property(access = PropertyAccess.MAX)
    int getMaxAds();

    @Property(access = PropertyAccess.MAX)
    int getMaxCategoriesPerAd();

    @Property(access = PropertyAccess.MAX)
    int getMaxContactInfos();

    /**
     * Supplies the member products being combined, taken as MemberProduct instances.
     */
    @ProductsGetter(MemberProduct.class)
    List<MemberProduct> getMemberProducts();

    /**
     * Ad custom fields and token types are flag sets keyed by item, so they go through resolvers
     * instead of a plain access mode.
     */
    @Resolver(ProductMyAdFieldPropertyResolver.class)
    BooleanPropertiesHolder<AdCustomField> getMyAdFields();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyApproveTicketPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyCreateTicketPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyExternalPaymentTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestsSendToSystem();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestsSendToUser();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentRequestTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getMyPaymentTypes();

    @Resolver(ProductMyTokenTypePropertyResolver.class)
    BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes();

    @Property(access = PropertyAccess.ALL)
    List<TransferFilter> getMyTransferFilters();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getReceivePaymentRequestTypes();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getReceivePayments();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getSearchUsersOnGroups();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSelfPayments();

    @Property(access = PropertyAccess.ALL)
    List<MessageCategory> getSendMessagesToAdmin();

    @Property(access = PropertyAccess.MAX)
    BrokerVisibility getShowBrokers();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getSystemPayments();

    /**
     * The explicit name "userAccount" is used for this property instead of the name taken from the
     * getter.
     */
    @Property(name = "userAccount", access = PropertyAccess.ALL)
    List<UserAccountType> getUserAccounts();

    @Property(access = PropertyAccess.ALL)
    List<PaymentTransferType> getUserPayments();

    @Property(access = PropertyAccess.ALL)
    Set<UserGroupAccessibility> getViewProfileOnGroups();

    /**
     * These boolean settings are also marked MAX, the same mode as the numeric limits above.
     */
    @Property(access = PropertyAccess.MAX)
    boolean isAdsRequireAuthorization();

    @Property(access = PropertyAccess.MAX)
    boolean isShowAccountInProfile();

    @Property(access = PropertyAccess.MAX)
    boolean isShowActivationDateInProfile();

    @Property(access = PropertyAccess.MAX)
    boolean isWebShopAdsRequireAuthorization();
}
