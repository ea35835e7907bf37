/*
 * Lists the actions that can be performed on a user's profile. It holds lists of accounts, custom
 * operations, access client types, record types and possible new statuses, a document count, and a
 * long run of boolean permissions. These cover contacts, messages, payments and payment requests,
 * vouchers, ads, web shop, sales, brokers, operators, products, passwords, group, status and
 * disconnection. It extends BasicProfileActionsData and stores every value behind a static
 * property descriptor passed to the inherited get and set. Each Boolean flag passes false as its
 * last constructor argument and is read through a primitive boolean getter, while the list
 * properties take no default.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;

/**
 * The actions which can be performed over the profile of a user.
 */
public class ProfileActionsData extends BasicProfileActionsData {

    private static final long serialVersionUID = 1L;

    /**
     * ACCOUNTS holds AccountWithCurrencyVO entries and is set independently of VIEW_ACCOUNTS.
     * Nothing here keeps the list empty when that flag is false, so consumers decide which one
     * governs.
     */
    public static final ListProperty<AccountWithCurrencyVO, ProfileActionsData> ACCOUNTS = new ListProperty<AccountWithCurrencyVO, ProfileActionsData>("accounts",
            AccountWithCurrencyVO.class, ProfileActionsData.class);
    public static final ListProperty<CustomOperationWithMenuVO, ProfileActionsData> CUSTOM_OPERATIONS =
            new ListProperty<CustomOperationWithMenuVO, ProfileActionsData>("customOperations", CustomOperationWithMenuVO.class, ProfileActionsData.class);
    /**
     * Access client types are PrincipalTypeVO values. As with every list here, the getter returns
     * the List from get as it is, without any copying or sorting in this class.
     */
    public static final ListProperty<PrincipalTypeVO, ProfileActionsData> ACCESS_CLIENT_TYPES = new ListProperty<PrincipalTypeVO, ProfileActionsData>("accessClientTypes",
            PrincipalTypeVO.class, ProfileActionsData.class);
    /**
     * Record types are a list of RecordTypeCountVO entries, whereas documents get a single Integer
     * count plus a separate VIEW_DOCUMENTS flag.
     */
    public static final ListProperty<RecordTypeCountVO, ProfileActionsData> VIEW_RECORD_TYPES = new ListProperty<RecordTypeCountVO, ProfileActionsData>("viewRecordTypes",
            RecordTypeCountVO.class, ProfileActionsData.class);
    /**
     * DOCUMENT_COUNT is the only Integer property and passes 0 as its last argument.
     * getDocumentCount returns int, so get's Integer is unboxed and a null would throw
     * NullPointerException. Nothing ties it to VIEW_DOCUMENTS: a count of 3 with the flag false
     * can be stored.
     */
    public static final BasicProperty<Integer, ProfileActionsData> DOCUMENT_COUNT = new BasicProperty<Integer, ProfileActionsData>("documentCount", Integer.class,
            ProfileActionsData.class, 0);
    /**
     * Uses the same key, "possibleNewStatuses", and element type as ChangeUserStatusData.
     * CHANGE_STATUS is a separate flag, so an empty list with changeStatus true is not rejected
     * here.
     */
    public static final ListProperty<UserStatus, ProfileActionsData> POSSIBLE_NEW_STATUSES = new ListProperty<UserStatus, ProfileActionsData>("possibleNewStatuses",
            UserStatus.class, ProfileActionsData.class);
    /**
     * The add and remove contact-list flags are independent Booleans. This class allows both to be
     * true or both to be false and keeps no rule between them.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> ADD_TO_CONTACT_LIST = new BasicProperty<Boolean, ProfileActionsData>("addToContactList",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> REMOVE_FROM_CONTACT_LIST = new BasicProperty<Boolean, ProfileActionsData>("removeFromContactList",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> SEND_MESSAGE = new BasicProperty<Boolean, ProfileActionsData>("sendMessage", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_ACCOUNTS = new BasicProperty<Boolean, ProfileActionsData>("viewAccounts", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * Five direct payment flags follow: user to user, system to user, and three "as user" variants
     * to user, to system and to self. Each is a separate Boolean, so enabling one never changes
     * another.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_USER_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("paymentUserToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_SYSTEM_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("paymentSystemToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("paymentAsUserToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_SYSTEM = new BasicProperty<Boolean, ProfileActionsData>("paymentAsUserToSystem",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> PAYMENT_AS_USER_TO_SELF = new BasicProperty<Boolean, ProfileActionsData>("paymentAsUserToSelf",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * The four request-payment flags follow the payment flags above but have no "as user to self"
     * variant. Each is again a separate Boolean with false as its last argument.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_USER_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("requestPaymentUserToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_SYSTEM_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("requestPaymentSystemToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_AS_USER_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("requestPaymentAsUserToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> REQUEST_PAYMENT_AS_USER_TO_SYSTEM = new BasicProperty<Boolean, ProfileActionsData>("requestPaymentAsUserToSystem",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * External payment has only an "as user to user" flag. VIEW_EXTERNAL_PAYMENTS just below is
     * kept separately, so the flags for performing and for viewing external payments can disagree.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> EXTERNAL_PAYMENT_AS_USER_TO_USER = new BasicProperty<Boolean, ProfileActionsData>("externalPaymentAsUserToUser",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_EXTERNAL_PAYMENTS = new BasicProperty<Boolean, ProfileActionsData>("viewExternalPayments",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * The view flags from here through VIEW_CREDIT_LIMIT each stand for a different listing and
     * are never derived from the payment flags above; setting a payment flag leaves them as they
     * were.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_RECURRING_PAYMENTS = new BasicProperty<Boolean, ProfileActionsData>("viewRecurringPayments",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_SCHEDULED_PAYMENTS = new BasicProperty<Boolean, ProfileActionsData>("viewScheduledPayments",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PENDING_TRANSACTIONS = new BasicProperty<Boolean, ProfileActionsData>("viewPendingTransactions",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PAYMENT_REQUESTS = new BasicProperty<Boolean, ProfileActionsData>("viewPaymentRequests",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_TICKETS = new BasicProperty<Boolean, ProfileActionsData>("viewTickets", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CREDIT_LIMIT = new BasicProperty<Boolean, ProfileActionsData>("viewCreditLimit",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * The voucher flags cover viewing bought vouchers, buying, viewing redeemed vouchers and
     * redeeming. They are independent, so buyVouchers true with viewBoughtVouchers false can be
     * stored.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BOUGHT_VOUCHERS = new BasicProperty<Boolean, ProfileActionsData>("viewBoughtVouchers",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> BUY_VOUCHERS = new BasicProperty<Boolean, ProfileActionsData>("buyVouchers", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_REDEEMED_VOUCHERS = new BasicProperty<Boolean, ProfileActionsData>("viewRedeemedVouchers",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> REDEEM_VOUCHER = new BasicProperty<Boolean, ProfileActionsData>("redeemVoucher", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * ACTIVATE_NFC_CARD stands alone; no list of cards is held in this class.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> ACTIVATE_NFC_CARD = new BasicProperty<Boolean, ProfileActionsData>("activateNfcCard",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * VIEW_ADS and VIEW_USER_ADS are two distinct keys, "viewAds" and "viewUserAds", alongside
     * MANAGE_ADS, and none of the three implies another here.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_ADS = new BasicProperty<Boolean, ProfileActionsData>("viewAds", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_USER_ADS = new BasicProperty<Boolean, ProfileActionsData>("viewUserAds", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_ADS = new BasicProperty<Boolean, ProfileActionsData>("manageAds", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * The web shop flags come in view and manage pairs for the shop and for its settings, followed
     * by separate sales and purchases flags. Setting a manage flag does not set its view flag, so
     * the caller must set both members of a pair.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_WEB_SHOP = new BasicProperty<Boolean, ProfileActionsData>("viewWebShop", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_WEB_SHOP = new BasicProperty<Boolean, ProfileActionsData>("manageWebShop", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_WEB_SHOP_SETTINGS = new BasicProperty<Boolean, ProfileActionsData>("viewWebShopSettings",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_WEB_SHOP_SETTINGS = new BasicProperty<Boolean, ProfileActionsData>("manageWebShopSettings",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_SALES = new BasicProperty<Boolean, ProfileActionsData>("viewSales", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PURCHASES = new BasicProperty<Boolean, ProfileActionsData>("viewPurchases", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_REFERENCES = new BasicProperty<Boolean, ProfileActionsData>("viewReferences", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_TRANSACTION_FEEDBACKS = new BasicProperty<Boolean, ProfileActionsData>("viewTransactionFeedbacks",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_DOCUMENTS = new BasicProperty<Boolean, ProfileActionsData>("viewDocuments", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_NOTIFICATION_SETTINGS = new BasicProperty<Boolean, ProfileActionsData>("viewNotificationSettings",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_AGREEMENT_LOG = new BasicProperty<Boolean, ProfileActionsData>("viewAgreementLog",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * VIEW_CONTACTS is separate from the add and remove contact-list flags, so adding a contact
     * can be allowed while viewing the contact list is not.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CONTACTS = new BasicProperty<Boolean, ProfileActionsData>("viewContacts", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * History log and agreement log are two flags under different keys. VIEW_CHANNELS_ACCESS
     * follows, with no channel list held here.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_HISTORY_LOG = new BasicProperty<Boolean, ProfileActionsData>("viewHistoryLog", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CHANNELS_ACCESS = new BasicProperty<Boolean, ProfileActionsData>("viewChannelsAccess",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * Brokers, brokered users and operators each get a single view flag with no manage counterpart
     * in this class, unlike products just below, which have both.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BROKERS = new BasicProperty<Boolean, ProfileActionsData>("viewBrokers", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_BROKERED_USERS = new BasicProperty<Boolean, ProfileActionsData>("viewBrokeredUsers",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_OPERATORS = new BasicProperty<Boolean, ProfileActionsData>("viewOperators", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_PRODUCTS = new BasicProperty<Boolean, ProfileActionsData>("viewProducts", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PRODUCTS = new BasicProperty<Boolean, ProfileActionsData>("manageProducts", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * From here to DISCONNECT the flags cover configuration, addresses, images, passwords, the
     * security question, group, status and disconnection. MANAGE_USER_IMAGES and
     * MANAGE_USER_CUSTOM_IMAGES are two keys, so one can be allowed without the other.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> VIEW_CONFIGURATION = new BasicProperty<Boolean, ProfileActionsData>("viewConfiguration",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_ADDRESSES = new BasicProperty<Boolean, ProfileActionsData>("manageAddresses",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_USER_IMAGES = new BasicProperty<Boolean, ProfileActionsData>("manageUserImages",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_USER_CUSTOM_IMAGES = new BasicProperty<Boolean, ProfileActionsData>("manageUserCustomImages",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * Password management and security-question reset are separate flags, so allowing one does not
     * allow the other.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> MANAGE_PASSWORDS = new BasicProperty<Boolean, ProfileActionsData>("managePasswords",
            Boolean.class, ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> RESET_SECURITY_QUESTION = new BasicProperty<Boolean, ProfileActionsData>("resetSecurityQuestion",
            Boolean.class, ProfileActionsData.class, false);
    /**
     * CHANGE_GROUP and CHANGE_STATUS are plain flags. The status choices are carried in
     * POSSIBLE_NEW_STATUSES, while no list of groups is held here.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> CHANGE_GROUP = new BasicProperty<Boolean, ProfileActionsData>("changeGroup", Boolean.class,
            ProfileActionsData.class, false);
    public static final BasicProperty<Boolean, ProfileActionsData> CHANGE_STATUS = new BasicProperty<Boolean, ProfileActionsData>("changeStatus", Boolean.class,
            ProfileActionsData.class, false);
    /**
     * Every flag follows the same pattern: a Boolean descriptor with false as its last argument,
     * an is-getter and a primitive setter. A new flag that keeps that pattern behaves like the
     * others.
     */
    public static final BasicProperty<Boolean, ProfileActionsData> DISCONNECT = new BasicProperty<Boolean, ProfileActionsData>("disconnect", Boolean.class,
            ProfileActionsData.class, false);

