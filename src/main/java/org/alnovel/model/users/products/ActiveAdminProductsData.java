/*
 * Collects the administrator-specific permissions on top of what ActiveProductsData already holds,
 * as one property bag. Each permission is a static property constant keyed to this class, and
 * every getter and setter passes that constant to the inherited get or set. The 43 constants come
 * in four shapes: 16 ViewManageOperation values, 7 boolean flags, 19 lists of operations, value
 * objects or product DTOs, and one SpecificConfigurationAccess value. Nothing here derives one
 * permission from another, so whoever fills the object must set each one that callers will read.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * The permissions an administrator has from his active products.
 */
public class ActiveAdminProductsData extends ActiveProductsData {

    private static final long serialVersionUID = 1L;

    /**
     * A list of ProductAdminVoucherDTO entries, stored as given; the class keeps no uniqueness or
     * ordering rule for them.
     */
    public static final ListProperty<ProductAdminVoucherDTO, ActiveAdminProductsData> VOUCHERS = new ListProperty<ProductAdminVoucherDTO, ActiveAdminProductsData>("vouchers",
            ProductAdminVoucherDTO.class, ActiveAdminProductsData.class);
    /**
     * The user, global, system and account configuration permissions are four separate
     * ViewManageOperation values. None is inferred from another, so granting system configuration
     * says nothing about user configuration unless both are set.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_CONFIGURATION =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("userConfiguration", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> GLOBAL_CONFIGURATION =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("globalConfiguration", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_CONFIGURATION =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("systemConfiguration", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCOUNT_CONFIGURATION =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("accountConfiguration", ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * accessibleGroups is distinct from the userGroup property further down, even though both are
     * ViewManageOperation values; they are read through different getters and can hold different
     * values.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCESSIBLE_GROUPS =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("accessibleGroups", ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * System alerts, error log, ad configuration and message categories follow the same
     * single-value pattern. Their constructors have no trailing argument, and their getters return
     * the object without unboxing.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_ALERTS = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("systemAlerts",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ERROR_LOG = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("errorLog",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> AD_CONFIGURATION =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("adConfiguration", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> MESSAGE_CATEGORIES =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("messageCategories", ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * systemReports, a ViewManageOperation, and systemReportsUsers, a boolean, are stored
     * separately; setting one leaves the other as it was.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_REPORTS = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("systemReports",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * Boolean flags like this one are built with a trailing false argument. Their is-getters unbox
     * into a primitive boolean, so a null returned by get would raise NullPointerException.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SYSTEM_REPORTS_USERS = new BasicProperty<Boolean, ActiveAdminProductsData>("systemReportsUsers",
            Boolean.class, ActiveAdminProductsData.class, false);
    /**
     * smsMessages is a plain flag with no per-item list, unlike the payment permissions below.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SMS_MESSAGES = new BasicProperty<Boolean, ActiveAdminProductsData>("smsMessages",
            Boolean.class, ActiveAdminProductsData.class, false);
    /**
     * Image categories and document categories here are view/manage levels, while
     * documentCategoryManage at the end lists specific DocumentCategoryVO entries; the class does
     * not reconcile the two.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> SYSTEM_IMAGE_CATEGORIES =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("systemImageCategories", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> DOCUMENT_CATEGORIES =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("documentCategories", ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * The four system payment lists each hold values of a different operation type: payment
     * requests, external, recurring and scheduled payments. An operation granted for one kind must
     * go into that kind's list, and the element types keep the lists from being swapped.
     */
    public static final ListProperty<PaymentRequestOperation, ActiveAdminProductsData> SYSTEM_PAYMENT_REQUESTS =
            new ListProperty<PaymentRequestOperation, ActiveAdminProductsData>("systemPaymentRequests", PaymentRequestOperation.class, ActiveAdminProductsData.class);
    public static final ListProperty<ExternalPaymentOperation, ActiveAdminProductsData> SYSTEM_EXTERNAL_PAYMENTS =
            new ListProperty<ExternalPaymentOperation, ActiveAdminProductsData>("systemExternalPayments", ExternalPaymentOperation.class, ActiveAdminProductsData.class);
    public static final ListProperty<RecurringPaymentsOperation, ActiveAdminProductsData> SYSTEM_RECURRING_PAYMENTS =
            new ListProperty<RecurringPaymentsOperation, ActiveAdminProductsData>("systemRecurringPayments", RecurringPaymentsOperation.class, ActiveAdminProductsData.class);
    public static final ListProperty<ScheduledPaymentsOperation, ActiveAdminProductsData> SYSTEM_SCHEDULED_PAYMENTS =
            new ListProperty<ScheduledPaymentsOperation, ActiveAdminProductsData>("systemScheduledPayments", ScheduledPaymentsOperation.class, ActiveAdminProductsData.class);
    /**
     * Account fee charges and voucher types are ViewManageOperation values, stored independently
     * of the vouchers and voucher configuration lists.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> ACCOUNT_FEE_CHARGES =
            new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("accountFeeCharges", ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> VOUCHER_TYPES = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("voucherTypes",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * A single flag covering notifications, with no finer breakdown in this class.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> NOTIFICATIONS = new BasicProperty<Boolean, ActiveAdminProductsData>("notifications",
            Boolean.class, ActiveAdminProductsData.class, false);
    /**
     * userAlerts is kept apart from systemAlerts; each has its own constant and accessor pair.
     */
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_ALERTS = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("userAlerts",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    /**
     * userRegistration and loginUsers are independent flags; neither implies the other here.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> USER_REGISTRATION = new BasicProperty<Boolean, ActiveAdminProductsData>("userRegistration",
            Boolean.class, ActiveAdminProductsData.class, false);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> LOGIN_USERS = new BasicProperty<Boolean, ActiveAdminProductsData>("loginUsers",
            Boolean.class, ActiveAdminProductsData.class, false);
    /**
     * Granting an import operation means adding it to this list of ImportOperation values; there
     * is no separate flag for it.
     */
    public static final ListProperty<ImportOperation, ActiveAdminProductsData> IMPORTS = new ListProperty<ImportOperation, ActiveAdminProductsData>("imports",
            ImportOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<ViewManageOperation, ActiveAdminProductsData> USER_GROUP = new BasicProperty<ViewManageOperation, ActiveAdminProductsData>("userGroup",
            ViewManageOperation.class, ActiveAdminProductsData.class);
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SEND_MESSAGES_TO_GROUPS = new BasicProperty<Boolean, ActiveAdminProductsData>("sendMessagesToGroups",
            Boolean.class, ActiveAdminProductsData.class, false);
    /**
     * Holds ProductRecordFieldDTO entries for system record types, as a list with no uniqueness
     * rule here.
     */
    public static final ListProperty<ProductRecordFieldDTO, ActiveAdminProductsData> SYSTEM_RECORD_TYPE_FIELDS =
            new ListProperty<ProductRecordFieldDTO, ActiveAdminProductsData>("systemRecordTypeFields", ProductRecordFieldDTO.class, ActiveAdminProductsData.class);
    /**
     * Holds AdminProductAuthorizationRoleDTO entries; this class keeps them as a plain list and
     * does not look inside them.
     */
    public static final ListProperty<AdminProductAuthorizationRoleDTO, ActiveAdminProductsData> AUTHORIZATION_ROLES =
            new ListProperty<AdminProductAuthorizationRoleDTO, ActiveAdminProductsData>("authorizationRoles", AdminProductAuthorizationRoleDTO.class, ActiveAdminProductsData.class);
    /**
     * Voucher configurations are VoucherConfigurationVO references, separate from the vouchers DTO
     * list and the voucherTypes level above.
     */
    public static final ListProperty<VoucherConfigurationVO, ActiveAdminProductsData> ACCESSIBLE_VOUCHER_CONFIGURATIONS =
            new ListProperty<VoucherConfigurationVO, ActiveAdminProductsData>("accessibleVoucherConfigurations", VoucherConfigurationVO.class, ActiveAdminProductsData.class);
    /**
     * System transfer filters are TransferFilterWithAccountTypeVO entries; nothing here links them
     * to the systemAccounts list.
     */
    public static final ListProperty<TransferFilterWithAccountTypeVO, ActiveAdminProductsData> SYSTEM_TRANSFER_FILTERS =
            new ListProperty<TransferFilterWithAccountTypeVO, ActiveAdminProductsData>("systemTransferFilters", TransferFilterWithAccountTypeVO.class, ActiveAdminProductsData.class);
    /**
     * Five lists share the TransferTypeVO element type: payment requests sent to users,
     * system-to-system, system-to-user, chargebacks to system, and system-to-user external
     * payments. Because the types match, the compiler cannot catch a list passed to the wrong
     * setter.
     */
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER =
            new ListProperty<TransferTypeVO, ActiveAdminProductsData>("systemPaymentRequestsSendToUser", TransferTypeVO.class, ActiveAdminProductsData.class);
    /**
     * manageConfigurations lists specific ConfigurationVO entries, while
     * specificConfigurationAccess below holds a single value; the two are set separately.
     */
    public static final ListProperty<ConfigurationVO, ActiveAdminProductsData> MANAGE_CONFIGURATIONS = new ListProperty<ConfigurationVO, ActiveAdminProductsData>("manageConfigurations",
            ConfigurationVO.class, ActiveAdminProductsData.class);
    public static final BasicProperty<SpecificConfigurationAccess, ActiveAdminProductsData> SPECIFIC_CONFIGURATION_ACCESS =
            new BasicProperty<SpecificConfigurationAccess, ActiveAdminProductsData>("specificConfigurationAccess", SpecificConfigurationAccess.class, ActiveAdminProductsData.class);
    /**
     * Lists the CustomOperationVO entries that can be run for the system.
     */
    public static final ListProperty<CustomOperationVO, ActiveAdminProductsData> SYSTEM_CUSTOM_OPERATIONS_RUN =
            new ListProperty<CustomOperationVO, ActiveAdminProductsData>("systemCustomOperationsRun", CustomOperationVO.class, ActiveAdminProductsData.class);
    /**
     * System accounts are given as AccountTypeVO entries rather than as individual accounts.
     */
    public static final ListProperty<AccountTypeVO, ActiveAdminProductsData> SYSTEM_ACCOUNTS = new ListProperty<AccountTypeVO, ActiveAdminProductsData>("systemAccounts",
            AccountTypeVO.class, ActiveAdminProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_SYSTEM_PAYMENTS =
            new ListProperty<TransferTypeVO, ActiveAdminProductsData>("systemToSystemPayments", TransferTypeVO.class, ActiveAdminProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<TransferTypeVO, ActiveAdminProductsData>("systemToUserPayments",
            TransferTypeVO.class, ActiveAdminProductsData.class);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> CHARGEBACK_PAYMENTS_TO_SYSTEM =
            new ListProperty<TransferTypeVO, ActiveAdminProductsData>("chargebackPaymentsToSystem", TransferTypeVO.class, ActiveAdminProductsData.class);
    /**
     * The only boolean among the payment permissions; it is unboxed by
     * isSystemAuthorizedPaymentsCancel.
     */
    public static final BasicProperty<Boolean, ActiveAdminProductsData> SYSTEM_AUTHORIZED_PAYMENTS_CANCEL =
            new BasicProperty<Boolean, ActiveAdminProductsData>("systemAuthorizedPaymentsCancel", Boolean.class, ActiveAdminProductsData.class, false);
    public static final ListProperty<TransferTypeVO, ActiveAdminProductsData> SYSTEM_TO_USER_EXTERNAL_PAYMENTS =
            new ListProperty<TransferTypeVO, ActiveAdminProductsData>("systemToUserExternalPayments", TransferTypeVO.class, ActiveAdminProductsData.class);
    /**
     * Specific DocumentCategoryVO entries, in addition to the documentCategories level declared
     * above.
     */
    public static final ListProperty<DocumentCategoryVO, ActiveAdminProductsData> DOCUMENT_CATEGORY_MANAGE =
            new ListProperty<DocumentCategoryVO, ActiveAdminProductsData>("documentCategoryManage", DocumentCategoryVO.class, ActiveAdminProductsData.class);

    /**
     * Accessors are listed alphabetically by property name, not in constant declaration order;
     * object and list getters come first.
     */
    public ViewManageOperation getAccessibleGroups() {
        return get(ACCESSIBLE_GROUPS);
    }

    public List<VoucherConfigurationVO> getAccessibleVoucherConfigurations() {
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

    public List<AdminProductAuthorizationRoleDTO> getAuthorizationRoles() {
        // Returns the list held under AUTHORIZATION_ROLES; any element order is the order it was
        // set in.
        return get(AUTHORIZATION_ROLES);
    }

    public List<TransferTypeVO> getChargebackPaymentsToSystem() {
        return get(CHARGEBACK_PAYMENTS_TO_SYSTEM);
    }

    public ViewManageOperation getDocumentCategories() {
        return get(DOCUMENT_CATEGORIES);
    }

    public List<DocumentCategoryVO> getDocumentCategoryManage() {
        return get(DOCUMENT_CATEGORY_MANAGE);
    }

    public ViewManageOperation getErrorLog() {
        return get(ERROR_LOG);
    }

    public ViewManageOperation getGlobalConfiguration() {
        return get(GLOBAL_CONFIGURATION);
    }

    public List<ImportOperation> getImports() {
        // Returns the ImportOperation list held under IMPORTS.
        return get(IMPORTS);
    }

    public List<ConfigurationVO> getManageConfigurations() {
        return get(MANAGE_CONFIGURATIONS);
    }

    public ViewManageOperation getMessageCategories() {
        return get(MESSAGE_CATEGORIES);
    }

    public SpecificConfigurationAccess getSpecificConfigurationAccess() {
        // Returns the single SpecificConfigurationAccess value, not unboxed.
        return get(SPECIFIC_CONFIGURATION_ACCESS);
    }

    public List<AccountTypeVO> getSystemAccounts() {
        return get(SYSTEM_ACCOUNTS);
    }

    public ViewManageOperation getSystemAlerts() {
        return get(SYSTEM_ALERTS);
    }

    public ViewManageOperation getSystemConfiguration() {
        return get(SYSTEM_CONFIGURATION);
    }

    public List<CustomOperationVO> getSystemCustomOperationsRun() {
        return get(SYSTEM_CUSTOM_OPERATIONS_RUN);
    }

    public List<ExternalPaymentOperation> getSystemExternalPayments() {
        return get(SYSTEM_EXTERNAL_PAYMENTS);
    }

    public ViewManageOperation getSystemImageCategories() {
        return get(SYSTEM_IMAGE_CATEGORIES);
    }

    public List<PaymentRequestOperation> getSystemPaymentRequests() {
        return get(SYSTEM_PAYMENT_REQUESTS);
    }

    public List<TransferTypeVO> getSystemPaymentRequestsSendToUser() {
        return get(SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER);
    }

    public List<ProductRecordFieldDTO> getSystemRecordTypeFields() {
        return get(SYSTEM_RECORD_TYPE_FIELDS);
    }

    public List<RecurringPaymentsOperation> getSystemRecurringPayments() {
        return get(SYSTEM_RECURRING_PAYMENTS);
    }

    public ViewManageOperation getSystemReports() {
        return get(SYSTEM_REPORTS);
    }

    public List<ScheduledPaymentsOperation> getSystemScheduledPayments() {
        return get(SYSTEM_SCHEDULED_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemToSystemPayments() {
        return get(SYSTEM_TO_SYSTEM_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemToUserExternalPayments() {
        return get(SYSTEM_TO_USER_EXTERNAL_PAYMENTS);
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return get(SYSTEM_TO_USER_PAYMENTS);
    }

    public List<TransferFilterWithAccountTypeVO> getSystemTransferFilters() {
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

    public ViewManageOperation getVoucherTypes() {
        return get(VOUCHER_TYPES);
    }

    public List<ProductAdminVoucherDTO> getVouchers() {
        return get(VOUCHERS);
    }

    /**
     * The boolean getters follow all the object getters; each unboxes the stored Boolean into a
     * primitive.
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

    public boolean isUserRegistration() {
        return get(USER_REGISTRATION);
    }

    /**
     * Setters store the given reference under its constant, and boolean setters box their
     * primitive argument into the Boolean the constant declares.
     */
    public void setAccessibleGroups(final ViewManageOperation accessibleGroups) {
        set(ACCESSIBLE_GROUPS, accessibleGroups);
    }

    public void setAccessibleVoucherConfigurations(final List<VoucherConfigurationVO> accessibleVoucherConfigurations) {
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

    public void setAuthorizationRoles(final List<AdminProductAuthorizationRoleDTO> authorizationRoles) {
        set(AUTHORIZATION_ROLES, authorizationRoles);
    }

    public void setChargebackPaymentsToSystem(final List<TransferTypeVO> chargebackPaymentsToSystem) {
        set(CHARGEBACK_PAYMENTS_TO_SYSTEM, chargebackPaymentsToSystem);
    }

    public void setDocumentCategories(final ViewManageOperation documentCategories) {
        set(DOCUMENT_CATEGORIES, documentCategories);
    }

    public void setDocumentCategoryManage(final List<DocumentCategoryVO> documentCategoryManage) {
        set(DOCUMENT_CATEGORY_MANAGE, documentCategoryManage);
    }

    public void setErrorLog(final ViewManageOperation errorLog) {
        set(ERROR_LOG, errorLog);
    }

    public void setGlobalConfiguration(final ViewManageOperation globalConfiguration) {
        set(GLOBAL_CONFIGURATION, globalConfiguration);
    }

    /**
     * Replaces the whole ImportOperation list; there is no method here to add a single operation.
     */
    public void setImports(final List<ImportOperation> imports) {
        set(IMPORTS, imports);
    }

    public void setLoginUsers(final boolean loginUsers) {
        set(LOGIN_USERS, loginUsers);
    }

    public void setManageConfigurations(final List<ConfigurationVO> manageConfigurations) {
        set(MANAGE_CONFIGURATIONS, manageConfigurations);
    }

    public void setMessageCategories(final ViewManageOperation messageCategories) {
        set(MESSAGE_CATEGORIES, messageCategories);
    }

    public void setNotifications(final boolean notifications) {
        set(NOTIFICATIONS, notifications);
    }

    public void setSendMessagesToGroups(final boolean sendMessagesToGroups) {
        set(SEND_MESSAGES_TO_GROUPS, sendMessagesToGroups);
    }

    public void setSmsMessages(final boolean smsMessages) {
        set(SMS_MESSAGES, smsMessages);
    }

    /**
     * Stores the single access value next to, but independent of, the manageConfigurations list.
     */
    public void setSpecificConfigurationAccess(final SpecificConfigurationAccess specificConfigurationAccess) {
        set(SPECIFIC_CONFIGURATION_ACCESS, specificConfigurationAccess);
    }

    public void setSystemAccounts(final List<AccountTypeVO> systemAccounts) {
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

    public void setSystemCustomOperationsRun(final List<CustomOperationVO> systemCustomOperationsRun) {
        set(SYSTEM_CUSTOM_OPERATIONS_RUN, systemCustomOperationsRun);
    }

    public void setSystemExternalPayments(final List<ExternalPaymentOperation> systemExternalPayments) {
        set(SYSTEM_EXTERNAL_PAYMENTS, systemExternalPayments);
    }

    public void setSystemImageCategories(final ViewManageOperation systemImageCategories) {
        set(SYSTEM_IMAGE_CATEGORIES, systemImageCategories);
    }

    public void setSystemPaymentRequests(final List<PaymentRequestOperation> systemPaymentRequests) {
        set(SYSTEM_PAYMENT_REQUESTS, systemPaymentRequests);
    }

    public void setSystemPaymentRequestsSendToUser(final List<TransferTypeVO> systemPaymentRequestsSendToUser) {
        set(SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, systemPaymentRequestsSendToUser);
    }

    public void setSystemRecordTypeFields(final List<ProductRecordFieldDTO> systemRecordTypeFields) {
        set(SYSTEM_RECORD_TYPE_FIELDS, systemRecordTypeFields);
    }

    public void setSystemRecurringPayments(final List<RecurringPaymentsOperation> systemRecurringPayments) {
        set(SYSTEM_RECURRING_PAYMENTS, systemRecurringPayments);
    }

    public void setSystemReports(final ViewManageOperation systemReports) {
        set(SYSTEM_REPORTS, systemReports);
    }

    public void setSystemReportsUsers(final boolean systemReportsUsers) {
        set(SYSTEM_REPORTS_USERS, systemReportsUsers);
    }

    public void setSystemScheduledPayments(final List<ScheduledPaymentsOperation> systemScheduledPayments) {
        set(SYSTEM_SCHEDULED_PAYMENTS, systemScheduledPayments);
    }

    public void setSystemToSystemPayments(final List<TransferTypeVO> systemToSystemPayments) {
        set(SYSTEM_TO_SYSTEM_PAYMENTS, systemToSystemPayments);
    }

    public void setSystemToUserExternalPayments(final List<TransferTypeVO> systemToUserExternalPayments) {
        set(SYSTEM_TO_USER_EXTERNAL_PAYMENTS, systemToUserExternalPayments);
    }

    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        set(SYSTEM_TO_USER_PAYMENTS, systemToUserPayments);
    }

    public void setSystemTransferFilters(final List<TransferFilterWithAccountTypeVO> systemTransferFilters) {
        set(SYSTEM_TRANSFER_FILTERS, systemTransferFilters);
    }

    public void setUserAlerts(final ViewManageOperation userAlerts) {
        set(USER_ALERTS, userAlerts);
    }

    public void setUserConfiguration(final ViewManageOperation userConfiguration) {
        set(USER_CONFIGURATION, userConfiguration);
    }

    public void setUserGroup(final ViewManageOperation userGroup) {
        set(USER_GROUP, userGroup);
    }

    public void setUserRegistration(final boolean userRegistration) {
        set(USER_REGISTRATION, userRegistration);
    }

    public void setVoucherTypes(final ViewManageOperation voucherTypes) {
        set(VOUCHER_TYPES, voucherTypes);
    }

    /**
     * Replaces the whole vouchers list under VOUCHERS, the last of the 43 properties.
     */
    public void setVouchers(final List<ProductAdminVoucherDTO> vouchers) {
        set(VOUCHERS, vouchers);
    }
}
