/*
 * Stores the settings of a user-managing product as named properties, read and written through the
 * get and set inherited from ProductDTO. Each public static constant describes one property by its
 * name string, its value or element class and this class as owner, and it serves as the key for
 * the matching getter and setter. Values take four shapes: Boolean flags, single
 * ViewManageOperation levels, Sets of types or operation enums, and Lists of per-item settings
 * DTOs. The class is abstract, so only subclasses are instantiated, and they inherit every
 * descriptor and accessor here.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Holds the fields of products of roles which manage other users: administrators and brokers.
 */
public abstract class UserManagementProductDTO extends ProductDTO {

    /**
     * Part of Java serialization: changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each SetProperty is built from the property name, the class of the set's elements and this
     * class as owner; the generic parameters fix the Set type that the matching getter returns and
     * the setter accepts.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> SYSTEM_PAYMENTS_AS_USER = new SetProperty<TransferTypeVO, UserManagementProductDTO>("systemPaymentsAsUser",
            TransferTypeVO.class, UserManagementProductDTO.class);
    /**
     * Has the same element and owner classes as SYSTEM_PAYMENTS_AS_USER, so only the constant
     * itself and its name string tell the two apart.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENTS_AS_USER = new SetProperty<TransferTypeVO, UserManagementProductDTO>("userPaymentsAsUser",
            TransferTypeVO.class, UserManagementProductDTO.class);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> SELF_PAYMENTS_AS_USER = new SetProperty<TransferTypeVO, UserManagementProductDTO>("selfPaymentsAsUser",
            TransferTypeVO.class, UserManagementProductDTO.class);
    /**
     * Unlike its neighbours, this set holds account types rather than transfer types.
     */
    public static final SetProperty<AccountTypeVO, UserManagementProductDTO> USER_ACCOUNTS_ACCESS = new SetProperty<AccountTypeVO, UserManagementProductDTO>("userAccountsAccess",
            AccountTypeVO.class, UserManagementProductDTO.class);
    /**
     * Payment requests are split into two transfer type sets, one for requests sent to the system
     * and one for requests sent to a user.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM =
            new SetProperty<TransferTypeVO, UserManagementProductDTO>("userPaymentRequestsSendToSystem", TransferTypeVO.class, UserManagementProductDTO.class);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> USER_PAYMENT_REQUESTS_SEND_TO_USER =
            new SetProperty<TransferTypeVO, UserManagementProductDTO>("userPaymentRequestsSendToUser", TransferTypeVO.class, UserManagementProductDTO.class);
    /**
     * This property and CHARGEBACK_PAYMENTS_TO_USER share their name strings with List-typed
     * properties of UserManagementProductData; here they are Set-typed.
     */
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> EXTERNAL_PAYMENTS_AS_USER =
            new SetProperty<TransferTypeVO, UserManagementProductDTO>("externalPaymentsAsUser", TransferTypeVO.class, UserManagementProductDTO.class);
    public static final SetProperty<TransferTypeVO, UserManagementProductDTO> CHARGEBACK_PAYMENTS_TO_USER =
            new SetProperty<TransferTypeVO, UserManagementProductDTO>("chargebackPaymentsToUser", TransferTypeVO.class, UserManagementProductDTO.class);
    /**
     * Boolean flags pass a fourth constructor argument, false, which none of the set, list or
     * ViewManageOperation descriptors pass.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> VIEW_HIDDEN_PROFILE_FIELDS = new BasicProperty<Boolean, UserManagementProductDTO>("viewHiddenProfileFields",
            Boolean.class, UserManagementProductDTO.class, false);
    /**
     * A ViewManageOperation property holds one value, not a set, so each of these areas takes a
     * single level rather than a combination.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> MAILING_LISTS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("mailingLists",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> BULK_ACTIONS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("bulkActions",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_CHANNELS_ACCESS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userChannelsAccess", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<Boolean, UserManagementProductDTO> BLOCKED_USERS_MANAGE = new BasicProperty<Boolean, UserManagementProductDTO>("blockedUsersManage",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> DISABLED_USERS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("disabledUsers", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> REMOVED_USERS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("removedUsers",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> PENDING_USERS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("pendingUsers",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> CONNECTED_USERS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("connectedUsers", ViewManageOperation.class, UserManagementProductDTO.class);
    /**
     * Operation enum sets let a product hold any subset of one area's operations, each enum
     * constant appearing at most once because the value is a Set.
     */
    public static final SetProperty<ExternalPaymentOperation, UserManagementProductDTO> USER_EXTERNAL_PAYMENTS =
            new SetProperty<ExternalPaymentOperation, UserManagementProductDTO>("userExternalPayments", ExternalPaymentOperation.class, UserManagementProductDTO.class);
    /**
     * TicketsOperation has two constants, so this set has four possible values: empty, {VIEW},
     * {CANCEL} or {VIEW, CANCEL}.
     */
    public static final SetProperty<TicketsOperation, UserManagementProductDTO> USER_TICKETS = new SetProperty<TicketsOperation, UserManagementProductDTO>("userTickets",
            TicketsOperation.class, UserManagementProductDTO.class);
    public static final SetProperty<PaymentRequestOperation, UserManagementProductDTO> USER_PAYMENT_REQUESTS =
            new SetProperty<PaymentRequestOperation, UserManagementProductDTO>("userPaymentRequests", PaymentRequestOperation.class, UserManagementProductDTO.class);
    public static final SetProperty<RecurringPaymentsOperation, UserManagementProductDTO> USER_RECURRING_PAYMENTS =
            new SetProperty<RecurringPaymentsOperation, UserManagementProductDTO>("userRecurringPayments", RecurringPaymentsOperation.class, UserManagementProductDTO.class);
    /**
     * ScheduledPaymentsOperation has six constants, so there are 2^6 = 64 possible selections,
     * from the empty set to all six.
     */
    public static final SetProperty<ScheduledPaymentsOperation, UserManagementProductDTO> USER_SCHEDULED_PAYMENTS =
            new SetProperty<ScheduledPaymentsOperation, UserManagementProductDTO>("userScheduledPayments", ScheduledPaymentsOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_AUTHORIZED_PAYMENTS_CANCEL =
            new BasicProperty<Boolean, UserManagementProductDTO>("userAuthorizedPaymentsCancel", Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<Boolean, UserManagementProductDTO> MANAGE_REFERENCES = new BasicProperty<Boolean, UserManagementProductDTO>("manageReferences",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_CONTACT_INFO_MANAGE = new BasicProperty<Boolean, UserManagementProductDTO>("userContactInfoManage",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<Boolean, UserManagementProductDTO> MANAGE_TRANSACTION_FEEDBACKS = new BasicProperty<Boolean, UserManagementProductDTO>("manageTransactionFeedbacks",
            Boolean.class, UserManagementProductDTO.class, false);
    /**
     * From USER_DOCUMENTS to USER_PENDING_WEB_SHOP each property is a single ViewManageOperation,
     * except the two web shop flags declared in the middle of the run.
     */
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_DOCUMENTS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userDocuments", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_CONTACTS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userContacts",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_NOTIFICATION_SETTINGS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userNotificationSettings", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_ADVERTISEMENTS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userAdvertisements", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_WEB_SHOP = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userWebShop",
            ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_WEB_SHOP_SETTINGS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userWebShopSettings", ViewManageOperation.class, UserManagementProductDTO.class);
    /**
     * Purchases and sales are plain on-or-off flags, while USER_WEB_SHOP and
     * USER_WEB_SHOP_SETTINGS each carry a ViewManageOperation level.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_WEB_SHOP_PURCHASES = new BasicProperty<Boolean, UserManagementProductDTO>("userWebShopPurchases",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_WEB_SHOP_SALES = new BasicProperty<Boolean, UserManagementProductDTO>("userWebShopSales",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PENDING_ADS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userPendingAds", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_PENDING_WEB_SHOP =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userPendingWebShop", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_BROKERS = new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userBrokers",
            ViewManageOperation.class, UserManagementProductDTO.class);
    /**
     * A flag placed between two ViewManageOperation properties; it is read through
     * isUserCustomImages rather than a get-prefixed method.
     */
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_CUSTOM_IMAGES = new BasicProperty<Boolean, UserManagementProductDTO>("userCustomImages",
            Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_OPERATORS =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userOperators", ViewManageOperation.class, UserManagementProductDTO.class);
    /**
     * The elements are settings DTOs rather than enum constants, so whether two entries count as
     * duplicates depends on UserProductPasswordActionDTO's own equality.
     */
    public static final SetProperty<UserProductPasswordActionDTO, UserManagementProductDTO> USER_PASSWORD_ACTIONS =
            new SetProperty<UserProductPasswordActionDTO, UserManagementProductDTO>("userPasswordActions", UserProductPasswordActionDTO.class, UserManagementProductDTO.class);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_ACTIVE_CONFIGURATION_AND_PRODUCTS =
            new BasicProperty<Boolean, UserManagementProductDTO>("userActiveConfigurationAndProducts", Boolean.class, UserManagementProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, UserManagementProductDTO> USER_BALANCE_LIMIT =
            new BasicProperty<ViewManageOperation, UserManagementProductDTO>("userBalanceLimit", ViewManageOperation.class, UserManagementProductDTO.class);
    public static final BasicProperty<Boolean, UserManagementProductDTO> USER_AGREEMENT_LOG = new BasicProperty<Boolean, UserManagementProductDTO>("userAgreementLog",
            Boolean.class, UserManagementProductDTO.class, false);
    /**
     * ListProperty descriptors hold java.util.List values, which keep insertion order and may
     * contain repeated elements, unlike the SetProperty ones.
     */
    public static final ListProperty<ProductUserAccessClientDTO, UserManagementProductDTO> USER_ACCESS_CLIENTS =
            new ListProperty<ProductUserAccessClientDTO, UserManagementProductDTO>("userAccessClients", ProductUserAccessClientDTO.class, UserManagementProductDTO.class);
    /**
     * Contact field settings are an ordered list, so entries come back from getUserContactFields
     * in the order they were set.
     */
    public static final ListProperty<ProductUserContactFieldDTO, UserManagementProductDTO> USER_CONTACT_FIELDS =
            new ListProperty<ProductUserContactFieldDTO, UserManagementProductDTO>("userContactFields", ProductUserContactFieldDTO.class, UserManagementProductDTO.class);
    /**
     * Kept as a Set here, while UserManagementProductData declares a userTransferFilters property
     * of List type over the same element class.
     */
    public static final SetProperty<TransferFilterWithAccountTypeVO, UserManagementProductDTO> USER_TRANSFER_FILTERS =
            new SetProperty<TransferFilterWithAccountTypeVO, UserManagementProductDTO>("userTransferFilters", TransferFilterWithAccountTypeVO.class, UserManagementProductDTO.class);
    public static final ListProperty<ProductRecordFieldDTO, UserManagementProductDTO> USER_RECORD_TYPE_FIELDS =
            new ListProperty<ProductRecordFieldDTO, UserManagementProductDTO>("userRecordTypeFields", ProductRecordFieldDTO.class, UserManagementProductDTO.class);
    public static final ListProperty<ProductUserTokenTypeDTO, UserManagementProductDTO> USER_TOKEN_TYPES =
            new ListProperty<ProductUserTokenTypeDTO, UserManagementProductDTO>("userTokenTypes", ProductUserTokenTypeDTO.class, UserManagementProductDTO.class);
    public static final ListProperty<ProductUserAdFieldDTO, UserManagementProductDTO> USER_AD_FIELDS =
            new ListProperty<ProductUserAdFieldDTO, UserManagementProductDTO>("userAdFields", ProductUserAdFieldDTO.class, UserManagementProductDTO.class);
    /**
     * The last descriptor holds a set of custom operations, whose name string ends in Run, unlike
     * the userCustomOperations list in UserManagementProductData.
     */
    public static final SetProperty<CustomOperationVO, UserManagementProductDTO> USER_CUSTOM_OPERATIONS_RUN =
            new SetProperty<CustomOperationVO, UserManagementProductDTO>("userCustomOperationsRun", CustomOperationVO.class, UserManagementProductDTO.class);

    /**
     * Getters follow in alphabetical order, get-prefixed first and is-prefixed after, and each
     * accessor's name is its constant's name string plus the prefix, such as bulkActions here.
     * Each one returns whatever get yields for its constant, typed by that constant's generic
     * parameter, so callers need no cast.
     */
    public ViewManageOperation getBulkActions() {
        return get(BULK_ACTIONS);
    }

    public Set<TransferTypeVO> getChargebackPaymentsToUser() {
        return get(CHARGEBACK_PAYMENTS_TO_USER);
    }

    public ViewManageOperation getConnectedUsers() {
        return get(CONNECTED_USERS);
    }

    public ViewManageOperation getDisabledUsers() {
        return get(DISABLED_USERS);
    }

    public Set<TransferTypeVO> getExternalPaymentsAsUser() {
        return get(EXTERNAL_PAYMENTS_AS_USER);
    }

    public ViewManageOperation getMailingLists() {
        return get(MAILING_LISTS);
    }

    public ViewManageOperation getPendingUsers() {
        return get(PENDING_USERS);
    }

    public ViewManageOperation getRemovedUsers() {
        return get(REMOVED_USERS);
    }

    public Set<TransferTypeVO> getSelfPaymentsAsUser() {
        return get(SELF_PAYMENTS_AS_USER);
    }

    public Set<TransferTypeVO> getSystemPaymentsAsUser() {
        return get(SYSTEM_PAYMENTS_AS_USER);
    }

    /**
     * This is the first List-typed getter; the list getters return the per-item settings DTOs in
     * their stored order.
     */
    public List<ProductUserAccessClientDTO> getUserAccessClients() {
        return get(USER_ACCESS_CLIENTS);
    }

    /**
     * This is the only getter that returns account types, and it holds AccountTypeVO, not the
     * AccountTypeWithCurrencyVO used by UserManagementProductData's userAccounts list.
     */
    public Set<AccountTypeVO> getUserAccountsAccess() {
        return get(USER_ACCOUNTS_ACCESS);
    }

    public List<ProductUserAdFieldDTO> getUserAdFields() {
        return get(USER_AD_FIELDS);
    }

    public ViewManageOperation getUserAdvertisements() {
        return get(USER_ADVERTISEMENTS);
    }

    public ViewManageOperation getUserBalanceLimit() {
        return get(USER_BALANCE_LIMIT);
    }

    public ViewManageOperation getUserBrokers() {
        return get(USER_BROKERS);
    }

    public ViewManageOperation getUserChannelsAccess() {
        return get(USER_CHANNELS_ACCESS);
    }

    public List<ProductUserContactFieldDTO> getUserContactFields() {
        return get(USER_CONTACT_FIELDS);
    }

    public ViewManageOperation getUserContacts() {
        return get(USER_CONTACTS);
    }

    /**
     * Returns a Set of CustomOperationVO under the name userCustomOperationsRun, distinct from the
     * List named userCustomOperations in UserManagementProductData.
     */
    public Set<CustomOperationVO> getUserCustomOperationsRun() {
        return get(USER_CUSTOM_OPERATIONS_RUN);
    }

    public ViewManageOperation getUserDocuments() {
        return get(USER_DOCUMENTS);
    }

    /**
     * The result is a subset of ExternalPaymentOperation's constants, with each constant appearing
     * at most once.
     */
    public Set<ExternalPaymentOperation> getUserExternalPayments() {
        return get(USER_EXTERNAL_PAYMENTS);
    }

    public ViewManageOperation getUserNotificationSettings() {
        return get(USER_NOTIFICATION_SETTINGS);
    }

    public ViewManageOperation getUserOperators() {
        return get(USER_OPERATORS);
    }

    /**
     * Returns the password action settings as a Set, unlike the other per-item settings, which are
     * Lists.
     */
    public Set<UserProductPasswordActionDTO> getUserPasswordActions() {
        return get(USER_PASSWORD_ACTIONS);
    }

    public Set<PaymentRequestOperation> getUserPaymentRequests() {
        return get(USER_PAYMENT_REQUESTS);
    }

    public Set<TransferTypeVO> getUserPaymentRequestsSendToSystem() {
        return get(USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
    }

    public Set<TransferTypeVO> getUserPaymentRequestsSendToUser() {
        return get(USER_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    /**
     * The same name string, userPaymentsAsUser, appears only once in this class, although several
     * other constants also hold TransferTypeVO sets.
     */
    public Set<TransferTypeVO> getUserPaymentsAsUser() {
        return get(USER_PAYMENTS_AS_USER);
    }

    public ViewManageOperation getUserPendingAds() {
        return get(USER_PENDING_ADS);
    }

    public ViewManageOperation getUserPendingWebShop() {
        return get(USER_PENDING_WEB_SHOP);
    }

    public List<ProductRecordFieldDTO> getUserRecordTypeFields() {
        return get(USER_RECORD_TYPE_FIELDS);
    }

    public Set<RecurringPaymentsOperation> getUserRecurringPayments() {
        return get(USER_RECURRING_PAYMENTS);
    }

    /**
     * Returns the chosen subset of scheduled payment operations, for example {VIEW, CANCEL} out of
     * the six constants.
     */
    public Set<ScheduledPaymentsOperation> getUserScheduledPayments() {
        return get(USER_SCHEDULED_PAYMENTS);
    }

    public Set<TicketsOperation> getUserTickets() {
        return get(USER_TICKETS);
    }

    public List<ProductUserTokenTypeDTO> getUserTokenTypes() {
        return get(USER_TOKEN_TYPES);
    }

    public Set<TransferFilterWithAccountTypeVO> getUserTransferFilters() {
        return get(USER_TRANSFER_FILTERS);
    }

    public ViewManageOperation getUserWebShop() {
        return get(USER_WEB_SHOP);
    }

    public ViewManageOperation getUserWebShopSettings() {
        return get(USER_WEB_SHOP_SETTINGS);
    }

    /**
     * The is-getters start here. Each one unboxes the Boolean from get into a primitive boolean,
     * so a null from get would throw NullPointerException at the return.
     */
    public boolean isBlockedUsersManage() {
        return get(BLOCKED_USERS_MANAGE);
    }

    public boolean isManageReferences() {
        return get(MANAGE_REFERENCES);
    }

    public boolean isManageTransactionFeedbacks() {
        return get(MANAGE_TRANSACTION_FEEDBACKS);
    }

    public boolean isUserActiveConfigurationAndProducts() {
        return get(USER_ACTIVE_CONFIGURATION_AND_PRODUCTS);
    }

    public boolean isUserAgreementLog() {
        return get(USER_AGREEMENT_LOG);
    }

    public boolean isUserAuthorizedPaymentsCancel() {
        return get(USER_AUTHORIZED_PAYMENTS_CANCEL);
    }

    public boolean isUserContactInfoManage() {
        return get(USER_CONTACT_INFO_MANAGE);
    }

    public boolean isUserCustomImages() {
        return get(USER_CUSTOM_IMAGES);
    }

    public boolean isUserWebShopPurchases() {
        return get(USER_WEB_SHOP_PURCHASES);
    }

    public boolean isUserWebShopSales() {
        return get(USER_WEB_SHOP_SALES);
    }

    /**
     * This is the last getter; the setters below also follow alphabetical order of the property
     * names.
     */
    public boolean isViewHiddenProfileFields() {
        return get(VIEW_HIDDEN_PROFILE_FIELDS);
    }

    /**
     * Flag setters take a primitive boolean, which is autoboxed to a Boolean before set, so a flag
     * stored through these methods is never null.
     */
    public void setBlockedUsersManage(final boolean blockedUsersManage) {
        set(BLOCKED_USERS_MANAGE, blockedUsersManage);
    }

    /**
     * Setters for ViewManageOperation properties store the argument as given, including null, with
     * no check in this class.
     */
    public void setBulkActions(final ViewManageOperation bulkActions) {
        set(BULK_ACTIONS, bulkActions);
    }

    /**
     * Set setters hand the whole collection to set at once; this class offers no per-element add
     * or remove.
     */
    public void setChargebackPaymentsToUser(final Set<TransferTypeVO> chargebackPaymentsToUser) {
        set(CHARGEBACK_PAYMENTS_TO_USER, chargebackPaymentsToUser);
    }

    public void setConnectedUsers(final ViewManageOperation connectedUsers) {
        set(CONNECTED_USERS, connectedUsers);
    }

    public void setDisabledUsers(final ViewManageOperation disabledUsers) {
        set(DISABLED_USERS, disabledUsers);
    }

    public void setExternalPaymentsAsUser(final Set<TransferTypeVO> externalPaymentsAsUser) {
        set(EXTERNAL_PAYMENTS_AS_USER, externalPaymentsAsUser);
    }

    public void setMailingLists(final ViewManageOperation mailingLists) {
        set(MAILING_LISTS, mailingLists);
    }

    public void setManageReferences(final boolean manageReferences) {
        set(MANAGE_REFERENCES, manageReferences);
    }

    public void setManageTransactionFeedbacks(final boolean manageTransactionFeedbacks) {
        set(MANAGE_TRANSACTION_FEEDBACKS, manageTransactionFeedbacks);
    }

    public void setPendingUsers(final ViewManageOperation pendingUsers) {
        set(PENDING_USERS, pendingUsers);
    }

    public void setRemovedUsers(final ViewManageOperation removedUsers) {
        set(REMOVED_USERS, removedUsers);
    }

    public void setSelfPaymentsAsUser(final Set<TransferTypeVO> selfPaymentsAsUser) {
        set(SELF_PAYMENTS_AS_USER, selfPaymentsAsUser);
    }

    public void setSystemPaymentsAsUser(final Set<TransferTypeVO> systemPaymentsAsUser) {
        set(SYSTEM_PAYMENTS_AS_USER, systemPaymentsAsUser);
    }

    /**
     * List setters pass the list to set as given, with order and any repeated entries left
     * untouched by this class.
     */
    public void setUserAccessClients(final List<ProductUserAccessClientDTO> userAccessClients) {
        set(USER_ACCESS_CLIENTS, userAccessClients);
    }

    /**
     * Takes AccountTypeVO elements, so AccountTypeWithCurrencyVO values from
     * UserManagementProductData's userAccounts list do not fit this type directly.
     */
    public void setUserAccountsAccess(final Set<AccountTypeVO> userAccountsAccess) {
        set(USER_ACCOUNTS_ACCESS, userAccountsAccess);
    }

    public void setUserActiveConfigurationAndProducts(final boolean userActiveConfigurationAndProducts) {
        set(USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, userActiveConfigurationAndProducts);
    }

    public void setUserAdFields(final List<ProductUserAdFieldDTO> userAdFields) {
        set(USER_AD_FIELDS, userAdFields);
    }

    public void setUserAdvertisements(final ViewManageOperation userAdvertisements) {
        set(USER_ADVERTISEMENTS, userAdvertisements);
    }

    public void setUserAgreementLog(final boolean userAgreementLog) {
        set(USER_AGREEMENT_LOG, userAgreementLog);
    }

    public void setUserAuthorizedPaymentsCancel(final boolean userAuthorizedPaymentsCancel) {
        set(USER_AUTHORIZED_PAYMENTS_CANCEL, userAuthorizedPaymentsCancel);
    }

    public void setUserBalanceLimit(final ViewManageOperation userBalanceLimit) {
        set(USER_BALANCE_LIMIT, userBalanceLimit);
    }

    public void setUserBrokers(final ViewManageOperation userBrokers) {
        set(USER_BROKERS, userBrokers);
    }

    public void setUserChannelsAccess(final ViewManageOperation userChannelsAccess) {
        set(USER_CHANNELS_ACCESS, userChannelsAccess);
    }

    public void setUserContactFields(final List<ProductUserContactFieldDTO> userContactFields) {
        set(USER_CONTACT_FIELDS, userContactFields);
    }

    public void setUserContactInfoManage(final boolean userContactInfoManage) {
        set(USER_CONTACT_INFO_MANAGE, userContactInfoManage);
    }

    public void setUserContacts(final ViewManageOperation userContacts) {
        set(USER_CONTACTS, userContacts);
    }

    public void setUserCustomImages(final boolean userCustomImages) {
        set(USER_CUSTOM_IMAGES, userCustomImages);
    }

    public void setUserCustomOperationsRun(final Set<CustomOperationVO> userCustomOperationsRun) {
        set(USER_CUSTOM_OPERATIONS_RUN, userCustomOperationsRun);
    }

    public void setUserDocuments(final ViewManageOperation userDocuments) {
        set(USER_DOCUMENTS, userDocuments);
    }

    public void setUserExternalPayments(final Set<ExternalPaymentOperation> userExternalPayments) {
        set(USER_EXTERNAL_PAYMENTS, userExternalPayments);
    }

    public void setUserNotificationSettings(final ViewManageOperation userNotificationSettings) {
        set(USER_NOTIFICATION_SETTINGS, userNotificationSettings);
    }

    public void setUserOperators(final ViewManageOperation userOperators) {
        set(USER_OPERATORS, userOperators);
    }

    /**
     * The argument must be a Set, so a caller that builds password actions in a List must convert
     * it, and that conversion drops entries equal to one already added.
     */
    public void setUserPasswordActions(final Set<UserProductPasswordActionDTO> userPasswordActions) {
        set(USER_PASSWORD_ACTIONS, userPasswordActions);
    }

    public void setUserPaymentRequests(final Set<PaymentRequestOperation> userPaymentRequests) {
        set(USER_PAYMENT_REQUESTS, userPaymentRequests);
    }

    public void setUserPaymentRequestsSendToSystem(final Set<TransferTypeVO> userPaymentRequestsSendToSystem) {
        set(USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, userPaymentRequestsSendToSystem);
    }

    public void setUserPaymentRequestsSendToUser(final Set<TransferTypeVO> userPaymentRequestsSendToUser) {
        set(USER_PAYMENT_REQUESTS_SEND_TO_USER, userPaymentRequestsSendToUser);
    }

    public void setUserPaymentsAsUser(final Set<TransferTypeVO> userPaymentsAsUser) {
        set(USER_PAYMENTS_AS_USER, userPaymentsAsUser);
    }

    public void setUserPendingAds(final ViewManageOperation userPendingAds) {
        set(USER_PENDING_ADS, userPendingAds);
    }

    public void setUserPendingWebShop(final ViewManageOperation userPendingWebShop) {
        set(USER_PENDING_WEB_SHOP, userPendingWebShop);
    }

    public void setUserRecordTypeFields(final List<ProductRecordFieldDTO> userRecordTypeFields) {
        set(USER_RECORD_TYPE_FIELDS, userRecordTypeFields);
    }

    public void setUserRecurringPayments(final Set<RecurringPaymentsOperation> userRecurringPayments) {
        set(USER_RECURRING_PAYMENTS, userRecurringPayments);
    }

    /**
     * The generic type of USER_SCHEDULED_PAYMENTS restricts the argument at compile time to sets
     * of ScheduledPaymentsOperation.
     */
    public void setUserScheduledPayments(final Set<ScheduledPaymentsOperation> userScheduledPayments) {
        set(USER_SCHEDULED_PAYMENTS, userScheduledPayments);
    }

    /**
     * For example, passing {VIEW} stores a selection that leaves out CANCEL.
     */
    public void setUserTickets(final Set<TicketsOperation> userTickets) {
        set(USER_TICKETS, userTickets);
    }

    public void setUserTokenTypes(final List<ProductUserTokenTypeDTO> userTokenTypes) {
        set(USER_TOKEN_TYPES, userTokenTypes);
    }

    /**
     * Requires a Set, so the same-named List from UserManagementProductData must be converted
     * first, for example with new HashSet<>(list), which drops filters that are equal to one
     * already added.
     */
    public void setUserTransferFilters(final Set<TransferFilterWithAccountTypeVO> userTransferFilters) {
        set(USER_TRANSFER_FILTERS, userTransferFilters);
    }

    public void setUserWebShop(final ViewManageOperation userWebShop) {
        set(USER_WEB_SHOP, userWebShop);
    }

    public void setUserWebShopPurchases(final boolean userWebShopPurchases) {
        set(USER_WEB_SHOP_PURCHASES, userWebShopPurchases);
    }

    public void setUserWebShopSales(final boolean userWebShopSales) {
        set(USER_WEB_SHOP_SALES, userWebShopSales);
    }

    public void setUserWebShopSettings(final ViewManageOperation userWebShopSettings) {
        set(USER_WEB_SHOP_SETTINGS, userWebShopSettings);
    }

    /**
     * This is the last setter; like the other flag setters it takes a primitive, so this path
     * cannot store null for the flag.
     */
    public void setViewHiddenProfileFields(final boolean viewHiddenProfileFields) {
        set(VIEW_HIDDEN_PROFILE_FIELDS, viewHiddenProfileFields);
    }
}
