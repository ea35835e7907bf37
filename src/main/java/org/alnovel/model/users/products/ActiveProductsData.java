/*
 * Holds, as one value object, the combined outcome of a user's active products: lists of groups,
 * account types, transfer types and field descriptors, per-area view/manage operation objects,
 * Integer limits and boolean flags. Each value is declared once as a static property constant:
 * BasicProperty for single values, ListProperty for lists and SetProperty for the role set, each
 * typed by its value class and this class. Every getter and setter passes its own constant to get
 * or set inherited from Bean. The class declares no instance fields and computes nothing, so calls
 * need no particular order. Adding a permission means adding a constant plus a getter and setter
 * that use that same constant.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The permissions a user has from all his active products, shown as a summary.
 */
public class ActiveProductsData extends Bean {

    /**
     * Fixed stream identifier for Java serialization: if instances are serialized, changing this
     * value makes data written under the old value fail to read back with an
     * InvalidClassException, so leave it as is when only adding properties.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This list and GROUPS_FOR_USER_DIRECTORY below have identical generic types, so the compiler
     * accepts either where the other is meant; only the constant passed to get or set decides
     * which value is read or written.
     */
    public static final ListProperty<BasicGroupVO, ActiveProductsData> USER_GROUP_ACCESSIBILITY = new ListProperty<BasicGroupVO, ActiveProductsData>("userGroupAccessibility",
            BasicGroupVO.class, ActiveProductsData.class);
    public static final ListProperty<BasicGroupVO, ActiveProductsData> GROUPS_FOR_USER_DIRECTORY = new ListProperty<BasicGroupVO, ActiveProductsData>("groupsForUserDirectory",
            BasicGroupVO.class, ActiveProductsData.class);
    /**
     * A single value rather than a list, hence BasicProperty; getProducts hands back this
     * ProductsCollections object, and nothing in this class merges it with or derives it from the
     * list properties.
     */
    public static final BasicProperty<ProductsCollections, ActiveProductsData> PRODUCTS = new BasicProperty<ProductsCollections, ActiveProductsData>("products",
            ProductsCollections.class, ActiveProductsData.class);
    /**
     * Every Boolean constant in this class, starting here, passes a trailing false argument that
     * no other constant passes; the primitive is* getters depend on get producing a non-null
     * Boolean for these, since unboxing null throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> CAN_ASSIGN = new BasicProperty<Boolean, ActiveProductsData>("canAssign", Boolean.class,
            ActiveProductsData.class, false);
    /**
     * The only SetProperty here: by the Set contract a role appears at most once under equals, so
     * adding an equal role twice leaves one entry, unlike the List properties, which keep
     * duplicates and their order.
     */
    public static final SetProperty<Role, ActiveProductsData> ROLES = new SetProperty<Role, ActiveProductsData>("roles", Role.class, ActiveProductsData.class);
    public static final ListProperty<MyProductPasswordActionDTO, ActiveProductsData> PASSWORD_ACTIONS =
            new ListProperty<MyProductPasswordActionDTO, ActiveProductsData>("passwordActions", MyProductPasswordActionDTO.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<Boolean, ActiveProductsData>("userAuthorizedPaymentsCancel",
            Boolean.class, ActiveProductsData.class, false);
    public static final ListProperty<DocumentCategoryVO, ActiveProductsData> DOCUMENT_CATEGORY_VIEW = new ListProperty<DocumentCategoryVO, ActiveProductsData>("documentCategoryView",
            DocumentCategoryVO.class, ActiveProductsData.class);
    public static final ListProperty<ProductTransferStatusFlowDTO, ActiveProductsData> TRANSFER_STATUS_FLOWS =
            new ListProperty<ProductTransferStatusFlowDTO, ActiveProductsData>("transferStatusFlows", ProductTransferStatusFlowDTO.class, ActiveProductsData.class);
    /**
     * First of the ViewManageOperation constants, which hold one operation object per area instead
     * of a Boolean flag; like the list and Integer constants it has no trailing default argument.
     */
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> MAILING_LISTS = new BasicProperty<ViewManageOperation, ActiveProductsData>("mailingLists",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_CHANNELS_ACCESS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userChannelsAccess",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> PENDING_USERS = new BasicProperty<ViewManageOperation, ActiveProductsData>("pendingUsers",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> CONNECTED_USERS = new BasicProperty<ViewManageOperation, ActiveProductsData>("connectedUsers",
            ViewManageOperation.class, ActiveProductsData.class);
    /**
     * Recurring payments, scheduled payments, tickets, payment requests and external payments each
     * use their own operation element type, so each getter returns a list of its own type rather
     * than a shared one.
     */
    public static final ListProperty<RecurringPaymentsOperation, ActiveProductsData> USER_RECURRING_PAYMENTS =
            new ListProperty<RecurringPaymentsOperation, ActiveProductsData>("userRecurringPayments", RecurringPaymentsOperation.class, ActiveProductsData.class);
    public static final ListProperty<ScheduledPaymentsOperation, ActiveProductsData> USER_SCHEDULED_PAYMENTS =
            new ListProperty<ScheduledPaymentsOperation, ActiveProductsData>("userScheduledPayments", ScheduledPaymentsOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_BALANCE_LIMIT = new BasicProperty<ViewManageOperation, ActiveProductsData>("userBalanceLimit",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> MANAGE_REFERENCES = new BasicProperty<Boolean, ActiveProductsData>("manageReferences",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_CONTACT_INFO_MANAGE = new BasicProperty<Boolean, ActiveProductsData>("userContactInfoManage",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> MANAGE_TRANSACTION_FEEDBACKS = new BasicProperty<Boolean, ActiveProductsData>("manageTransactionFeedbacks",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_AGREEMENT_LOG = new BasicProperty<Boolean, ActiveProductsData>("userAgreementLog",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_DOCUMENTS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userDocuments",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_CONTACTS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userContacts",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_NOTIFICATION_SETTINGS =
            new BasicProperty<ViewManageOperation, ActiveProductsData>("userNotificationSettings", ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_ADVERTISEMENTS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userAdvertisements",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_WEB_SHOP = new BasicProperty<ViewManageOperation, ActiveProductsData>("userWebShop",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_WEB_SHOP_SETTINGS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userWebShopSettings",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_WEB_SHOP_PURCHASES = new BasicProperty<Boolean, ActiveProductsData>("userWebShopPurchases",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_WEB_SHOP_SALES = new BasicProperty<Boolean, ActiveProductsData>("userWebShopSales",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PENDING_ADS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userPendingAds",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_PENDING_WEB_SHOP = new BasicProperty<ViewManageOperation, ActiveProductsData>("userPendingWebShop",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_BROKERS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userBrokers",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_CUSTOM_IMAGES = new BasicProperty<Boolean, ActiveProductsData>("userCustomImages",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> USER_OPERATORS = new BasicProperty<ViewManageOperation, ActiveProductsData>("userOperators",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_ACTIVE_CONFIGURATION_AND_PRODUCTS =
            new BasicProperty<Boolean, ActiveProductsData>("userActiveConfigurationAndProducts", Boolean.class, ActiveProductsData.class, false);
    /**
     * Boolean counterpart to the USER_GROUP_ACCESSIBILITY list; the two are stored independently
     * and nothing here derives one from the other, so whatever fills the bean has to set both.
     */
    public static final BasicProperty<Boolean, ActiveProductsData> ALL_USER_GROUP_ACCESSIBILITY = new BasicProperty<Boolean, ActiveProductsData>("allUserGroupAccessibility",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> ALL_USER_DIRECTORY_ON_GROUPS = new BasicProperty<Boolean, ActiveProductsData>("allUserDirectoryOnGroups",
            Boolean.class, ActiveProductsData.class, false);
    /**
     * CHANNEL_SPECIFIC_PRODUCTS and PRINCIPAL_TYPE_SPECIFIC_PRODUCTS share the element type
     * ProductVO but are separate values; putting a product in one list does not add it to, or
     * remove it from, the other.
     */
    public static final ListProperty<ProductVO, ActiveProductsData> CHANNEL_SPECIFIC_PRODUCTS = new ListProperty<ProductVO, ActiveProductsData>("channelSpecificProducts",
            ProductVO.class, ActiveProductsData.class);
    public static final ListProperty<ProductVO, ActiveProductsData> PRINCIPAL_TYPE_SPECIFIC_PRODUCTS = new ListProperty<ProductVO, ActiveProductsData>("principalTypeSpecificProducts",
            ProductVO.class, ActiveProductsData.class);
    public static final ListProperty<ProductMyRecordFieldDTO, ActiveProductsData> MY_RECORD_TYPE_FIELDS =
            new ListProperty<ProductMyRecordFieldDTO, ActiveProductsData>("myRecordTypeFields", ProductMyRecordFieldDTO.class, ActiveProductsData.class);
    public static final ListProperty<ProductDashboardActionDTO, ActiveProductsData> DASHBOARD_ACTIONS =
            new ListProperty<ProductDashboardActionDTO, ActiveProductsData>("dashboardActions", ProductDashboardActionDTO.class, ActiveProductsData.class);
    public static final ListProperty<AgreementVO, ActiveProductsData> AGREEMENTS = new ListProperty<AgreementVO, ActiveProductsData>("agreements", AgreementVO.class,
            ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> USER_INVITE = new BasicProperty<Boolean, ActiveProductsData>("userInvite", Boolean.class,
            ActiveProductsData.class, false);
    /**
     * The limits are boxed Integer with no default argument. If get yields null for an unset
     * limit, a caller writing int n = getMaxProfileImages() throws NullPointerException, while
     * checking the Integer for null first avoids it.
     */
    public static final BasicProperty<Integer, ActiveProductsData> MAX_PROFILE_IMAGES = new BasicProperty<Integer, ActiveProductsData>("maxProfileImages",
            Integer.class, ActiveProductsData.class);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_CUSTOM_IMAGES = new BasicProperty<Integer, ActiveProductsData>("maxCustomImages",
            Integer.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_CHANNELS_ACCESS_ENABLE = new BasicProperty<Boolean, ActiveProductsData>("myChannelsAccessEnable",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_DASHBOARD_SETTINGS_ENABLE = new BasicProperty<Boolean, ActiveProductsData>("myDashboardSettingsEnable",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_CONTACTS_ENABLE = new BasicProperty<Boolean, ActiveProductsData>("myContactsEnable",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> MY_NOTIFICATION_SETTINGS_ENABLE = new BasicProperty<Boolean, ActiveProductsData>("myNotificationSettingsEnable",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_ADDRESSES = new BasicProperty<Integer, ActiveProductsData>("maxAddresses", Integer.class,
            ActiveProductsData.class);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_MOBILE_PHONES = new BasicProperty<Integer, ActiveProductsData>("maxMobilePhones",
            Integer.class, ActiveProductsData.class);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_LANDLINE_PHONES = new BasicProperty<Integer, ActiveProductsData>("maxLandlinePhones",
            Integer.class, ActiveProductsData.class);
    public static final ListProperty<ProductMyAccessClientDTO, ActiveProductsData> MY_ACCESS_CLIENTS = new ListProperty<ProductMyAccessClientDTO, ActiveProductsData>("myAccessClients",
            ProductMyAccessClientDTO.class, ActiveProductsData.class);
    public static final ListProperty<ProductMyContactFieldDTO, ActiveProductsData> MY_CONTACT_FIELDS = new ListProperty<ProductMyContactFieldDTO, ActiveProductsData>("myContactFields",
            ProductMyContactFieldDTO.class, ActiveProductsData.class);
    public static final ListProperty<ProductMyProfileFieldDTO, ActiveProductsData> MY_PROFILE_FIELDS = new ListProperty<ProductMyProfileFieldDTO, ActiveProductsData>("myProfileFields",
            ProductMyProfileFieldDTO.class, ActiveProductsData.class);
    public static final BasicProperty<Integer, ActiveProductsData> MAX_MESSAGE_RECIPIENTS = new BasicProperty<Integer, ActiveProductsData>("maxMessageRecipients",
            Integer.class, ActiveProductsData.class);
    public static final ListProperty<ProductUserAccessClientDTO, ActiveProductsData> USER_ACCESS_CLIENTS =
            new ListProperty<ProductUserAccessClientDTO, ActiveProductsData>("userAccessClients", ProductUserAccessClientDTO.class, ActiveProductsData.class);
    public static final ListProperty<AccountTypeVO, ActiveProductsData> USER_ACCOUNTS_ACCESS = new ListProperty<AccountTypeVO, ActiveProductsData>("userAccountsAccess",
            AccountTypeVO.class, ActiveProductsData.class);
    /**
     * Seven TransferTypeVO lists are declared from here down to
     * USER_PAYMENT_REQUESTS_SEND_TO_USER. They share one generic type, so swapping two of their
     * constants in a getter or setter still compiles; only the constant keeps them apart.
     */
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENTS_AS_USER = new ListProperty<TransferTypeVO, ActiveProductsData>("userPaymentsAsUser",
            TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> SYSTEM_PAYMENTS_AS_USER = new ListProperty<TransferTypeVO, ActiveProductsData>("systemPaymentsAsUser",
            TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> SELF_PAYMENTS_AS_USER = new ListProperty<TransferTypeVO, ActiveProductsData>("selfPaymentsAsUser",
            TransferTypeVO.class, ActiveProductsData.class);
    /**
     * Holds ExternalPaymentOperation items, while EXTERNAL_PAYMENTS_AS_USER just below holds
     * TransferTypeVO items, so getUserExternalPayments and getExternalPaymentsAsUser return
     * different types.
     */
    public static final ListProperty<ExternalPaymentOperation, ActiveProductsData> USER_EXTERNAL_PAYMENTS =
            new ListProperty<ExternalPaymentOperation, ActiveProductsData>("userExternalPayments", ExternalPaymentOperation.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> EXTERNAL_PAYMENTS_AS_USER = new ListProperty<TransferTypeVO, ActiveProductsData>("externalPaymentsAsUser",
            TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> CHARGEBACK_PAYMENTS_TO_USER = new ListProperty<TransferTypeVO, ActiveProductsData>("chargebackPaymentsToUser",
            TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TicketsOperation, ActiveProductsData> USER_TICKETS = new ListProperty<TicketsOperation, ActiveProductsData>("userTickets",
            TicketsOperation.class, ActiveProductsData.class);
    public static final ListProperty<PaymentRequestOperation, ActiveProductsData> USER_PAYMENT_REQUESTS =
            new ListProperty<PaymentRequestOperation, ActiveProductsData>("userPaymentRequests", PaymentRequestOperation.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM =
            new ListProperty<TransferTypeVO, ActiveProductsData>("userPaymentRequestsSendToSystem", TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveProductsData> USER_PAYMENT_REQUESTS_SEND_TO_USER =
            new ListProperty<TransferTypeVO, ActiveProductsData>("userPaymentRequestsSendToUser", TransferTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<TransferFilterWithAccountTypeVO, ActiveProductsData> USER_TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, ActiveProductsData>("userTransferFilters", TransferFilterWithAccountTypeVO.class, ActiveProductsData.class);
    public static final ListProperty<ProductUserAdFieldDTO, ActiveProductsData> USER_AD_FIELDS = new ListProperty<ProductUserAdFieldDTO, ActiveProductsData>("userAdFields",
            ProductUserAdFieldDTO.class, ActiveProductsData.class);
    public static final ListProperty<ProductUserContactFieldDTO, ActiveProductsData> USER_CONTACT_FIELDS =
            new ListProperty<ProductUserContactFieldDTO, ActiveProductsData>("userContactFields", ProductUserContactFieldDTO.class, ActiveProductsData.class);
    public static final BasicProperty<Boolean, ActiveProductsData> VIEW_HIDDEN_PROFILE_FIELDS = new BasicProperty<Boolean, ActiveProductsData>("viewHiddenProfileFields",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveProductsData> BLOCKED_USERS_MANAGE = new BasicProperty<Boolean, ActiveProductsData>("blockedUsersManage",
            Boolean.class, ActiveProductsData.class, false);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> DISABLED_USERS = new BasicProperty<ViewManageOperation, ActiveProductsData>("disabledUsers",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> REMOVED_USERS = new BasicProperty<ViewManageOperation, ActiveProductsData>("removedUsers",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveProductsData> BULK_ACTIONS = new BasicProperty<ViewManageOperation, ActiveProductsData>("bulkActions",
            ViewManageOperation.class, ActiveProductsData.class);
    public static final ListProperty<CustomOperationVO, ActiveProductsData> USER_CUSTOM_OPERATIONS_RUN =
            new ListProperty<CustomOperationVO, ActiveProductsData>("userCustomOperationsRun", CustomOperationVO.class, ActiveProductsData.class);
    public static final ListProperty<ProductUserProfileFieldDTO, ActiveProductsData> USER_PROFILE_FIELDS =
            new ListProperty<ProductUserProfileFieldDTO, ActiveProductsData>("userProfileFields", ProductUserProfileFieldDTO.class, ActiveProductsData.class);
    /**
     * Holds ProductRecordFieldDTO, while MY_RECORD_TYPE_FIELDS holds ProductMyRecordFieldDTO; Java
     * generics are invariant, so a list of one cannot be passed to the other's setter even if one
     * element type extends the other.
     */
    public static final ListProperty<ProductRecordFieldDTO, ActiveProductsData> USER_RECORD_TYPE_FIELDS =
            new ListProperty<ProductRecordFieldDTO, ActiveProductsData>("userRecordTypeFields", ProductRecordFieldDTO.class, ActiveProductsData.class);
    public static final ListProperty<ProductUserTokenTypeDTO, ActiveProductsData> USER_TOKEN_TYPES = new ListProperty<ProductUserTokenTypeDTO, ActiveProductsData>("userTokenTypes",
            ProductUserTokenTypeDTO.class, ActiveProductsData.class);
    /**
     * Like the other Integer limits, this has no default argument; setMaxSmsPerMonth accepts null
     * as well as any int, including zero or negative values, because nothing in this class checks
     * the range.
     */
    public static final BasicProperty<Integer, ActiveProductsData> MAX_SMS_PER_MONTH = new BasicProperty<Integer, ActiveProductsData>("maxSmsPerMonth",
            Integer.class, ActiveProductsData.class);

    /**
     * The getters run in alphabetical order rather than constant declaration order, with the
     * object-returning get methods first and the boolean is methods after. Each returns get called
     * with its own constant, and the result type comes from that constant's value parameter, so no
     * cast is needed.
     */
    public List<AgreementVO> getAgreements() {
        return get(AGREEMENTS);
    }

    /**
     * Returns the ViewManageOperation object itself, not a flag, so a caller that may meet an
     * unset property tests the result for null before reading from it.
     */
    public ViewManageOperation getBulkActions() {
        return get(BULK_ACTIONS);
    }

    public List<ProductVO> getChannelSpecificProducts() {
        return get(CHANNEL_SPECIFIC_PRODUCTS);
    }

    public List<TransferTypeVO> getChargebackPaymentsToUser() {
        return get(CHARGEBACK_PAYMENTS_TO_USER);
    }

    public ViewManageOperation getConnectedUsers() {
        return get(CONNECTED_USERS);
    }

    public List<ProductDashboardActionDTO> getDashboardActions() {
        return get(DASHBOARD_ACTIONS);
    }

    public ViewManageOperation getDisabledUsers() {
        return get(DISABLED_USERS);
    }

    public List<DocumentCategoryVO> getDocumentCategoryView() {
        return get(DOCUMENT_CATEGORY_VIEW);
    }

    /**
     * Returns TransferTypeVO items; the ExternalPaymentOperation list for the same area is read
     * with getUserExternalPayments instead.
     */
    public List<TransferTypeVO> getExternalPaymentsAsUser() {
        return get(EXTERNAL_PAYMENTS_AS_USER);
    }

    public List<BasicGroupVO> getGroupsForUserDirectory() {
        return get(GROUPS_FOR_USER_DIRECTORY);
    }

    public ViewManageOperation getMailingLists() {
        return get(MAILING_LISTS);
    }

    /**
     * Worked case: after setMaxAddresses(2) this returns Integer 2; a null result is passed
     * through unchanged, so unbox only after a null check.
     */
    public Integer getMaxAddresses() {
        return get(MAX_ADDRESSES);
    }

    public Integer getMaxCustomImages() {
        return get(MAX_CUSTOM_IMAGES);
    }

    public Integer getMaxLandlinePhones() {
        return get(MAX_LANDLINE_PHONES);
    }

    public Integer getMaxMessageRecipients() {
        return get(MAX_MESSAGE_RECIPIENTS);
    }

    public Integer getMaxMobilePhones() {
        return get(MAX_MOBILE_PHONES);
    }

    public Integer getMaxProfileImages() {
        return get(MAX_PROFILE_IMAGES);
    }

    public Integer getMaxSmsPerMonth() {
        return get(MAX_SMS_PER_MONTH);
    }

    public List<ProductMyAccessClientDTO> getMyAccessClients() {
        return get(MY_ACCESS_CLIENTS);
    }

    public List<ProductMyContactFieldDTO> getMyContactFields() {
        return get(MY_CONTACT_FIELDS);
    }

    public List<ProductMyProfileFieldDTO> getMyProfileFields() {
        return get(MY_PROFILE_FIELDS);
    }

    public List<ProductMyRecordFieldDTO> getMyRecordTypeFields() {
        return get(MY_RECORD_TYPE_FIELDS);
    }

    public List<MyProductPasswordActionDTO> getPasswordActions() {
        return get(PASSWORD_ACTIONS);
    }

    public ViewManageOperation getPendingUsers() {
        return get(PENDING_USERS);
    }

    public List<ProductVO> getPrincipalTypeSpecificProducts() {
        return get(PRINCIPAL_TYPE_SPECIFIC_PRODUCTS);
    }

    /**
     * Returns the whole ProductsCollections value in one object; the list properties are filled by
     * their own setters, not split out of it.
     */
    public ProductsCollections getProducts() {
        return get(PRODUCTS);
    }

    public ViewManageOperation getRemovedUsers() {
        return get(REMOVED_USERS);
    }

    /**
     * Membership checks such as getRoles().contains(role) depend on Role equality; if no set was
     * stored and get yields null, calling contains on the result throws NullPointerException.
     */
    public Set<Role> getRoles() {
        return get(ROLES);
    }

    public List<TransferTypeVO> getSelfPaymentsAsUser() {
        return get(SELF_PAYMENTS_AS_USER);
    }

    public List<TransferTypeVO> getSystemPaymentsAsUser() {
        return get(SYSTEM_PAYMENTS_AS_USER);
    }

    public List<ProductTransferStatusFlowDTO> getTransferStatusFlows() {
        return get(TRANSFER_STATUS_FLOWS);
    }

    public List<ProductUserAccessClientDTO> getUserAccessClients() {
        return get(USER_ACCESS_CLIENTS);
    }

    public List<AccountTypeVO> getUserAccountsAccess() {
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

    public List<CustomOperationVO> getUserCustomOperationsRun() {
        return get(USER_CUSTOM_OPERATIONS_RUN);
    }

    public ViewManageOperation getUserDocuments() {
        return get(USER_DOCUMENTS);
    }

    /**
     * Returns ExternalPaymentOperation items, a different element type from
     * getExternalPaymentsAsUser, even though both names refer to external payments.
     */
    public List<ExternalPaymentOperation> getUserExternalPayments() {
        return get(USER_EXTERNAL_PAYMENTS);
    }

    /**
     * Returns the stored list whatever isAllUserGroupAccessibility says; callers that need both
     * combine them themselves.
     */
    public List<BasicGroupVO> getUserGroupAccessibility() {
        return get(USER_GROUP_ACCESSIBILITY);
    }

    public ViewManageOperation getUserNotificationSettings() {
        return get(USER_NOTIFICATION_SETTINGS);
    }

    public ViewManageOperation getUserOperators() {
        return get(USER_OPERATORS);
    }

    public List<PaymentRequestOperation> getUserPaymentRequests() {
        return get(USER_PAYMENT_REQUESTS);
    }

    public List<TransferTypeVO> getUserPaymentRequestsSendToSystem() {
        return get(USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
    }

    public List<TransferTypeVO> getUserPaymentRequestsSendToUser() {
        return get(USER_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    public List<TransferTypeVO> getUserPaymentsAsUser() {
        return get(USER_PAYMENTS_AS_USER);
    }

    public ViewManageOperation getUserPendingAds() {
        return get(USER_PENDING_ADS);
    }

    public ViewManageOperation getUserPendingWebShop() {
        return get(USER_PENDING_WEB_SHOP);
    }

    public List<ProductUserProfileFieldDTO> getUserProfileFields() {
        return get(USER_PROFILE_FIELDS);
    }

    public List<ProductRecordFieldDTO> getUserRecordTypeFields() {
        return get(USER_RECORD_TYPE_FIELDS);
    }

    public List<RecurringPaymentsOperation> getUserRecurringPayments() {
        return get(USER_RECURRING_PAYMENTS);
    }

    public List<ScheduledPaymentsOperation> getUserScheduledPayments() {
        return get(USER_SCHEDULED_PAYMENTS);
    }

    public List<TicketsOperation> getUserTickets() {
        return get(USER_TICKETS);
    }

    public List<ProductUserTokenTypeDTO> getUserTokenTypes() {
        return get(USER_TOKEN_TYPES);
    }

    public List<TransferFilterWithAccountTypeVO> getUserTransferFilters() {
        return get(USER_TRANSFER_FILTERS);
    }

    public ViewManageOperation getUserWebShop() {
        return get(USER_WEB_SHOP);
    }

    public ViewManageOperation getUserWebShopSettings() {
        return get(USER_WEB_SHOP_SETTINGS);
    }

    /**
     * From here on the getters return primitive boolean, so the Boolean from get is unboxed on
     * return: a stored Boolean.TRUE gives true, and a null would throw NullPointerException right
     * here.
     */
    public boolean isAllUserDirectoryOnGroups() {
        return get(ALL_USER_DIRECTORY_ON_GROUPS);
    }

    public boolean isAllUserGroupAccessibility() {
        return get(ALL_USER_GROUP_ACCESSIBILITY);
    }

    public boolean isBlockedUsersManage() {
        return get(BLOCKED_USERS_MANAGE);
    }

    /**
     * Example: setCanAssign(true) boxes its argument to Boolean.TRUE and stores it through set,
     * and this method unboxes it back to true.
     */
    public boolean isCanAssign() {
        return get(CAN_ASSIGN);
    }

    public boolean isManageReferences() {
        return get(MANAGE_REFERENCES);
    }

    public boolean isManageTransactionFeedbacks() {
        return get(MANAGE_TRANSACTION_FEEDBACKS);
    }

    public boolean isMyChannelsAccessEnable() {
        return get(MY_CHANNELS_ACCESS_ENABLE);
    }

    public boolean isMyContactsEnable() {
        return get(MY_CONTACTS_ENABLE);
    }

    public boolean isMyDashboardSettingsEnable() {
        return get(MY_DASHBOARD_SETTINGS_ENABLE);
    }

    public boolean isMyNotificationSettingsEnable() {
        return get(MY_NOTIFICATION_SETTINGS_ENABLE);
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

    public boolean isUserInvite() {
        return get(USER_INVITE);
    }

    public boolean isUserWebShopPurchases() {
        return get(USER_WEB_SHOP_PURCHASES);
    }

    public boolean isUserWebShopSales() {
        return get(USER_WEB_SHOP_SALES);
    }

    /**
     * Last getter; like every is method in this class it can only return true or false, never
     * null, because its return type is primitive.
     */
    public boolean isViewHiddenProfileFields() {
        return get(VIEW_HIDDEN_PROFILE_FIELDS);
    }

    /**
     * The setters are also alphabetical, and each forwards its argument to set with the matching
     * constant. This class neither copies the list nor checks it for null, so it does nothing to
     * guard against later changes the caller makes to the list object.
     */
    public void setAgreements(final List<AgreementVO> agreements) {
        set(AGREEMENTS, agreements);
    }

    /**
     * The parameter is a primitive boolean, which Java autoboxes to Boolean.TRUE or Boolean.FALSE
     * before calling set, so the boolean setters never pass null to set.
     */
    public void setAllUserDirectoryOnGroups(final boolean allUserDirectoryOnGroups) {
        set(ALL_USER_DIRECTORY_ON_GROUPS, allUserDirectoryOnGroups);
    }

    public void setAllUserGroupAccessibility(final boolean allUserGroupAccessibility) {
        set(ALL_USER_GROUP_ACCESSIBILITY, allUserGroupAccessibility);
    }

    public void setBlockedUsersManage(final boolean blockedUsersManage) {
        set(BLOCKED_USERS_MANAGE, blockedUsersManage);
    }

    /**
     * Passes the ViewManageOperation reference to set; a null argument goes through unchanged,
     * because there is no check here.
     */
    public void setBulkActions(final ViewManageOperation bulkActions) {
        set(BULK_ACTIONS, bulkActions);
    }

    public void setCanAssign(final boolean canAssign) {
        set(CAN_ASSIGN, canAssign);
    }

    public void setChannelSpecificProducts(final List<ProductVO> channelSpecificProducts) {
        set(CHANNEL_SPECIFIC_PRODUCTS, channelSpecificProducts);
    }

    public void setChargebackPaymentsToUser(final List<TransferTypeVO> chargebackPaymentsToUser) {
        set(CHARGEBACK_PAYMENTS_TO_USER, chargebackPaymentsToUser);
    }

    public void setConnectedUsers(final ViewManageOperation connectedUsers) {
        set(CONNECTED_USERS, connectedUsers);
    }

    public void setDashboardActions(final List<ProductDashboardActionDTO> dashboardActions) {
        set(DASHBOARD_ACTIONS, dashboardActions);
    }

    public void setDisabledUsers(final ViewManageOperation disabledUsers) {
        set(DISABLED_USERS, disabledUsers);
    }

    public void setDocumentCategoryView(final List<DocumentCategoryVO> documentCategoryView) {
        set(DOCUMENT_CATEGORY_VIEW, documentCategoryView);
    }

    public void setExternalPaymentsAsUser(final List<TransferTypeVO> externalPaymentsAsUser) {
        set(EXTERNAL_PAYMENTS_AS_USER, externalPaymentsAsUser);
    }

    public void setGroupsForUserDirectory(final List<BasicGroupVO> groupsForUserDirectory) {
        set(GROUPS_FOR_USER_DIRECTORY, groupsForUserDirectory);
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

    /**
     * The Integer parameter accepts null alongside any int. For example, setMaxAddresses(0) stores
     * Integer 0, which differs from storing null, and this class gives neither value any special
     * meaning.
     */
    public void setMaxAddresses(final Integer maxAddresses) {
        set(MAX_ADDRESSES, maxAddresses);
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        set(MAX_CUSTOM_IMAGES, maxCustomImages);
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        set(MAX_LANDLINE_PHONES, maxLandlinePhones);
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        set(MAX_MESSAGE_RECIPIENTS, maxMessageRecipients);
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        set(MAX_MOBILE_PHONES, maxMobilePhones);
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        set(MAX_PROFILE_IMAGES, maxProfileImages);
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        set(MAX_SMS_PER_MONTH, maxSmsPerMonth);
    }

    public void setMyAccessClients(final List<ProductMyAccessClientDTO> myAccessClients) {
        set(MY_ACCESS_CLIENTS, myAccessClients);
    }

    public void setMyChannelsAccessEnable(final boolean myChannelsAccessEnable) {
        set(MY_CHANNELS_ACCESS_ENABLE, myChannelsAccessEnable);
    }

    public void setMyContactFields(final List<ProductMyContactFieldDTO> myContactFields) {
        set(MY_CONTACT_FIELDS, myContactFields);
    }

    public void setMyContactsEnable(final boolean myContactsEnable) {
        set(MY_CONTACTS_ENABLE, myContactsEnable);
    }

    public void setMyDashboardSettingsEnable(final boolean myDashboardSettingsEnable) {
        set(MY_DASHBOARD_SETTINGS_ENABLE, myDashboardSettingsEnable);
    }

    public void setMyNotificationSettingsEnable(final boolean myNotificationSettingsEnable) {
        set(MY_NOTIFICATION_SETTINGS_ENABLE, myNotificationSettingsEnable);
    }

    public void setMyProfileFields(final List<ProductMyProfileFieldDTO> myProfileFields) {
        set(MY_PROFILE_FIELDS, myProfileFields);
    }

    public void setMyRecordTypeFields(final List<ProductMyRecordFieldDTO> myRecordTypeFields) {
        set(MY_RECORD_TYPE_FIELDS, myRecordTypeFields);
    }

    public void setPasswordActions(final List<MyProductPasswordActionDTO> passwordActions) {
        set(PASSWORD_ACTIONS, passwordActions);
    }

    public void setPendingUsers(final ViewManageOperation pendingUsers) {
        set(PENDING_USERS, pendingUsers);
    }

    public void setPrincipalTypeSpecificProducts(final List<ProductVO> principalTypeSpecificProducts) {
        set(PRINCIPAL_TYPE_SPECIFIC_PRODUCTS, principalTypeSpecificProducts);
    }

    /**
     * Replaces the whole ProductsCollections value under PRODUCTS; none of the list properties are
     * updated from it.
     */
    public void setProducts(final ProductsCollections products) {
        set(PRODUCTS, products);
    }

    public void setRemovedUsers(final ViewManageOperation removedUsers) {
        set(REMOVED_USERS, removedUsers);
    }

    /**
     * There is no method here to add or remove a single role; this setter replaces the value under
     * ROLES.
     */
    public void setRoles(final Set<Role> roles) {
        set(ROLES, roles);
    }

    public void setSelfPaymentsAsUser(final List<TransferTypeVO> selfPaymentsAsUser) {
        set(SELF_PAYMENTS_AS_USER, selfPaymentsAsUser);
    }

    public void setSystemPaymentsAsUser(final List<TransferTypeVO> systemPaymentsAsUser) {
        set(SYSTEM_PAYMENTS_AS_USER, systemPaymentsAsUser);
    }

    public void setTransferStatusFlows(final List<ProductTransferStatusFlowDTO> transferStatusFlows) {
        set(TRANSFER_STATUS_FLOWS, transferStatusFlows);
    }

    public void setUserAccessClients(final List<ProductUserAccessClientDTO> userAccessClients) {
        set(USER_ACCESS_CLIENTS, userAccessClients);
    }

    public void setUserAccountsAccess(final List<AccountTypeVO> userAccountsAccess) {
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

    public void setUserCustomOperationsRun(final List<CustomOperationVO> userCustomOperationsRun) {
        set(USER_CUSTOM_OPERATIONS_RUN, userCustomOperationsRun);
    }

    public void setUserDocuments(final ViewManageOperation userDocuments) {
        set(USER_DOCUMENTS, userDocuments);
    }

    /**
     * Takes ExternalPaymentOperation items; the TransferTypeVO list for external payments goes
     * through setExternalPaymentsAsUser instead.
     */
    public void setUserExternalPayments(final List<ExternalPaymentOperation> userExternalPayments) {
        set(USER_EXTERNAL_PAYMENTS, userExternalPayments);
    }

    /**
     * Writes only the list; isAllUserGroupAccessibility keeps its own value until
     * setAllUserGroupAccessibility is called.
     */
    public void setUserGroupAccessibility(final List<BasicGroupVO> userGroupAccessibility) {
        set(USER_GROUP_ACCESSIBILITY, userGroupAccessibility);
    }

    public void setUserInvite(final boolean userInvite) {
        set(USER_INVITE, userInvite);
    }

    public void setUserNotificationSettings(final ViewManageOperation userNotificationSettings) {
        set(USER_NOTIFICATION_SETTINGS, userNotificationSettings);
    }

    public void setUserOperators(final ViewManageOperation userOperators) {
        set(USER_OPERATORS, userOperators);
    }

    public void setUserPaymentRequests(final List<PaymentRequestOperation> userPaymentRequests) {
        set(USER_PAYMENT_REQUESTS, userPaymentRequests);
    }

    public void setUserPaymentRequestsSendToSystem(final List<TransferTypeVO> userPaymentRequestsSendToSystem) {
        set(USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, userPaymentRequestsSendToSystem);
    }

    public void setUserPaymentRequestsSendToUser(final List<TransferTypeVO> userPaymentRequestsSendToUser) {
        set(USER_PAYMENT_REQUESTS_SEND_TO_USER, userPaymentRequestsSendToUser);
    }

    /**
     * Each TransferTypeVO setter writes under its own constant; passing the system payment types
     * here would still compile, since all seven of those setters share the parameter type.
     */
    public void setUserPaymentsAsUser(final List<TransferTypeVO> userPaymentsAsUser) {
        set(USER_PAYMENTS_AS_USER, userPaymentsAsUser);
    }

    public void setUserPendingAds(final ViewManageOperation userPendingAds) {
        set(USER_PENDING_ADS, userPendingAds);
    }

    public void setUserPendingWebShop(final ViewManageOperation userPendingWebShop) {
        set(USER_PENDING_WEB_SHOP, userPendingWebShop);
    }

    public void setUserProfileFields(final List<ProductUserProfileFieldDTO> userProfileFields) {
        set(USER_PROFILE_FIELDS, userProfileFields);
    }

    public void setUserRecordTypeFields(final List<ProductRecordFieldDTO> userRecordTypeFields) {
        set(USER_RECORD_TYPE_FIELDS, userRecordTypeFields);
    }

    public void setUserRecurringPayments(final List<RecurringPaymentsOperation> userRecurringPayments) {
        set(USER_RECURRING_PAYMENTS, userRecurringPayments);
    }

    public void setUserScheduledPayments(final List<ScheduledPaymentsOperation> userScheduledPayments) {
        set(USER_SCHEDULED_PAYMENTS, userScheduledPayments);
    }

    public void setUserTickets(final List<TicketsOperation> userTickets) {
        set(USER_TICKETS, userTickets);
    }

    public void setUserTokenTypes(final List<ProductUserTokenTypeDTO> userTokenTypes) {
        set(USER_TOKEN_TYPES, userTokenTypes);
    }

    public void setUserTransferFilters(final List<TransferFilterWithAccountTypeVO> userTransferFilters) {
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
     * Final setter; a call here changes no other property, because every setter in this class
     * writes exactly one constant.
     */
    public void setViewHiddenProfileFields(final boolean viewHiddenProfileFields) {
        set(VIEW_HIDDEN_PROFILE_FIELDS, viewHiddenProfileFields);
    }
}
