/*
 * Describes what an administrator product grants as a flat collection of named properties layered
 * on UserManagementProductDTO. Each permission is a static constant: BasicProperty for one value
 * (a ViewManageOperation, a Boolean flag, an enum choice), SetProperty for collections the getters
 * expose as java.util.Set, and ListProperty for ordered lists of nested DTOs. Every getter and
 * setter only forwards its constant, and the setters also forward the argument, to the inherited
 * get or set. No accessor here inspects its argument or compares one property with another, so
 * related settings are written and read independently of each other.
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
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Holds the fields of an administrator product.
 */
public class AdminProductDTO extends UserManagementProductDTO {

    /**
     * Java serialization compares this fixed identifier instead of one computed from the class
     * shape; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * First of three message-category sets, with the view and manage sets declared just below.
     * They share the element type MessageCategoryVO but are separate keys, so a category in one
     * set is not implied in another. Because the setters take the same parameter type, passing a
     * set to the wrong setter still compiles.
     */
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> SEND_MESSAGES_FROM_SYS_WITH_CAT =
            new SetProperty<MessageCategoryVO, AdminProductDTO>("sendMessagesFromSysWithCat", MessageCategoryVO.class, AdminProductDTO.class);
    /**
     * Held as a Set, so the getter returns java.util.Set and an account type added twice is kept
     * once, judged by its equals method.
     */
    public static final SetProperty<AccountTypeVO, AdminProductDTO> SYSTEM_ACCOUNTS = new SetProperty<AccountTypeVO, AdminProductDTO>("systemAccounts",
            AccountTypeVO.class, AdminProductDTO.class);
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT =
            new SetProperty<MessageCategoryVO, AdminProductDTO>("viewMessagesSentToSysWithCat", MessageCategoryVO.class, AdminProductDTO.class);
    public static final SetProperty<MessageCategoryVO, AdminProductDTO> MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT =
            new SetProperty<MessageCategoryVO, AdminProductDTO>("manageMessagesSentToSysWithCat", MessageCategoryVO.class, AdminProductDTO.class);
    /**
     * This view set and the manage set below hold SystemImageCategoryVO entries apart from the
     * single SYSTEM_IMAGE_CATEGORIES value declared further down. Nothing in this class links the
     * three, so each must be set on its own.
     */
    public static final SetProperty<SystemImageCategoryVO, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES_VIEW =
            new SetProperty<SystemImageCategoryVO, AdminProductDTO>("systemImageCategoriesView", SystemImageCategoryVO.class, AdminProductDTO.class);
    public static final SetProperty<SystemImageCategoryVO, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES_MANAGE =
            new SetProperty<SystemImageCategoryVO, AdminProductDTO>("systemImageCategoriesManage", SystemImageCategoryVO.class, AdminProductDTO.class);
    /**
     * Only a manage set exists for document categories, unlike the view and manage pair for image
     * categories. It sits beside the separate DOCUMENT_CATEGORIES value.
     */
    public static final SetProperty<DocumentCategoryVO, AdminProductDTO> DOCUMENT_CATEGORY_MANAGE = new SetProperty<DocumentCategoryVO, AdminProductDTO>("documentCategoryManage",
            DocumentCategoryVO.class, AdminProductDTO.class);
    /**
     * Five properties hold Set<TransferTypeVO>: this one, the two below,
     * SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER and CHARGEBACK_PAYMENTS_TO_SYSTEM. Since the types
     * match, the compiler cannot catch a transfer-type set handed to the wrong setter.
     */
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_SYSTEM_PAYMENTS = new SetProperty<TransferTypeVO, AdminProductDTO>("systemToSystemPayments",
            TransferTypeVO.class, AdminProductDTO.class);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_USER_PAYMENTS = new SetProperty<TransferTypeVO, AdminProductDTO>("systemToUserPayments",
            TransferTypeVO.class, AdminProductDTO.class);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_TO_USER_EXTERNAL_PAYMENTS = new SetProperty<TransferTypeVO, AdminProductDTO>("systemToUserExternalPayments",
            TransferTypeVO.class, AdminProductDTO.class);
    /**
     * ViewManageOperation constants, like this one, get no fourth constructor argument, while
     * every Boolean constant in this class is built with false as a fourth argument.
     */
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_CONFIGURATION = new BasicProperty<ViewManageOperation, AdminProductDTO>("systemConfiguration",
            ViewManageOperation.class, AdminProductDTO.class);
    /**
     * A single SpecificConfigurationAccess value kept beside the MANAGE_CONFIGURATIONS set of
     * ConfigurationVO below. Their setters store each one without reading the other.
     */
    public static final BasicProperty<SpecificConfigurationAccess, AdminProductDTO> SPECIFIC_CONFIGURATION_ACCESS =
            new BasicProperty<SpecificConfigurationAccess, AdminProductDTO>("specificConfigurationAccess", SpecificConfigurationAccess.class, AdminProductDTO.class);
    public static final SetProperty<ConfigurationVO, AdminProductDTO> MANAGE_CONFIGURATIONS = new SetProperty<ConfigurationVO, AdminProductDTO>("manageConfigurations",
            ConfigurationVO.class, AdminProductDTO.class);
    /**
     * A ListProperty, so the getter returns java.util.List. That keeps insertion order and does
     * not itself reject two entries for the same role. Each entry is an
     * AdminProductAuthorizationRoleDTO carrying a role plus its view and manage flags.
     */
    public static final ListProperty<AdminProductAuthorizationRoleDTO, AdminProductDTO> AUTHORIZATION_ROLES =
            new ListProperty<AdminProductAuthorizationRoleDTO, AdminProductDTO>("authorizationRoles", AdminProductAuthorizationRoleDTO.class, AdminProductDTO.class);
    /**
     * A set of ProductVO references, distinct from MANAGED_PRODUCTS further down, which is an
     * ordered list of ProductManagementDTO entries. The two are stored under different names and
     * read independently.
     */
    public static final SetProperty<ProductVO, AdminProductDTO> MANAGE_INDIVIDUAL_PRODUCTS = new SetProperty<ProductVO, AdminProductDTO>("manageIndividualProducts",
            ProductVO.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> GLOBAL_CONFIGURATION = new BasicProperty<ViewManageOperation, AdminProductDTO>("globalConfiguration",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_CONFIGURATION = new BasicProperty<ViewManageOperation, AdminProductDTO>("userConfiguration",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_ALERTS = new BasicProperty<ViewManageOperation, AdminProductDTO>("systemAlerts",
            ViewManageOperation.class, AdminProductDTO.class);
    /**
     * Boolean flag built with the extra false argument; its getter unboxes the stored Boolean to a
     * primitive.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> USER_REGISTRATION = new BasicProperty<Boolean, AdminProductDTO>("userRegistration", Boolean.class,
            AdminProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_ALERTS = new BasicProperty<ViewManageOperation, AdminProductDTO>("userAlerts",
            ViewManageOperation.class, AdminProductDTO.class);
    /**
     * Voucher access is spread over three properties: this set of VoucherConfigurationVO, the
     * VOUCHER_TYPES value and the VOUCHERS list of ProductAdminVoucherDTO. None refers to the
     * others here.
     */
    public static final SetProperty<VoucherConfigurationVO, AdminProductDTO> ACCESSIBLE_VOUCHER_CONFIGURATIONS =
            new SetProperty<VoucherConfigurationVO, AdminProductDTO>("accessibleVoucherConfigurations", VoucherConfigurationVO.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCOUNT_CONFIGURATION = new BasicProperty<ViewManageOperation, AdminProductDTO>("accountConfiguration",
            ViewManageOperation.class, AdminProductDTO.class);
    /**
     * Despite the name, this holds one ViewManageOperation value, not a collection of groups. The
     * GroupVO set is ACCESSIBLE_ADMIN_GROUPS, declared further down.
     */
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCESSIBLE_GROUPS = new BasicProperty<ViewManageOperation, AdminProductDTO>("accessibleGroups",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ERROR_LOG = new BasicProperty<ViewManageOperation, AdminProductDTO>("errorLog",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> AD_CONFIGURATION = new BasicProperty<ViewManageOperation, AdminProductDTO>("adConfiguration",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> MESSAGE_CATEGORIES = new BasicProperty<ViewManageOperation, AdminProductDTO>("messageCategories",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_REPORTS = new BasicProperty<ViewManageOperation, AdminProductDTO>("systemReports",
            ViewManageOperation.class, AdminProductDTO.class);
    /**
     * Boolean flag with the extra false argument, read through isSmsMessages.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> SMS_MESSAGES = new BasicProperty<Boolean, AdminProductDTO>("smsMessages", Boolean.class,
            AdminProductDTO.class, false);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> SYSTEM_IMAGE_CATEGORIES = new BasicProperty<ViewManageOperation, AdminProductDTO>("systemImageCategories",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> DOCUMENT_CATEGORIES = new BasicProperty<ViewManageOperation, AdminProductDTO>("documentCategories",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER =
            new SetProperty<TransferTypeVO, AdminProductDTO>("systemPaymentRequestsSendToUser", TransferTypeVO.class, AdminProductDTO.class);
    /**
     * These four sets hold operation values of distinct types (PaymentRequestOperation,
     * ExternalPaymentOperation, RecurringPaymentsOperation, ScheduledPaymentsOperation). That lets
     * the compiler reject a set of one kind passed to another's setter.
     */
    public static final SetProperty<PaymentRequestOperation, AdminProductDTO> SYSTEM_PAYMENT_REQUESTS = new SetProperty<PaymentRequestOperation, AdminProductDTO>("systemPaymentRequests",
            PaymentRequestOperation.class, AdminProductDTO.class);
    public static final SetProperty<ExternalPaymentOperation, AdminProductDTO> SYSTEM_EXTERNAL_PAYMENTS =
            new SetProperty<ExternalPaymentOperation, AdminProductDTO>("systemExternalPayments", ExternalPaymentOperation.class, AdminProductDTO.class);
    public static final SetProperty<RecurringPaymentsOperation, AdminProductDTO> SYSTEM_RECURRING_PAYMENTS =
            new SetProperty<RecurringPaymentsOperation, AdminProductDTO>("systemRecurringPayments", RecurringPaymentsOperation.class, AdminProductDTO.class);
    public static final SetProperty<ScheduledPaymentsOperation, AdminProductDTO> SYSTEM_SCHEDULED_PAYMENTS =
            new SetProperty<ScheduledPaymentsOperation, AdminProductDTO>("systemScheduledPayments", ScheduledPaymentsOperation.class, AdminProductDTO.class);
    /**
     * Boolean flag, not a set of operations like the payment entries above it.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> SYSTEM_AUTHORIZED_PAYMENTS_CANCEL = new BasicProperty<Boolean, AdminProductDTO>("systemAuthorizedPaymentsCancel",
            Boolean.class, AdminProductDTO.class, false);
    public static final SetProperty<TransferTypeVO, AdminProductDTO> CHARGEBACK_PAYMENTS_TO_SYSTEM = new SetProperty<TransferTypeVO, AdminProductDTO>("chargebackPaymentsToSystem",
            TransferTypeVO.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> ACCOUNT_FEE_CHARGES = new BasicProperty<ViewManageOperation, AdminProductDTO>("accountFeeCharges",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> VOUCHER_TYPES = new BasicProperty<ViewManageOperation, AdminProductDTO>("voucherTypes",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<Boolean, AdminProductDTO> LOGIN_USERS = new BasicProperty<Boolean, AdminProductDTO>("loginUsers", Boolean.class,
            AdminProductDTO.class, false);
    /**
     * Set of ImportOperation values; duplicates collapse by the Set contract.
     */
    public static final SetProperty<ImportOperation, AdminProductDTO> IMPORTS = new SetProperty<ImportOperation, AdminProductDTO>("imports", ImportOperation.class,
            AdminProductDTO.class);
    public static final BasicProperty<ViewManageOperation, AdminProductDTO> USER_GROUP = new BasicProperty<ViewManageOperation, AdminProductDTO>("userGroup",
            ViewManageOperation.class, AdminProductDTO.class);
    public static final BasicProperty<Boolean, AdminProductDTO> SEND_MESSAGES_TO_GROUPS = new BasicProperty<Boolean, AdminProductDTO>("sendMessagesToGroups",
            Boolean.class, AdminProductDTO.class, false);
    /**
     * Set of LanguageVO entries stored under the name applicationTranslation.
     */
    public static final SetProperty<LanguageVO, AdminProductDTO> APPLICATION_TRANSLATION = new SetProperty<LanguageVO, AdminProductDTO>("applicationTranslation",
            LanguageVO.class, AdminProductDTO.class);
    public static final ListProperty<ProductAdminVoucherDTO, AdminProductDTO> VOUCHERS = new ListProperty<ProductAdminVoucherDTO, AdminProductDTO>("vouchers",
            ProductAdminVoucherDTO.class, AdminProductDTO.class);
    /**
     * Holds one AdminGroupAccessibility constant (NONE, SPECIFIC or ALL). It is stored apart from
     * the ACCESSIBLE_ADMIN_GROUPS set declared below, and neither setter adjusts the other.
     */
    public static final BasicProperty<AdminGroupAccessibility, AdminProductDTO> ADMIN_GROUP_ACCESSIBILITY =
            new BasicProperty<AdminGroupAccessibility, AdminProductDTO>("adminGroupAccessibility", AdminGroupAccessibility.class, AdminProductDTO.class);
    public static final BasicProperty<Boolean, AdminProductDTO> SYSTEM_REPORTS_USERS = new BasicProperty<Boolean, AdminProductDTO>("systemReportsUsers",
            Boolean.class, AdminProductDTO.class, false);
    public static final SetProperty<GroupVO, AdminProductDTO> ACCESSIBLE_ADMIN_GROUPS = new SetProperty<GroupVO, AdminProductDTO>("accessibleAdminGroups",
            GroupVO.class, AdminProductDTO.class);
    /**
     * Set whose elements are TransferFilterWithAccountTypeVO entries, so a filter and its account
     * type travel as one element.
     */
    public static final SetProperty<TransferFilterWithAccountTypeVO, AdminProductDTO> SYSTEM_TRANSFER_FILTERS =
            new SetProperty<TransferFilterWithAccountTypeVO, AdminProductDTO>("systemTransferFilters", TransferFilterWithAccountTypeVO.class, AdminProductDTO.class);
    /**
     * Ordered list of ProductRecordFieldDTO entries; the getter returns java.util.List rather than
     * Set.
     */
    public static final ListProperty<ProductRecordFieldDTO, AdminProductDTO> SYSTEM_RECORD_TYPE_FIELDS =
            new ListProperty<ProductRecordFieldDTO, AdminProductDTO>("systemRecordTypeFields", ProductRecordFieldDTO.class, AdminProductDTO.class);
    public static final ListProperty<ProductManagementDTO, AdminProductDTO> MANAGED_PRODUCTS = new ListProperty<ProductManagementDTO, AdminProductDTO>("managedProducts",
            ProductManagementDTO.class, AdminProductDTO.class);
    /**
     * Set of CustomOperationVO entries stored under the name systemCustomOperationsRun.
     */
    public static final SetProperty<CustomOperationVO, AdminProductDTO> SYSTEM_CUSTOM_OPERATIONS_RUN = new SetProperty<CustomOperationVO, AdminProductDTO>("systemCustomOperationsRun",
            CustomOperationVO.class, AdminProductDTO.class);
    /**
     * Last Boolean flag, also built with the extra false argument.
     */
    public static final BasicProperty<Boolean, AdminProductDTO> NOTIFICATIONS = new BasicProperty<Boolean, AdminProductDTO>("notifications", Boolean.class,
            AdminProductDTO.class, false);

    /**
     * Getters follow in alphabetical order, not declaration order. Each returns whatever the
     * inherited get yields for its constant, with the static type fixed by the constant's type
     * argument.
     */
    public Set<GroupVO> getAccessibleAdminGroups() {
        return get(ACCESSIBLE_ADMIN_GROUPS);
    }

    /**
     * Returns a ViewManageOperation value, not the GroupVO set that getAccessibleAdminGroups
     * returns.
     */
    public ViewManageOperation getAccessibleGroups() {
        return get(ACCESSIBLE_GROUPS);
    }

    public Set<VoucherConfigurationVO> getAccessibleVoucherConfigurations() {
        return get(ACCESSIBLE_VOUCHER_CONFIGURATIONS);
    }

    public ViewManageOperation getAccountConfiguration() {
        return get(ACCOUNT_CONFIGURATION);
    }

    public ViewManageOperation getAccountFeeCharges() {
        return get(ACCOUNT_FEE_CHARGES);
    }

    public ViewManageOperation getAdConfiguration() {
        return get(AD_CONFIGURATION);
    }

    /**
     * Returns the enum choice alone; callers who need the specific groups also read
     * getAccessibleAdminGroups.
     */
    public AdminGroupAccessibility getAdminGroupAccessibility() {
        return get(ADMIN_GROUP_ACCESSIBILITY);
    }

    public Set<LanguageVO> getApplicationTranslation() {
        return get(APPLICATION_TRANSLATION);
    }

    /**
     * Each element pairs a role with its view and manage flags, read through isView and isManage
     * on the element.
     */
    public List<AdminProductAuthorizationRoleDTO> getAuthorizationRoles() {
        return get(AUTHORIZATION_ROLES);
    }

    public Set<TransferTypeVO> getChargebackPaymentsToSystem() {
        return get(CHARGEBACK_PAYMENTS_TO_SYSTEM);
    }

    public ViewManageOperation getDocumentCategories() {
        return get(DOCUMENT_CATEGORIES);
    }

    public Set<DocumentCategoryVO> getDocumentCategoryManage() {
        return get(DOCUMENT_CATEGORY_MANAGE);
    }

    public ViewManageOperation getErrorLog() {
        return get(ERROR_LOG);
    }

    public ViewManageOperation getGlobalConfiguration() {
        return get(GLOBAL_CONFIGURATION);
    }

    public Set<ImportOperation> getImports() {
        return get(IMPORTS);
    }

    public Set<ConfigurationVO> getManageConfigurations() {
        return get(MANAGE_CONFIGURATIONS);
    }

    /**
     * Returns the set of ProductVO references, not the ProductManagementDTO list from
     * getManagedProducts.
     */
    public Set<ProductVO> getManageIndividualProducts() {
        return get(MANAGE_INDIVIDUAL_PRODUCTS);
    }

    public Set<MessageCategoryVO> getManageMessagesSentToSysWithCat() {
        return get(MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT);
    }

    /**
     * Ordered list of ProductManagementDTO entries, unlike the ProductVO set returned above.
     */
    public List<ProductManagementDTO> getManagedProducts() {
        return get(MANAGED_PRODUCTS);
    }

    public ViewManageOperation getMessageCategories() {
        return get(MESSAGE_CATEGORIES);
    }

    public Set<MessageCategoryVO> getSendMessagesFromSysWithCat() {
        return get(SEND_MESSAGES_FROM_SYS_WITH_CAT);
    }

    public SpecificConfigurationAccess getSpecificConfigurationAccess() {
        return get(SPECIFIC_CONFIGURATION_ACCESS);
    }

    public Set<AccountTypeVO> getSystemAccounts() {
        return get(SYSTEM_ACCOUNTS);
    }

    public ViewManageOperation getSystemAlerts() {
        return get(SYSTEM_ALERTS);
    }

    public ViewManageOperation getSystemConfiguration() {
        return get(SYSTEM_CONFIGURATION);
    }

    public Set<CustomOperationVO> getSystemCustomOperationsRun() {
        return get(SYSTEM_CUSTOM_OPERATIONS_RUN);
    }

    public Set<ExternalPaymentOperation> getSystemExternalPayments() {
        return get(SYSTEM_EXTERNAL_PAYMENTS);
    }

    /**
     * Returns the single ViewManageOperation value; the per-category view and manage sets come
     * from the two getters below.
     */
    public ViewManageOperation getSystemImageCategories() {
        return get(SYSTEM_IMAGE_CATEGORIES);
    }

    public Set<SystemImageCategoryVO> getSystemImageCategoriesManage() {
        return get(SYSTEM_IMAGE_CATEGORIES_MANAGE);
    }

    public Set<SystemImageCategoryVO> getSystemImageCategoriesView() {
        return get(SYSTEM_IMAGE_CATEGORIES_VIEW);
    }

    public Set<PaymentRequestOperation> getSystemPaymentRequests() {
        return get(SYSTEM_PAYMENT_REQUESTS);
    }

    public Set<TransferTypeVO> getSystemPaymentRequestsSendToUser() {
        return get(SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    public List<ProductRecordFieldDTO> getSystemRecordTypeFields() {
        return get(SYSTEM_RECORD_TYPE_FIELDS);
    }

    public Set<RecurringPaymentsOperation> getSystemRecurringPayments() {
        return get(SYSTEM_RECURRING_PAYMENTS);
    }

    public ViewManageOperation getSystemReports() {
        return get(SYSTEM_REPORTS);
    }

    public Set<ScheduledPaymentsOperation> getSystemScheduledPayments() {
        return get(SYSTEM_SCHEDULED_PAYMENTS);
    }

    public Set<TransferTypeVO> getSystemToSystemPayments() {
        return get(SYSTEM_TO_SYSTEM_PAYMENTS);
    }

    public Set<TransferTypeVO> getSystemToUserExternalPayments() {
        return get(SYSTEM_TO_USER_EXTERNAL_PAYMENTS);
    }

    public Set<TransferTypeVO> getSystemToUserPayments() {
        return get(SYSTEM_TO_USER_PAYMENTS);
    }

    public Set<TransferFilterWithAccountTypeVO> getSystemTransferFilters() {
        return get(SYSTEM_TRANSFER_FILTERS);
    }

    public ViewManageOperation getUserAlerts() {
        return get(USER_ALERTS);
    }

    public ViewManageOperation getUserConfiguration() {
        return get(USER_CONFIGURATION);
    }

    public ViewManageOperation getUserGroup() {
        return get(USER_GROUP);
    }

    public Set<MessageCategoryVO> getViewMessagesSentToSysWithCat() {
        return get(VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT);
    }

    public ViewManageOperation getVoucherTypes() {
        return get(VOUCHER_TYPES);
    }

    public List<ProductAdminVoucherDTO> getVouchers() {
        return get(VOUCHERS);
    }

    /**
     * Boolean getters start here. Each unboxes the Boolean from get, so a null stored value would
     * throw NullPointerException.
     */
    public boolean isLoginUsers() {
        return get(LOGIN_USERS);
    }

    public boolean isNotifications() {
        return get(NOTIFICATIONS);
    }

    public boolean isSendMessagesToGroups() {
        return get(SEND_MESSAGES_TO_GROUPS);
    }

    public boolean isSmsMessages() {
        return get(SMS_MESSAGES);
    }

    public boolean isSystemAuthorizedPaymentsCancel() {
        return get(SYSTEM_AUTHORIZED_PAYMENTS_CANCEL);
    }

    public boolean isSystemReportsUsers() {
        return get(SYSTEM_REPORTS_USERS);
    }

    /**
     * Last of the primitive boolean getters, unboxed the same way as the others.
     */
    public boolean isUserRegistration() {
        return get(USER_REGISTRATION);
    }

    /**
     * Setters follow, also alphabetical. Each passes its argument unchanged to the inherited set
     * under the matching constant, without checking it.
     */
    public void setAccessibleAdminGroups(final Set<GroupVO> accessibleAdminGroups) {
        set(ACCESSIBLE_ADMIN_GROUPS, accessibleAdminGroups);
    }

    public void setAccessibleGroups(final ViewManageOperation accessibleGroups) {
        set(ACCESSIBLE_GROUPS, accessibleGroups);
    }

    public void setAccessibleVoucherConfigurations(final Set<VoucherConfigurationVO> accessibleVoucherConfigurations) {
        set(ACCESSIBLE_VOUCHER_CONFIGURATIONS, accessibleVoucherConfigurations);
    }

    public void setAccountConfiguration(final ViewManageOperation accountConfiguration) {
        set(ACCOUNT_CONFIGURATION, accountConfiguration);
    }

    public void setAccountFeeCharges(final ViewManageOperation accountFeeCharges) {
        set(ACCOUNT_FEE_CHARGES, accountFeeCharges);
    }

    public void setAdConfiguration(final ViewManageOperation adConfiguration) {
        set(AD_CONFIGURATION, adConfiguration);
    }

    /**
     * Stores only the enum value; the ACCESSIBLE_ADMIN_GROUPS set is left as it was, so switching
     * to NONE does not clear the groups.
     */
    public void setAdminGroupAccessibility(final AdminGroupAccessibility adminGroupAccessibility) {
        set(ADMIN_GROUP_ACCESSIBILITY, adminGroupAccessibility);
    }

    public void setApplicationTranslation(final Set<LanguageVO> applicationTranslation) {
        set(APPLICATION_TRANSLATION, applicationTranslation);
    }

    /**
     * Stores the whole list under AUTHORIZATION_ROLES; entries for the same role are not merged
     * here.
     */
    public void setAuthorizationRoles(final List<AdminProductAuthorizationRoleDTO> authorizationRoles) {
        set(AUTHORIZATION_ROLES, authorizationRoles);
    }

    public void setChargebackPaymentsToSystem(final Set<TransferTypeVO> chargebackPaymentsToSystem) {
        set(CHARGEBACK_PAYMENTS_TO_SYSTEM, chargebackPaymentsToSystem);
    }

    public void setDocumentCategories(final ViewManageOperation documentCategories) {
        set(DOCUMENT_CATEGORIES, documentCategories);
    }

    public void setDocumentCategoryManage(final Set<DocumentCategoryVO> documentCategoryManage) {
        set(DOCUMENT_CATEGORY_MANAGE, documentCategoryManage);
    }

    public void setErrorLog(final ViewManageOperation errorLog) {
        set(ERROR_LOG, errorLog);
    }

    public void setGlobalConfiguration(final ViewManageOperation globalConfiguration) {
        set(GLOBAL_CONFIGURATION, globalConfiguration);
    }

    public void setImports(final Set<ImportOperation> imports) {
        set(IMPORTS, imports);
    }

    /**
     * The primitive is autoboxed to Boolean before set receives it, as in every boolean setter
     * here.
     */
    public void setLoginUsers(final boolean loginUsers) {
        set(LOGIN_USERS, loginUsers);
    }

    public void setManageConfigurations(final Set<ConfigurationVO> manageConfigurations) {
        set(MANAGE_CONFIGURATIONS, manageConfigurations);
    }

    public void setManageIndividualProducts(final Set<ProductVO> manageIndividualProducts) {
        set(MANAGE_INDIVIDUAL_PRODUCTS, manageIndividualProducts);
    }

    public void setManageMessagesSentToSysWithCat(final Set<MessageCategoryVO> manageMessagesSentToSysWithCat) {
        set(MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, manageMessagesSentToSysWithCat);
    }

    /**
     * Stores the list under MANAGED_PRODUCTS, apart from the ProductVO set written by
     * setManageIndividualProducts.
     */
    public void setManagedProducts(final List<ProductManagementDTO> managedProducts) {
        set(MANAGED_PRODUCTS, managedProducts);
    }

    public void setMessageCategories(final ViewManageOperation messageCategories) {
        set(MESSAGE_CATEGORIES, messageCategories);
    }

    public void setNotifications(final boolean notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setSendMessagesFromSysWithCat(final Set<MessageCategoryVO> sendMessagesFromSysWithCat) {
        set(SEND_MESSAGES_FROM_SYS_WITH_CAT, sendMessagesFromSysWithCat);
    }

    public void setSendMessagesToGroups(final boolean sendMessagesToGroups) {
        set(SEND_MESSAGES_TO_GROUPS, sendMessagesToGroups);
    }

    public void setSmsMessages(final boolean smsMessages) {
        set(SMS_MESSAGES, smsMessages);
    }

    /**
     * Writes only the access value; MANAGE_CONFIGURATIONS is written separately through
     * setManageConfigurations.
     */
    public void setSpecificConfigurationAccess(final SpecificConfigurationAccess specificConfigurationAccess) {
        set(SPECIFIC_CONFIGURATION_ACCESS, specificConfigurationAccess);
    }

    public void setSystemAccounts(final Set<AccountTypeVO> systemAccounts) {
        set(SYSTEM_ACCOUNTS, systemAccounts);
    }

    public void setSystemAlerts(final ViewManageOperation systemAlerts) {
        set(SYSTEM_ALERTS, systemAlerts);
    }

    public void setSystemAuthorizedPaymentsCancel(final boolean systemAuthorizedPaymentsCancel) {
        set(SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, systemAuthorizedPaymentsCancel);
    }

    public void setSystemConfiguration(final ViewManageOperation systemConfiguration) {
        set(SYSTEM_CONFIGURATION, systemConfiguration);
    }

    public void setSystemCustomOperationsRun(final Set<CustomOperationVO> systemCustomOperationsRun) {
        set(SYSTEM_CUSTOM_OPERATIONS_RUN, systemCustomOperationsRun);
    }

    public void setSystemExternalPayments(final Set<ExternalPaymentOperation> systemExternalPayments) {
        set(SYSTEM_EXTERNAL_PAYMENTS, systemExternalPayments);
    }

    public void setSystemImageCategories(final ViewManageOperation systemImageCategories) {
        set(SYSTEM_IMAGE_CATEGORIES, systemImageCategories);
    }

    /**
     * This manage set and the view set written next are separate from the SYSTEM_IMAGE_CATEGORIES
     * value, which only setSystemImageCategories writes.
     */
    public void setSystemImageCategoriesManage(final Set<SystemImageCategoryVO> systemImageCategoriesManage) {
        set(SYSTEM_IMAGE_CATEGORIES_MANAGE, systemImageCategoriesManage);
    }

    public void setSystemImageCategoriesView(final Set<SystemImageCategoryVO> systemImageCategoriesView) {
        set(SYSTEM_IMAGE_CATEGORIES_VIEW, systemImageCategoriesView);
    }

    public void setSystemPaymentRequests(final Set<PaymentRequestOperation> systemPaymentRequests) {
        set(SYSTEM_PAYMENT_REQUESTS, systemPaymentRequests);
    }

    public void setSystemPaymentRequestsSendToUser(final Set<TransferTypeVO> systemPaymentRequestsSendToUser) {
        set(SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, systemPaymentRequestsSendToUser);
    }

    /**
     * Stores the ordered list of record fields under SYSTEM_RECORD_TYPE_FIELDS.
     */
    public void setSystemRecordTypeFields(final List<ProductRecordFieldDTO> systemRecordTypeFields) {
        set(SYSTEM_RECORD_TYPE_FIELDS, systemRecordTypeFields);
    }

    public void setSystemRecurringPayments(final Set<RecurringPaymentsOperation> systemRecurringPayments) {
        set(SYSTEM_RECURRING_PAYMENTS, systemRecurringPayments);
    }

    public void setSystemReports(final ViewManageOperation systemReports) {
        set(SYSTEM_REPORTS, systemReports);
    }

    public void setSystemReportsUsers(final boolean systemReportsUsers) {
        set(SYSTEM_REPORTS_USERS, systemReportsUsers);
    }

    public void setSystemScheduledPayments(final Set<ScheduledPaymentsOperation> systemScheduledPayments) {
        set(SYSTEM_SCHEDULED_PAYMENTS, systemScheduledPayments);
    }

    /**
     * This setter and the two after it all take Set<TransferTypeVO>, so calling the wrong one
     * compiles and simply stores the set under a different property.
     */
    public void setSystemToSystemPayments(final Set<TransferTypeVO> systemToSystemPayments) {
        set(SYSTEM_TO_SYSTEM_PAYMENTS, systemToSystemPayments);
    }

    public void setSystemToUserExternalPayments(final Set<TransferTypeVO> systemToUserExternalPayments) {
        set(SYSTEM_TO_USER_EXTERNAL_PAYMENTS, systemToUserExternalPayments);
    }

    public void setSystemToUserPayments(final Set<TransferTypeVO> systemToUserPayments) {
        set(SYSTEM_TO_USER_PAYMENTS, systemToUserPayments);
    }

    public void setSystemTransferFilters(final Set<TransferFilterWithAccountTypeVO> systemTransferFilters) {
        set(SYSTEM_TRANSFER_FILTERS, systemTransferFilters);
    }

    public void setUserAlerts(final ViewManageOperation userAlerts) {
        set(USER_ALERTS, userAlerts);
    }

    public void setUserConfiguration(final ViewManageOperation userConfiguration) {
        set(USER_CONFIGURATION, userConfiguration);
    }

    /**
     * Writes the USER_GROUP ViewManageOperation value only.
     */
    public void setUserGroup(final ViewManageOperation userGroup) {
        set(USER_GROUP, userGroup);
    }

    public void setUserRegistration(final boolean userRegistration) {
        set(USER_REGISTRATION, userRegistration);
    }

    public void setViewMessagesSentToSysWithCat(final Set<MessageCategoryVO> viewMessagesSentToSysWithCat) {
        set(VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, viewMessagesSentToSysWithCat);
    }

    public void setVoucherTypes(final ViewManageOperation voucherTypes) {
        set(VOUCHER_TYPES, voucherTypes);
    }

    /**
     * Stores the ordered ProductAdminVoucherDTO list under VOUCHERS, apart from the voucher
     * configuration set and the voucher types value.
     */
    public void setVouchers(final List<ProductAdminVoucherDTO> vouchers) {
        set(VOUCHERS, vouchers);
    }
}