    /**
     * Getters are ordered alphabetically by property name rather than by field order, and each
     * list getter returns the list from get as it is.
     */
    public List<PrincipalTypeVO> getAccessClientTypes() {
        return get(ACCESS_CLIENT_TYPES);
    }

    public List<AccountWithCurrencyVO> getAccounts() {
        return get(ACCOUNTS);
    }

    public List<CustomOperationWithMenuVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public int getDocumentCount() {
        return get(DOCUMENT_COUNT);
    }

    public List<UserStatus> getPossibleNewStatuses() {
        return get(POSSIBLE_NEW_STATUSES);
    }

    public List<RecordTypeCountVO> getViewRecordTypes() {
        return get(VIEW_RECORD_TYPES);
    }

    /**
     * Every boolean getter from here on returns a primitive, unboxing get's Boolean. None of them
     * can hand null to a caller; a null from get would throw NullPointerException instead.
     */
    public boolean isActivateNfcCard() {
        return get(ACTIVATE_NFC_CARD);
    }

    public boolean isAddToContactList() {
        return get(ADD_TO_CONTACT_LIST);
    }

    public boolean isBuyVouchers() {
        return get(BUY_VOUCHERS);
    }

    public boolean isChangeGroup() {
        return get(CHANGE_GROUP);
    }

