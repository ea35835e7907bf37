/*
 * JPA entity stored under discriminator MEMBER holding what a member product allows and limits:
 * account access, fees, payment and payment request types, credit limits, ad limits, group
 * visibility and search, messaging, notifications and token types. Most settings are sets of
 * shared entities, each joined through its own products_* table that this side owns. Child rows
 * such as custom operations, ad fields, token types, notifications, operator profile fields and
 * vouchers are owned and cascaded with the product. The last five getters pass a payment type set
 * and a transfer direction to withDirection.
 */
package org.alnovel.entities.users;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.MaxScale;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;

/**
 * A product for members
 */
@Entity
@DiscriminatorValue("MEMBER")
public class MemberProduct extends Product implements IMemberOrBrokerProduct {

    private static final long serialVersionUID = 6027527933574574927L;

    /**
     * Stored as the constant name; null until set, like every enum column in this class.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "account_accessibility")
    private AccountAccessibility accountAccessibility;

    /**
     * This side owns the products_account_fees join table, so changing the set and saving writes
     * the join rows, while the fees themselves are not cascaded. The other join-table sets below
     * work the same way.
     */
    @ManyToMany
    @JoinTable(name = "products_account_fees", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_fee_id"))
    private Set<AccountFee> accountFees = new HashSet<AccountFee>();

    /**
     * Joined through principal_type_id rather than a token type id.
     */
    @ManyToMany
    @JoinTable(name = "products_activate_user_token_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<TokenPrincipalType> activateUserTokenTypes = new HashSet<TokenPrincipalType>();

    /**
     * Non-null column on a primitive, false on a new product; the other boolean flags here behave
     * the same way.
     */
    @Basic
    @Column(name = "ads_require_authorization", nullable = false)
    private boolean adsRequireAuthorization;

    /**
     * Each payment type set has its own join table, so one transfer type can sit in several sets
     * at once.
     */
    @ManyToMany
    @JoinTable(name = "products_chargeback_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentTypes = new HashSet<PaymentTransferType>();

    /**
     * Contact info fields joined through products_contact_info_fields; shared entities, not
     * cascaded.
     */
    @ManyToMany
    @JoinTable(name = "products_contact_info_fields", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "contact_info_field_id"))
    private Set<ContactInfoField> contactInfoFields = new HashSet<ContactInfoField>();

    /**
     * Owned children: cascade ALL saves and deletes them with the product, and orphanRemoval
     * deletes a row once it leaves the set. Each child's product reference holds the key, so it
     * must point at this product.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<MemberProductCustomOperation> customOperations = new HashSet<MemberProductCustomOperation>();

    /**
     * Both ad publication intervals embed TimeInterval, whose amount and field would otherwise map
     * to the same column names; the overrides give this one the default_ad_publication_time
     * prefix.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "default_ad_publication_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "default_ad_publication_time_field"))
    })
    private TimeInterval defaultAdPublicationTime;

    /**
     * BigDecimal keeps the amount exact; null when no value is stored.
     */
    @Basic
    @Column(name = "default_credit_limit")
    @MaxScale
    private BigDecimal defaultCreditLimit;

    /**
     * Typed BasicGroup like the search and view-profile sets, while userRegistrationGroups is
     * typed UserGroup.
     */
    @ManyToMany
    @JoinTable(name = "products_default_filter_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> defaultFilterGroups = new HashSet<BasicGroup>();

    /**
     * Stored separately from defaultCreditLimit; nothing here checks the two against each other.
     */
    @Basic
    @Column(name = "default_upper_credit_limit")
    @MaxScale
    private BigDecimal defaultUpperCreditLimit;

    /**
     * Stored as the MyMessagesForwardOperation constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "fwd_message_to_email")
    private MyMessagesForwardOperation fwdMessageToEmail;

    /**
     * Stored as the GroupFilterDefault constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "group_filter_default")
    private GroupFilterDefault groupFilterDefault;

    /**
     * Stored as the GroupVisibility constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "group_visibility")
    private GroupVisibility groupVisibility;

    /**
     * Joined on group_id like groupsForViewProfile, but through its own table, so the two sets
     * vary independently.
     */
    @ManyToMany
    @JoinTable(name = "products_groups_for_user_search", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserSearch = new HashSet<BasicGroup>();

    @ManyToMany
    @JoinTable(name = "products_groups_for_view_profile", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForViewProfile = new HashSet<BasicGroup>();

    /**
     * Amount column apart from the default limits, with no check against them here.
     */
    @Basic
    @Column(name = "individual_credit_limit")
    @MaxScale
    private BigDecimal individualCreditLimit;

    /**
     * Kept beside initialCreditType; the entity does not require one when the other is set.
     */
    @Basic
    @Column(name = "initial_credit")
    @MaxScale
    private BigDecimal initialCredit;

    /**
     * Nullable many-to-one to the generated transfer type.
     */
    @ManyToOne
    @JoinColumn(name = "initial_credit_type_id")
    private GeneratedTransferType initialCreditType;

    /**
     * Integer wrappers let each limit be null, which a primitive could not store; null and zero
     * are different values.
     */
    @Basic
    @Column(name = "max_ad_description_size")
    private Integer maxAdDescriptionSize;

    @Basic
    @Column(name = "max_ad_images")
    private Integer maxAdImages;

    /**
     * Same TimeInterval type as defaultAdPublicationTime, remapped to columns prefixed
     * max_ad_publication_time.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "max_ad_publication_time_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "max_ad_publication_time_field"))
    })
    private TimeInterval maxAdPublicationTime;

    @Basic
    @Column(name = "max_addresses_per_ad")
    private Integer maxAddressesPerAd;

    /**
     * Like the other ad limits, a nullable Integer, so a product can leave it unset.
     */
    @Basic
    @Column(name = "max_ads")
    private Integer maxAds;

    @Basic
    @Column(name = "max_categories_per_ad")
    private Integer maxCategoriesPerAd;

    @Basic
    @Column(name = "max_contact_infos")
    private Integer maxContactInfos;

    @Basic
    @Column(name = "max_operators")
    private Integer maxOperators;

    /**
     * Owned children with cascade and orphan removal, like customOperations.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyAdField> myAdFields = new HashSet<ProductMyAdField>();

    /**
     * Ticket approval and creation types live in two join tables, so a type may be allowed for one
     * and not the other.
     */
    @ManyToMany
    @JoinTable(name = "products_my_approve_ticket_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myApproveTicketPaymentTypes = new HashSet<PaymentTransferType>();

    @ManyToMany
    @JoinTable(name = "products_my_create_ticket_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myCreateTicketPaymentTypes = new HashSet<PaymentTransferType>();

    /**
     * External payment types get their own table apart from myPaymentTypes, and none of the
     * derived getters reads this set.
     */
    @ManyToMany
    @JoinTable(name = "products_my_external_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myExternalPaymentTypes = new HashSet<PaymentTransferType>();

    /**
     * Source set for getMyPaymentRequestsSendToSystem and getMyPaymentRequestsSendToUser.
     */
    @ManyToMany
    @JoinTable(name = "products_my_payment_request_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myPaymentRequestTypes = new HashSet<PaymentTransferType>();

    /**
     * Source set for getSelfPayments, getSystemPayments and getUserPayments, each reading it with
     * a different direction.
     */
    @ManyToMany
    @JoinTable(name = "products_my_payment_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> myPaymentTypes = new HashSet<PaymentTransferType>();

    /**
     * Owned children, cascaded and orphan-removed like customOperations.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyTokenType> myTokenTypes = new HashSet<ProductMyTokenType>();

    /**
     * Shared TransferFilter entities; no cascade.
     */
    @ManyToMany
    @JoinTable(name = "products_my_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> myTransferFilters = new HashSet<TransferFilter>();

    /**
     * Owned notification rows, removed when taken out of the set.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductNotification> notifications = new HashSet<ProductNotification>();

    /**
     * Owned operator field rows, saved and deleted with the product.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductOperatorProfileField> operatorProfileFields = new HashSet<ProductOperatorProfileField>();

    /**
     * Kept in a join table apart from myPaymentRequestTypes, so the two sets are set
     * independently.
     */
    @ManyToMany
    @JoinTable(name = "products_receive_payment_request_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> receivePaymentRequestTypes = new HashSet<PaymentTransferType>();

    @ManyToMany
    @JoinTable(name = "products_receive_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> receivePayments = new HashSet<PaymentTransferType>();

    /**
     * Shares the UserGroupAccessibility type with viewProfileOnGroups but is a separate column.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "search_users_on_groups")
    private UserGroupAccessibility searchUsersOnGroups;

    /**
     * Message categories joined by message_category_id.
     */
    @ManyToMany
    @JoinTable(name = "products_send_messages_to_admin", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> sendMessagesToAdmin = new HashSet<MessageCategory>();

    /**
     * Non-null flags; showAccountInProfile and showActivationDateInProfile are independent of each
     * other.
     */
    @Basic
    @Column(name = "show_account_in_profile", nullable = false)
    private boolean showAccountInProfile;

    @Basic
    @Column(name = "show_activation_date_in_profile", nullable = false)
    private boolean showActivationDateInProfile;

    /**
     * Stored as the BrokerVisibility constant name; null until set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "show_brokers")
    private BrokerVisibility showBrokers;

    /**
     * Nullable many-to-one; several products may point at the same account type.
     */
    @ManyToOne
    @JoinColumn(name = "user_account_id")
    private UserAccountType userAccount;

    /**
     * Typed UserGroup, not BasicGroup like the other group sets.
     */
    @ManyToMany
    @JoinTable(name = "products_user_registration_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<UserGroup> userRegistrationGroups = new HashSet<UserGroup>();

    /**
     * Second UserGroupAccessibility column, independent of searchUsersOnGroups.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "view_profile_on_groups")
    private UserGroupAccessibility viewProfileOnGroups;

    /**
     * Owned voucher rows, cascaded and orphan-removed.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMemberVoucher> vouchers = new HashSet<ProductMemberVoucher>();

    /**
     * Separate from adsRequireAuthorization; each flag is set on its own.
     */
    @Basic
    @Column(name = "web_shop_ads_require_authorization", nullable = false)
    private boolean webShopAdsRequireAuthorization;

    public AccountAccessibility getAccountAccessibility() {
        return accountAccessibility;
    }

    /**
     * Returns the live set, not a copy, so changes made through it are what gets saved; the same
     * holds for every collection getter here.
     */
    public Set<AccountFee> getAccountFees() {
        return accountFees;
    }

    public Set<TokenPrincipalType> getActivateUserTokenTypes() {
        return activateUserTokenTypes;
    }

    public boolean isAdsRequireAuthorization() {
        return adsRequireAuthorization;
    }

    public Set<PaymentTransferType> getChargebackPaymentTypes() {
        return chargebackPaymentTypes;
    }

    public Set<ContactInfoField> getContactInfoFields() {
        return contactInfoFields;
    }

    public Set<MemberProductCustomOperation> getCustomOperations() {
        return customOperations;
    }

    /**
     * Returns the stored reference, null until one is set.
     */
    public TimeInterval getDefaultAdPublicationTime() {
        return defaultAdPublicationTime;
    }

    public BigDecimal getDefaultCreditLimit() {
        return defaultCreditLimit;
    }

    /**
     * Live set of shared groups; clearing it deletes only join rows, not the groups.
     */
    public Set<BasicGroup> getDefaultFilterGroups() {
        return defaultFilterGroups;
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return defaultUpperCreditLimit;
    }

    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return fwdMessageToEmail;
    }

    public GroupFilterDefault getGroupFilterDefault() {
        return groupFilterDefault;
    }

    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public Set<BasicGroup> getGroupsForUserSearch() {
        return groupsForUserSearch;
    }

    public Set<BasicGroup> getGroupsForViewProfile() {
        return groupsForViewProfile;
    }

    public BigDecimal getIndividualCreditLimit() {
        return individualCreditLimit;
    }

    public BigDecimal getInitialCredit() {
        return initialCredit;
    }

    public GeneratedTransferType getInitialCreditType() {
        return initialCreditType;
    }

    public Integer getMaxAdDescriptionSize() {
        return maxAdDescriptionSize;
    }

    public Integer getMaxAdImages() {
        return maxAdImages;
    }

    public TimeInterval getMaxAdPublicationTime() {
        return maxAdPublicationTime;
    }

    public Integer getMaxAddressesPerAd() {
        return maxAddressesPerAd;
    }

    public Integer getMaxAds() {
        return maxAds;
    }

    public Integer getMaxCategoriesPerAd() {
        return maxCategoriesPerAd;
    }

    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public Integer getMaxOperators() {
        return maxOperators;
    }

    /**
     * Removing an entry from this set deletes that row on flush because of orphanRemoval.
     */
    public Set<ProductMyAdField> getMyAdFields() {
        return myAdFields;
    }

    public Set<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        return myApproveTicketPaymentTypes;
    }

    public Set<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return myCreateTicketPaymentTypes;
    }

    public Set<PaymentTransferType> getMyExternalPaymentTypes() {
        return myExternalPaymentTypes;
    }

    public Set<PaymentTransferType> getMyPaymentRequestTypes() {
        return myPaymentRequestTypes;
    }

    public Set<PaymentTransferType> getMyPaymentTypes() {
        return myPaymentTypes;
    }

    /**
     * Removing a token type from this set deletes its row, as with the other owned sets.
     */
    public Set<ProductMyTokenType> getMyTokenTypes() {
        return myTokenTypes;
    }

    public Set<TransferFilter> getMyTransferFilters() {
        return myTransferFilters;
    }

    public Set<ProductNotification> getNotifications() {
        return notifications;
    }

    public Set<ProductOperatorProfileField> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public Set<PaymentTransferType> getReceivePaymentRequestTypes() {
        return receivePaymentRequestTypes;
    }

    public Set<PaymentTransferType> getReceivePayments() {
        return receivePayments;
    }

    public UserGroupAccessibility getSearchUsersOnGroups() {
        return searchUsersOnGroups;
    }

    public Set<MessageCategory> getSendMessagesToAdmin() {
        return sendMessagesToAdmin;
    }

    public boolean isShowAccountInProfile() {
        return showAccountInProfile;
    }

    public boolean isShowActivationDateInProfile() {
        return showActivationDateInProfile;
    }

    public BrokerVisibility getShowBrokers() {
        return showBrokers;
    }

    public UserAccountType getUserAccount() {
        return userAccount;
    }

    public Set<UserGroup> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public UserGroupAccessibility getViewProfileOnGroups() {
        return viewProfileOnGroups;
    }

    /**
     * Removing a voucher entry deletes its row on flush.
     */
    public Set<ProductMemberVoucher> getVouchers() {
        return vouchers;
    }

    public boolean isWebShopAdsRequireAuthorization() {
        return webShopAdsRequireAuthorization;
    }

    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        this.accountAccessibility = accountAccessibility;
    }

    /**
     * Replaces the set reference; the new set's contents become the join rows on save.
     */
    public void setAccountFees(final Set<AccountFee> accountFees) {
        this.accountFees = accountFees;
    }

    public void setActivateUserTokenTypes(final Set<TokenPrincipalType> activateUserTokenTypes) {
        this.activateUserTokenTypes = activateUserTokenTypes;
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        this.adsRequireAuthorization = adsRequireAuthorization;
    }

    public void setChargebackPaymentTypes(final Set<PaymentTransferType> chargebackPaymentTypes) {
        this.chargebackPaymentTypes = chargebackPaymentTypes;
    }

    public void setContactInfoFields(final Set<ContactInfoField> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    /**
     * Swaps the whole set; each child in it still needs its product reference set to this product.
     */
    public void setCustomOperations(final Set<MemberProductCustomOperation> customOperations) {
        this.customOperations = customOperations;
    }

    /**
     * Stores the TimeInterval reference itself; its amount and field go to the
     * default_ad_publication_time columns on save.
     */
    public void setDefaultAdPublicationTime(final TimeInterval defaultAdPublicationTime) {
        this.defaultAdPublicationTime = defaultAdPublicationTime;
    }

    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        this.defaultCreditLimit = defaultCreditLimit;
    }

    /**
     * Replacing the set rewrites the products_default_filter_groups rows on save.
     */
    public void setDefaultFilterGroups(final Set<BasicGroup> defaultFilterGroups) {
        this.defaultFilterGroups = defaultFilterGroups;
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        this.defaultUpperCreditLimit = defaultUpperCreditLimit;
    }

    public void setFwdMessageToEmail(final MyMessagesForwardOperation fwdMessageToEmail) {
        this.fwdMessageToEmail = fwdMessageToEmail;
    }

    public void setGroupFilterDefault(final GroupFilterDefault groupFilterDefault) {
        this.groupFilterDefault = groupFilterDefault;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    public void setGroupsForUserSearch(final Set<BasicGroup> groupsForUserSearch) {
        this.groupsForUserSearch = groupsForUserSearch;
    }

    public void setGroupsForViewProfile(final Set<BasicGroup> groupsForViewProfile) {
        this.groupsForViewProfile = groupsForViewProfile;
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        this.individualCreditLimit = individualCreditLimit;
    }

    /**
     * Assigns the amount as given; the setter does not round or check it.
     */
    public void setInitialCredit(final BigDecimal initialCredit) {
        this.initialCredit = initialCredit;
    }

    public void setInitialCreditType(final GeneratedTransferType initialCreditType) {
        this.initialCreditType = initialCreditType;
    }

    /**
     * Accepts null as well as any number; no range check.
     */
    public void setMaxAdDescriptionSize(final Integer maxAdDescriptionSize) {
        this.maxAdDescriptionSize = maxAdDescriptionSize;
    }

    public void setMaxAdImages(final Integer maxAdImages) {
        this.maxAdImages = maxAdImages;
    }

    /**
     * Its amount and field go to the max_ad_publication_time columns.
     */
    public void setMaxAdPublicationTime(final TimeInterval maxAdPublicationTime) {
        this.maxAdPublicationTime = maxAdPublicationTime;
    }

    public void setMaxAddressesPerAd(final Integer maxAddressesPerAd) {
        this.maxAddressesPerAd = maxAddressesPerAd;
    }

    public void setMaxAds(final Integer maxAds) {
        this.maxAds = maxAds;
    }

    public void setMaxCategoriesPerAd(final Integer maxCategoriesPerAd) {
        this.maxCategoriesPerAd = maxCategoriesPerAd;
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public void setMyAdFields(final Set<ProductMyAdField> myAdFields) {
        this.myAdFields = myAdFields;
    }

    public void setMyApproveTicketPaymentTypes(final Set<PaymentTransferType> myApproveTicketPaymentTypes) {
        this.myApproveTicketPaymentTypes = myApproveTicketPaymentTypes;
    }

    public void setMyCreateTicketPaymentTypes(final Set<PaymentTransferType> myCreateTicketPaymentTypes) {
        this.myCreateTicketPaymentTypes = myCreateTicketPaymentTypes;
    }

    public void setMyExternalPaymentTypes(final Set<PaymentTransferType> myExternalPaymentTypes) {
        this.myExternalPaymentTypes = myExternalPaymentTypes;
    }

    public void setMyPaymentRequestTypes(final Set<PaymentTransferType> myPaymentRequestTypes) {
        this.myPaymentRequestTypes = myPaymentRequestTypes;
    }

    public void setMyPaymentTypes(final Set<PaymentTransferType> myPaymentTypes) {
        this.myPaymentTypes = myPaymentTypes;
    }

    /**
     * Each token type in the new set must reference this product to be saved as its child.
     */
    public void setMyTokenTypes(final Set<ProductMyTokenType> myTokenTypes) {
        this.myTokenTypes = myTokenTypes;
    }

    public void setMyTransferFilters(final Set<TransferFilter> myTransferFilters) {
        this.myTransferFilters = myTransferFilters;
    }

    public void setNotifications(final Set<ProductNotification> notifications) {
        this.notifications = notifications;
    }

    public void setOperatorProfileFields(final Set<ProductOperatorProfileField> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public void setReceivePaymentRequestTypes(final Set<PaymentTransferType> receivePaymentRequestTypes) {
        this.receivePaymentRequestTypes = receivePaymentRequestTypes;
    }

    public void setReceivePayments(final Set<PaymentTransferType> receivePayments) {
        this.receivePayments = receivePayments;
    }

    public void setSearchUsersOnGroups(final UserGroupAccessibility searchUsersOnGroups) {
        this.searchUsersOnGroups = searchUsersOnGroups;
    }

    public void setSendMessagesToAdmin(final Set<MessageCategory> sendMessagesToAdmin) {
        this.sendMessagesToAdmin = sendMessagesToAdmin;
    }

    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        this.showAccountInProfile = showAccountInProfile;
    }

    public void setShowActivationDateInProfile(final boolean showActivationDateInProfile) {
        this.showActivationDateInProfile = showActivationDateInProfile;
    }

    public void setShowBrokers(final BrokerVisibility showBrokers) {
        this.showBrokers = showBrokers;
    }

    public void setUserAccount(final UserAccountType userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Replacing the set rewrites the products_user_registration_groups rows on save.
     */
    public void setUserRegistrationGroups(final Set<UserGroup> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public void setViewProfileOnGroups(final UserGroupAccessibility viewProfileOnGroups) {
        this.viewProfileOnGroups = viewProfileOnGroups;
    }

    /**
     * Each voucher in the new set needs its product reference on this product.
     */
    public void setVouchers(final Set<ProductMemberVoucher> vouchers) {
        this.vouchers = vouchers;
    }

    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        this.webShopAdsRequireAuthorization = webShopAdsRequireAuthorization;
    }

    /**
     * Fixed to MEMBER, the same role MemberGroup reports.
     */
    @Override
    public Role getRole() {
        return Role.MEMBER;
    }

    /**
     * Returns MEMBER, matching the discriminator text; the two are declared separately, so
     * changing one does not change the other.
     */
    @Override
    public ProductNature getNature() {
        return ProductNature.MEMBER;
    }

    /**
     * The types of the payment requests sent to the system, which the system pays to the user
     */
    public Set<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        // Passes myPaymentRequestTypes, read through its getter, to withDirection with
        // SYSTEM_TO_USER, so an override of getMyPaymentRequestTypes changes what is passed; the
        // getter below uses the same set with USER_TO_USER.
        return withDirection(getMyPaymentRequestTypes(), TransferTypeDirection.SYSTEM_TO_USER);
    }

    /**
     * The types of the payment requests sent to other users, who pay them to the user
     */
    public Set<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        // USER_TO_USER here is also the direction getUserPayments applies, but to myPaymentTypes.
        return withDirection(getMyPaymentRequestTypes(), TransferTypeDirection.USER_TO_USER);
    }

    /**
     * The payment types between the user's own accounts
     */
    public Set<PaymentTransferType> getSelfPayments() {
        // Reads myPaymentTypes with USER_TO_SELF, the only getter here using that direction.
        return withDirection(getMyPaymentTypes(), TransferTypeDirection.USER_TO_SELF);
    }

    /**
     * The payment types to the system
     */
    public Set<PaymentTransferType> getSystemPayments() {
        // Same source set as getSelfPayments and getUserPayments, with USER_TO_SYSTEM.
        return withDirection(getMyPaymentTypes(), TransferTypeDirection.USER_TO_SYSTEM);
    }

    /**
     * The payment types to other users
     */
    public Set<PaymentTransferType> getUserPayments() {
        // USER_TO_USER on myPaymentTypes; the three payment getters differ only in the direction
        // passed.
        return withDirection(getMyPaymentTypes(), TransferTypeDirection.USER_TO_USER);
    }
}