    public boolean isChangeStatus() {
        return get(CHANGE_STATUS);
    }

    public boolean isDisconnect() {
        return get(DISCONNECT);
    }

    public boolean isExternalPaymentAsUserToUser() {
        return get(EXTERNAL_PAYMENT_AS_USER_TO_USER);
    }

    public boolean isManageAddresses() {
        return get(MANAGE_ADDRESSES);
    }

    public boolean isManageAds() {
        return get(MANAGE_ADS);
    }

    public boolean isManagePasswords() {
        return get(MANAGE_PASSWORDS);
    }

    public boolean isManageProducts() {
        return get(MANAGE_PRODUCTS);
    }

    public boolean isManageUserCustomImages() {
        return get(MANAGE_USER_CUSTOM_IMAGES);
    }

    public boolean isManageUserImages() {
        return get(MANAGE_USER_IMAGES);
    }

    public boolean isManageWebShop() {
        return get(MANAGE_WEB_SHOP);
    }

    public boolean isManageWebShopSettings() {
        return get(MANAGE_WEB_SHOP_SETTINGS);
    }

    public boolean isPaymentAsUserToSelf() {
        return get(PAYMENT_AS_USER_TO_SELF);
    }

    public boolean isPaymentAsUserToSystem() {
        return get(PAYMENT_AS_USER_TO_SYSTEM);
    }

    public boolean isPaymentAsUserToUser() {
        return get(PAYMENT_AS_USER_TO_USER);
    }

    public boolean isPaymentSystemToUser() {
        return get(PAYMENT_SYSTEM_TO_USER);
    }

    public boolean isPaymentUserToUser() {
        return get(PAYMENT_USER_TO_USER);
    }

    public boolean isRedeemVoucher() {
        return get(REDEEM_VOUCHER);
    }

    public boolean isRemoveFromContactList() {
        return get(REMOVE_FROM_CONTACT_LIST);
    }

    public boolean isRequestPaymentAsUserToSystem() {
        return get(REQUEST_PAYMENT_AS_USER_TO_SYSTEM);
    }

    public boolean isRequestPaymentAsUserToUser() {
        return get(REQUEST_PAYMENT_AS_USER_TO_USER);
    }

    public boolean isRequestPaymentSystemToUser() {
        return get(REQUEST_PAYMENT_SYSTEM_TO_USER);
    }

    public boolean isRequestPaymentUserToUser() {
        return get(REQUEST_PAYMENT_USER_TO_USER);
    }

    public boolean isResetSecurityQuestion() {
        return get(RESET_SECURITY_QUESTION);
    }

    public boolean isSendMessage() {
        return get(SEND_MESSAGE);
    }

    public boolean isViewAccounts() {
        return get(VIEW_ACCOUNTS);
    }

    public boolean isViewAds() {
        return get(VIEW_ADS);
    }

    public boolean isViewAgreementLog() {
        return get(VIEW_AGREEMENT_LOG);
    }

    public boolean isViewBoughtVouchers() {
        return get(VIEW_BOUGHT_VOUCHERS);
    }

    public boolean isViewBrokeredUsers() {
        return get(VIEW_BROKERED_USERS);
    }

    public boolean isViewBrokers() {
        return get(VIEW_BROKERS);
    }

    public boolean isViewChannelsAccess() {
        return get(VIEW_CHANNELS_ACCESS);
    }

    public boolean isViewConfiguration() {
        return get(VIEW_CONFIGURATION);
    }

    public boolean isViewContacts() {
        return get(VIEW_CONTACTS);
    }

    public boolean isViewCreditLimit() {
        return get(VIEW_CREDIT_LIMIT);
    }

    public boolean isViewDocuments() {
        return get(VIEW_DOCUMENTS);
    }

    public boolean isViewExternalPayments() {
        return get(VIEW_EXTERNAL_PAYMENTS);
    }

    public boolean isViewHistoryLog() {
        return get(VIEW_HISTORY_LOG);
    }

    public boolean isViewNotificationSettings() {
        return get(VIEW_NOTIFICATION_SETTINGS);
    }

    public boolean isViewOperators() {
        return get(VIEW_OPERATORS);
    }

    public boolean isViewPaymentRequests() {
        return get(VIEW_PAYMENT_REQUESTS);
    }

    public boolean isViewPendingTransactions() {
        return get(VIEW_PENDING_TRANSACTIONS);
    }

    public boolean isViewProducts() {
        return get(VIEW_PRODUCTS);
    }

    public boolean isViewPurchases() {
        return get(VIEW_PURCHASES);
    }

    public boolean isViewRecurringPayments() {
        return get(VIEW_RECURRING_PAYMENTS);
    }

    public boolean isViewRedeemedVouchers() {
        return get(VIEW_REDEEMED_VOUCHERS);
    }

    public boolean isViewReferences() {
        return get(VIEW_REFERENCES);
    }

    public boolean isViewSales() {
        return get(VIEW_SALES);
    }

    public boolean isViewScheduledPayments() {
        return get(VIEW_SCHEDULED_PAYMENTS);
    }

    public boolean isViewTickets() {
        return get(VIEW_TICKETS);
    }

    public boolean isViewTransactionFeedbacks() {
        return get(VIEW_TRANSACTION_FEEDBACKS);
    }

    public boolean isViewUserAds() {
        return get(VIEW_USER_ADS);
    }

    public boolean isViewWebShop() {
        return get(VIEW_WEB_SHOP);
    }

    public boolean isViewWebShopSettings() {
        return get(VIEW_WEB_SHOP_SETTINGS);
    }

    /**
     * Setters follow the same alphabetical order. The boolean setters take primitives, so through
     * them a flag can only be set to true or false, never to null.
     */
    public void setAccessClientTypes(final List<PrincipalTypeVO> accessClientTypes) {
        set(ACCESS_CLIENT_TYPES, accessClientTypes);
    }

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        set(ACCOUNTS, accounts);
    }

    public void setActivateNfcCard(final boolean activateNfcCard) {
        set(ACTIVATE_NFC_CARD, activateNfcCard);
    }

    public void setAddToContactList(final boolean addToContactList) {
        set(ADD_TO_CONTACT_LIST, addToContactList);
    }

    public void setBuyVouchers(final boolean buyVouchers) {
        set(BUY_VOUCHERS, buyVouchers);
    }

    public void setChangeGroup(final boolean changeGroup) {
        set(CHANGE_GROUP, changeGroup);
    }

    public void setChangeStatus(final boolean changeStatus) {
        set(CHANGE_STATUS, changeStatus);
    }

    public void setCustomOperations(final List<CustomOperationWithMenuVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDisconnect(final boolean disconnect) {
        set(DISCONNECT, disconnect);
    }

    /**
     * Accepts any int, negatives included, and boxes it before storing; no range check is made
     * here.
     */
    public void setDocumentCount(final int documentCount) {
        set(DOCUMENT_COUNT, documentCount);
    }

    public void setExternalPaymentAsUserToUser(final boolean externalPaymentAsUserToUser) {
        set(EXTERNAL_PAYMENT_AS_USER_TO_USER, externalPaymentAsUserToUser);
    }

    public void setManageAddresses(final boolean manageAddresses) {
        set(MANAGE_ADDRESSES, manageAddresses);
    }

    public void setManageAds(final boolean manageAds) {
        set(MANAGE_ADS, manageAds);
    }

    public void setManagePasswords(final boolean managePasswords) {
        set(MANAGE_PASSWORDS, managePasswords);
    }

    public void setManageProducts(final boolean manageProducts) {
        set(MANAGE_PRODUCTS, manageProducts);
    }

    public void setManageUserCustomImages(final boolean manageUserCustomImages) {
        set(MANAGE_USER_CUSTOM_IMAGES, manageUserCustomImages);
    }

    public void setManageUserImages(final boolean manageUserImages) {
        set(MANAGE_USER_IMAGES, manageUserImages);
    }

    public void setManageWebShop(final boolean manageWebShop) {
        set(MANAGE_WEB_SHOP, manageWebShop);
    }

    public void setManageWebShopSettings(final boolean manageWebShopSettings) {
        set(MANAGE_WEB_SHOP_SETTINGS, manageWebShopSettings);
    }

    public void setPaymentAsUserToSelf(final boolean paymentAsUserToSelf) {
        set(PAYMENT_AS_USER_TO_SELF, paymentAsUserToSelf);
    }

    public void setPaymentAsUserToSystem(final boolean paymentAsUserToSystem) {
        set(PAYMENT_AS_USER_TO_SYSTEM, paymentAsUserToSystem);
    }

    public void setPaymentAsUserToUser(final boolean paymentAsUserToUser) {
        set(PAYMENT_AS_USER_TO_USER, paymentAsUserToUser);
    }

    public void setPaymentSystemToUser(final boolean paymentSystemToUser) {
        set(PAYMENT_SYSTEM_TO_USER, paymentSystemToUser);
    }

    public void setPaymentUserToUser(final boolean paymentUserToUser) {
        set(PAYMENT_USER_TO_USER, paymentUserToUser);
    }

    /**
     * Stores the list as given; nothing here removes duplicates or the current status.
     */
    public void setPossibleNewStatuses(final List<UserStatus> possibleNewStatuses) {
        set(POSSIBLE_NEW_STATUSES, possibleNewStatuses);
    }

    public void setRedeemVoucher(final boolean redeemVoucher) {
        set(REDEEM_VOUCHER, redeemVoucher);
    }

    public void setRemoveFromContactList(final boolean removeFromContactList) {
        set(REMOVE_FROM_CONTACT_LIST, removeFromContactList);
    }

    public void setRequestPaymentAsUserToSystem(final boolean requestPaymentAsUserToSystem) {
        set(REQUEST_PAYMENT_AS_USER_TO_SYSTEM, requestPaymentAsUserToSystem);
    }

    public void setRequestPaymentAsUserToUser(final boolean requestPaymentAsUserToUser) {
        set(REQUEST_PAYMENT_AS_USER_TO_USER, requestPaymentAsUserToUser);
    }

    public void setRequestPaymentSystemToUser(final boolean requestPaymentSystemToUser) {
        set(REQUEST_PAYMENT_SYSTEM_TO_USER, requestPaymentSystemToUser);
    }

    public void setRequestPaymentUserToUser(final boolean requestPaymentUserToUser) {
        set(REQUEST_PAYMENT_USER_TO_USER, requestPaymentUserToUser);
    }

    public void setResetSecurityQuestion(final boolean resetSecurityQuestion) {
        set(RESET_SECURITY_QUESTION, resetSecurityQuestion);
    }

    public void setSendMessage(final boolean sendMessage) {
        set(SEND_MESSAGE, sendMessage);
    }

    public void setViewAccounts(final boolean viewAccounts) {
        set(VIEW_ACCOUNTS, viewAccounts);
    }

    public void setViewAds(final boolean viewAds) {
        set(VIEW_ADS, viewAds);
    }

    public void setViewAgreementLog(final boolean viewAgreementLog) {
        set(VIEW_AGREEMENT_LOG, viewAgreementLog);
    }

    public void setViewBoughtVouchers(final boolean viewBoughtVouchers) {
        set(VIEW_BOUGHT_VOUCHERS, viewBoughtVouchers);
    }

    public void setViewBrokeredUsers(final boolean viewBrokeredUsers) {
        set(VIEW_BROKERED_USERS, viewBrokeredUsers);
    }

    public void setViewBrokers(final boolean viewBrokers) {
        set(VIEW_BROKERS, viewBrokers);
    }

    public void setViewChannelsAccess(final boolean viewChannelsAccess) {
        set(VIEW_CHANNELS_ACCESS, viewChannelsAccess);
    }

    public void setViewConfiguration(final boolean viewConfiguration) {
        set(VIEW_CONFIGURATION, viewConfiguration);
    }

    public void setViewContacts(final boolean viewContacts) {
        set(VIEW_CONTACTS, viewContacts);
    }

    public void setViewCreditLimit(final boolean viewCreditLimit) {
        set(VIEW_CREDIT_LIMIT, viewCreditLimit);
    }

    public void setViewDocuments(final boolean viewDocuments) {
        set(VIEW_DOCUMENTS, viewDocuments);
    }

    public void setViewExternalPayments(final boolean viewExternalPayments) {
        set(VIEW_EXTERNAL_PAYMENTS, viewExternalPayments);
    }

    public void setViewHistoryLog(final boolean viewHistoryLog) {
        set(VIEW_HISTORY_LOG, viewHistoryLog);
    }

    public void setViewNotificationSettings(final boolean viewNotificationSettings) {
        set(VIEW_NOTIFICATION_SETTINGS, viewNotificationSettings);
    }

    public void setViewOperators(final boolean viewOperators) {
        set(VIEW_OPERATORS, viewOperators);
    }

    public void setViewPaymentRequests(final boolean viewPaymentRequests) {
        set(VIEW_PAYMENT_REQUESTS, viewPaymentRequests);
    }

    public void setViewPendingTransactions(final boolean viewPendingTransactions) {
        set(VIEW_PENDING_TRANSACTIONS, viewPendingTransactions);
    }

    public void setViewProducts(final boolean viewProducts) {
        set(VIEW_PRODUCTS, viewProducts);
    }

    public void setViewPurchases(final boolean viewPurchases) {
        set(VIEW_PURCHASES, viewPurchases);
    }

    /**
     * Record types arrive as a ready-made list; this setter does not recompute or check their
     * counts.
     */
    public void setViewRecordTypes(final List<RecordTypeCountVO> viewRecordTypes) {
        set(VIEW_RECORD_TYPES, viewRecordTypes);
    }

    public void setViewRecurringPayments(final boolean viewRecurringPayments) {
        set(VIEW_RECURRING_PAYMENTS, viewRecurringPayments);
    }

    public void setViewRedeemedVouchers(final boolean viewRedeemedVouchers) {
        set(VIEW_REDEEMED_VOUCHERS, viewRedeemedVouchers);
    }

    public void setViewReferences(final boolean viewReferences) {
        set(VIEW_REFERENCES, viewReferences);
    }

    public void setViewSales(final boolean viewSales) {
        set(VIEW_SALES, viewSales);
    }

    public void setViewScheduledPayments(final boolean viewScheduledPayments) {
        set(VIEW_SCHEDULED_PAYMENTS, viewScheduledPayments);
    }

    public void setViewTickets(final boolean viewTickets) {
        set(VIEW_TICKETS, viewTickets);
    }

    public void setViewTransactionFeedbacks(final boolean viewTransactionFeedbacks) {
        set(VIEW_TRANSACTION_FEEDBACKS, viewTransactionFeedbacks);
    }

    public void setViewUserAds(final boolean viewUserAds) {
        set(VIEW_USER_ADS, viewUserAds);
    }

    public void setViewWebShop(final boolean viewWebShop) {
        set(VIEW_WEB_SHOP, viewWebShop);
    }

    public void setViewWebShopSettings(final boolean viewWebShopSettings) {
        set(VIEW_WEB_SHOP_SETTINGS, viewWebShopSettings);
    }
}
