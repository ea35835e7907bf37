/*
 * Builds the editing form for an administrator product, binding each permission widget to an
 * AdminProductDTO property and filling its options from AdminProductData. The constructor creates,
 * binds and wires the fields, and initializeComponents then lays them out in sections through the
 * add* methods, several of which override superclass hooks. Change handlers keep dependent fields
 * in step by toggling visibility, required or enabled state, and option lists, and some write
 * pruned selections straight into the model returned by getModel(). The same update methods run
 * once at the end of construction or layout so the initial state matches the loaded values.
 * Dependent fields must already be bound before their update method runs.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.HierarchyLabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;

/**
 * The nature is always ADMIN. Whether adminGroupType is null decides which configuration fields
 * exist and which fields become read-only.
 */
public class AdminProductForm extends UserManagementProductForm {

    /**
     * When null, the constructor also builds manageConfigurations and specificConfigurationAccess.
     * When non-null, those two fields stay null, and the configuration and group accessibility
     * fields are made read-only during layout.
     */
    private AdminGroupType adminGroupType;

    /**
     * Holds a CustomViewManageField when adminGroupType is null and a plain ViewManageField
     * otherwise. The MANAGE value hides the per-configuration fields.
     */
    private RadioButtonGroupField<ViewManageOperation> systemConfiguration;
    /**
     * Null unless adminGroupType is null, so addConfiguration and the visibility code must check
     * it before use.
     */
    private MultiSelectionField<ConfigurationVO> manageConfigurations;
    private RadioButtonGroupField<SpecificConfigurationAccess> specificConfigurationAccess;
    private ViewManageField accountConfiguration;
    private ViewManageField userConfiguration;
    private ViewManageField accessibleGroups;
    private ProductManagementField managedProducts;
    private ViewManageField adConfiguration;
    private ProductRecordTypesField systemRecordTypes;
    private ViewManageField systemAlerts;
    private ViewManageField errorLog;
    private ViewManageField messageCategories;
    private ViewManageField systemReports;
    private BooleanField smsMessages;
    private ViewManageField systemImageCategories;
    private MultiSelectionField<CustomOperationVO> systemCustomOperationsRun;
    private ViewManageField documentCategories;
    private MultiSelectionField<ImportOperation> imports;
    private MultiSelectionField<AccountTypeVO> systemAccounts;
    private OperationsField<RecurringPaymentsOperation> systemRecurringPayments;
    private OperationsField<ScheduledPaymentsOperation> systemScheduledPayments;
    private BooleanField systemAuthorizedPaymentsCancel;
    private MultiSelectionField<TransferTypeVO> systemToSystemPayments;
    private MultiSelectionField<TransferTypeVO> systemToUserPayments;
    private OperationsField<PaymentRequestOperation> systemPaymentRequests;
    private OperationsField<ExternalPaymentOperation> systemExternalPayments;
    private MultiSelectionField<TransferTypeVO> systemPaymentRequestsSend;
    private MultiSelectionField<TransferTypeVO> chargebackPaymentsToSystem;
    private MultiSelectionField<TransferTypeVO> systemToUserExternalPayments;
    private TransferFilterMultiSelectionField systemTransferFilters;
    private ViewManageField voucherTypes;
    private MultiSelectionField<VoucherConfigurationVO> accessibleVoucherConfigurations;
    private ProductAdminVouchersField vouchers;
    private ProductAuthorizationRolesField authorizationRoles;
    private ViewManageField accountFeeCharges;
    private RadioButtonGroupField<AdminGroupAccessibility> adminGroupAccessibility;
    private MultiSelectionField<GroupVO> accessibleAdminGroups;
    private ViewManageField userGroup;
    private MultiSelectionField<ProductVO> manageIndividualProducts;
    private ViewManageField userAlerts;
    private BooleanField userRegistration;
    private BooleanField loginUsers;
    private MultiSelectionField<MessageCategoryVO> viewMessagesSentToSysWithCat;
    private MultiSelectionField<MessageCategoryVO> manageMessagesSentToSysWithCat;
    private MultiSelectionField<MessageCategoryVO> sendMessagesFromSysWithCat;
    private BooleanField sendMessagesToGroups;
    private BooleanField notifications;
    private MultiSelectionField<LanguageVO> applicationTranslation;
    private MultiSelectionField<SystemImageCategoryVO> systemImageCategoriesView;
    private MultiSelectionField<SystemImageCategoryVO> systemImageCategoriesManage;
    private MultiSelectionField<DocumentCategoryVO> documentCategoryManage;

    /**
     * Binding order matters here: a field must be bound before any handler or update call that
     * reads it runs. The update calls at the end run only after every field they touch has been
     * assigned.
     */
    public AdminProductForm(final AdminGroupType adminGroupType, final AdminProductData data) {
        super(data);
        this.adminGroupType = adminGroupType;

        if (adminGroupType == null) {
            // Unlike the other fields, this one is built from the key itself rather than from
            // message(...).
            systemConfiguration = bind(AdminProductDTO.SYSTEM_CONFIGURATION, new CustomViewManageField(UsersKeys.Products.SYSTEM_CONFIGURATION));
            systemConfiguration.addChangeHandler(event -> onSystemConfigurationChange());
            manageConfigurations = bind(AdminProductDTO.MANAGE_CONFIGURATIONS, new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_CONFIGURATIONS)));
            // Option labels come from a HierarchyLabelResolver over
            // ConfigurationDetailedVO.PARENT, so each configuration is labelled through its parent
            // chain.
            manageConfigurations.setOptionResolver(new ValueOptionResolver<ConfigurationVO>(new HierarchyLabelResolver(ConfigurationDetailedVO.PARENT)));
            manageConfigurations.setOptions(data.getConfigurations());
            // Selecting at least one configuration shows specificConfigurationAccess, and clearing
            // the selection hides it.
            manageConfigurations.addChangeHandler(event -> updateSpecificConfigurationAccess());
            specificConfigurationAccess = bind(AdminProductDTO.SPECIFIC_CONFIGURATION_ACCESS, new RadioButtonGroupField<SpecificConfigurationAccess>(message(UsersKeys.Products.SPECIFIC_CONFIGURATION_ACCESS)));
            specificConfigurationAccess.setOptions(Arrays.asList(SpecificConfigurationAccess.values()));
        } else {
            systemConfiguration = bind(AdminProductDTO.SYSTEM_CONFIGURATION, new ViewManageField(message(UsersKeys.Products.SYSTEM_CONFIGURATION)));
        }
        accountConfiguration = bind(AdminProductDTO.ACCOUNT_CONFIGURATION, new ViewManageField(message(UsersKeys.Products.ACCOUNT_CONFIGURATION)));
        userConfiguration = bind(AdminProductDTO.USER_CONFIGURATION, new ViewManageField(message(UsersKeys.Products.USER_CONFIGURATION)));
        // userConfiguration gets two change handlers. This one toggles accessibleGroups, and the
        // one registered next toggles managedProducts.
        userConfiguration.addChangeHandler(this::updateUserConfiguration);
        accessibleGroups = bind(AdminProductDTO.ACCESSIBLE_GROUPS, new ViewManageField(message(UsersKeys.Products.ACCESSIBLE_GROUPS)));
        userConfiguration.addChangeHandler(this::updateManagedProducts);
        // The read-only flag is the negation of data.isEditable(). The same pattern is used for
        // systemRecordTypes, authorizationRoles and vouchers.
        managedProducts = bind(AdminProductDTO.MANAGED_PRODUCTS, new ProductManagementField(message(UsersKeys.Products.PRODUCT_MANAGEMENT), !data.isEditable()));
        adConfiguration = bind(AdminProductDTO.AD_CONFIGURATION, new ViewManageField(message(UsersKeys.Products.AD_CONFIGURATION)));
        systemRecordTypes = bind(AdminProductDTO.SYSTEM_RECORD_TYPE_FIELDS, new ProductRecordTypesField(message(UsersKeys.Products.SYSTEM_RECORD_TYPES), !data.isEditable()));
        systemAlerts = bind(AdminProductDTO.SYSTEM_ALERTS, new ViewManageField(message(UsersKeys.Products.SYSTEM_ALERTS)));
        errorLog = bind(AdminProductDTO.ERROR_LOG, new ViewManageField(message(UsersKeys.Products.ERROR_LOG)));
        messageCategories = bind(AdminProductDTO.MESSAGE_CATEGORIES, new ViewManageField(message(UsersKeys.Products.MESSAGE_CATEGORIES)));
        systemReports = bind(AdminProductDTO.SYSTEM_REPORTS, new ViewManageField(message(UsersKeys.Products.SYSTEM_REPORTS)));
        smsMessages = bind(AdminProductDTO.SMS_MESSAGES, new BooleanField(message(UsersKeys.Products.SMS_MESSAGES)));
        systemCustomOperationsRun = bind(AdminProductDTO.SYSTEM_CUSTOM_OPERATIONS_RUN, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_CUSTOM_OPERATIONS_RUN)));
        systemCustomOperationsRun.setOptions(data.getSystemCustomOperations());
        systemImageCategories = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES, new ViewManageField(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES)));
        documentCategories = bind(AdminProductDTO.DOCUMENT_CATEGORIES, new ViewManageField(message(UsersKeys.Products.DOCUMENT_CATEGORIES)));
        imports = bind(AdminProductDTO.IMPORTS, new MultiSelectionField<>(message(UsersKeys.Products.IMPORTS)));
        imports.setOptions(Arrays.asList(ImportOperation.values()));

        systemAccounts = bind(AdminProductDTO.SYSTEM_ACCOUNTS, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_ACCOUNTS)));
        // The handler is registered before the options are set. The system account selection is
        // what filterTransferTypes reads whenever its fromSystem or toSystem argument is true.
        systemAccounts.addChangeHandler(getUpdateAccountsHandler());
        systemAccounts.setOptions(data.getSystemAccounts());
        // The VIEW checkbox of this field and of systemScheduledPayments is what
        // updateAccountsPermissions unchecks and disables when no system account is selected.
        systemRecurringPayments = bind(AdminProductDTO.SYSTEM_RECURRING_PAYMENTS, OperationsField.create(UsersKeys.Products.SYSTEM_RECURRING_PAYMENTS, RecurringPaymentsOperation.VIEW, RecurringPaymentsOperation.values()));
        systemScheduledPayments = bind(AdminProductDTO.SYSTEM_SCHEDULED_PAYMENTS, OperationsField.create(UsersKeys.Products.SYSTEM_SCHEDULED_PAYMENTS, ScheduledPaymentsOperation.VIEW, ScheduledPaymentsOperation.values()));
        systemAuthorizedPaymentsCancel = bind(AdminProductDTO.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, new BooleanField(message(UsersKeys.Products.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL)));
        systemToSystemPayments = bind(AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS)));
        // Only the label resolver is set here. The options for the transfer-type fields are filled
        // later by updateAccounts, filtered by the selected accounts.
        systemToSystemPayments.setOptionResolver(transferTypeOptionResolver);
        systemToUserPayments = bind(AdminProductDTO.SYSTEM_TO_USER_PAYMENTS, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS)));
        systemToUserPayments.setOptionResolver(transferTypeOptionResolver);
        systemPaymentRequests = bind(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS, OperationsField.create(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS, PaymentRequestOperation.VIEW, PaymentRequestOperation.values()));
        systemExternalPayments = bind(AdminProductDTO.SYSTEM_EXTERNAL_PAYMENTS, OperationsField.create(UsersKeys.Products.SYSTEM_EXTERNAL_PAYMENTS, ExternalPaymentOperation.VIEW, ExternalPaymentOperation.values()));
        systemPaymentRequestsSend = bind(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER)));
        systemPaymentRequestsSend.setOptionResolver(transferTypeOptionResolver);
        chargebackPaymentsToSystem = bind(AdminProductDTO.CHARGEBACK_PAYMENTS_TO_SYSTEM, new MultiSelectionField<>(message(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM)));
        chargebackPaymentsToSystem.setOptionResolver(transferTypeOptionResolver);
        systemToUserExternalPayments = bind(AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS)));
        systemToUserExternalPayments.setOptionResolver(transferTypeOptionResolver);
        systemTransferFilters = bind(AdminProductDTO.SYSTEM_TRANSFER_FILTERS, new TransferFilterMultiSelectionField(message(UsersKeys.Products.SYSTEM_TRANSFER_FILTERS)));
        authorizationRoles = bind(AdminProductDTO.AUTHORIZATION_ROLES, new ProductAuthorizationRolesField(message(UsersKeys.Products.AUTHORIZATION_ROLES), !data.isEditable()));
        accountFeeCharges = bind(AdminProductDTO.ACCOUNT_FEE_CHARGES, new ViewManageField(message(UsersKeys.Products.ACCOUNT_FEE_CHARGES)));

        voucherTypes = bind(AdminProductDTO.VOUCHER_TYPES, new ViewManageField(message(UsersKeys.Products.VOUCHER_TYPES)));
        // Any value other than NONE, including null, makes accessibleVoucherConfigurations
        // required.
        voucherTypes.addChangeHandler(event -> onVoucherTypesChanged());
        accessibleVoucherConfigurations = bind(AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, new MultiSelectionField<>(message(UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS)));
        accessibleVoucherConfigurations.setOptions(data.getVoucherConfigurations());

        vouchers = bind(AdminProductDTO.VOUCHERS, new ProductAdminVouchersField(message(UsersKeys.Products.VOUCHERS), !data.isEditable()));
        adminGroupAccessibility = bind(AdminProductDTO.ADMIN_GROUP_ACCESSIBILITY, new RadioButtonGroupField<AdminGroupAccessibility>(message(UsersKeys.Products.ADMIN_GROUP_ACCESSIBILITY)));
        adminGroupAccessibility.setOptions(Arrays.asList(AdminGroupAccessibility.values()));
        adminGroupAccessibility.addChangeHandler(event -> updateAccessibleAdminGroups());
        accessibleAdminGroups = bind(AdminProductDTO.ACCESSIBLE_ADMIN_GROUPS, new MultiSelectionField<>(message(UsersKeys.Products.ACCESSIBLE_ADMIN_GROUPS)));
        accessibleAdminGroups.setOptions(data.getAdminGroups());
        // The field stays required even while updateAccessibleAdminGroups hides it, which happens
        // for any accessibility other than SPECIFIC.
        accessibleAdminGroups.setRequired(true);
        userGroup = bind(AdminProductDTO.USER_GROUP, new ViewManageField(message(UsersKeys.Products.USER_GROUP)));
        manageIndividualProducts = bind(AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS, new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_INDIVIDUAL_PRODUCTS)));
        manageIndividualProducts.setOptions(data.getPossibleIndividualProducts());

        userAlerts = bind(AdminProductDTO.USER_ALERTS, new ViewManageField(message(UsersKeys.Products.USER_ALERTS)));
        userRegistration = bind(AdminProductDTO.USER_REGISTRATION, new BooleanField(message(UsersKeys.Products.USER_REGISTRATION)));
        loginUsers = bind(AdminProductDTO.LOGIN_USERS, new BooleanField(message(UsersKeys.Products.LOGIN_USERS)));
        notifications = bind(AdminProductDTO.NOTIFICATIONS, new BooleanField(message(UsersKeys.Products.NOTIFICATIONS)));
        viewMessagesSentToSysWithCat = bind(AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, new MultiSelectionField<>(message(UsersKeys.Products.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT)));
        viewMessagesSentToSysWithCat.setEmptyLabel(message(UsersKeys.Products.MESSAGES_DISABLED));
        // Changing the viewed categories first rebuilds the manage and send option lists, which
        // may clear the model's send set. Only then does it recompute the recipients limit, which
        // reads that set.
        viewMessagesSentToSysWithCat.addChangeHandler(event -> {
            updateManageMessagesSentToSysWithCat();
            updateMaxMessageRecipients();
        });
        final Collection<MessageCategoryVO> messageCats = data.getMessageCategories();
        // With no categories at all, the field shows a dedicated empty label and has no options.
        // Everything else downstream then sees an empty view selection.
        if (CollectionHelper.isEmpty(messageCats)) {
            viewMessagesSentToSysWithCat.setEmptyLabelNoOptions(message(UsersKeys.Products.MESSAGES_NO_CATEGORIES));
            viewMessagesSentToSysWithCat.clearOptions();
        } else {
            viewMessagesSentToSysWithCat.setOptions(messageCats);
        }
        manageMessagesSentToSysWithCat = bind(AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT)));
        sendMessagesFromSysWithCat = bind(AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT, new MultiSelectionField<>(message(UsersKeys.Products.SEND_MESSAGES_FROM_SYS_WITH_CAT)));
        sendMessagesFromSysWithCat.addChangeHandler(event -> {
            updateSendToGroups();
            updateMaxMessageRecipients();
        });
        // These options are replaced right away by updateManageMessagesSentToSysWithCat, which
        // clears them and adds back only the categories selected for viewing.
        sendMessagesFromSysWithCat.setOptions(messageCats);
        // Runs only after both manageMessagesSentToSysWithCat and sendMessagesFromSysWithCat are
        // bound, because it clears and refills both.
        updateManageMessagesSentToSysWithCat();
        sendMessagesToGroups = bind(AdminProductDTO.SEND_MESSAGES_TO_GROUPS, new BooleanField(message(UsersKeys.Products.SEND_MESSAGES_TO_GROUPS)));
        // Must follow the binding of sendMessagesToGroups, which it unchecks and disables when no
        // send category is selected.
        updateSendToGroups();

        applicationTranslation = bind(AdminProductDTO.APPLICATION_TRANSLATION, new MultiSelectionField<>(message(UsersKeys.Products.APPLICATION_TRANSLATION)));
        applicationTranslation.setOptions(data.getAppTranslationLanguages());
        systemImageCategoriesView = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_VIEW)));
        systemImageCategoriesView.addChangeHandler(event -> updateSystemImageCategoriesManage());
        systemImageCategoriesView.setOptions(data.getSystemImageCategories());
        systemImageCategoriesManage = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_MANAGE)));
        // The manage field only offers the categories currently selected for viewing. The
        // following call also drops stale manage selections from the model.
        systemImageCategoriesManage.setOptions(systemImageCategoriesView.getValue());
        updateSystemImageCategoriesManage();

        // documentCategoryView is not declared in this class. Its selection supplies the options
        // of documentCategoryManage, just as the system image view field does for its manage
        // field.
        documentCategoryView.addChangeHandler(event -> updateDocumentCategoryManage());
        documentCategoryManage = bind(AdminProductDTO.DOCUMENT_CATEGORY_MANAGE, new MultiSelectionField<>(message(UsersKeys.Products.DOCUMENT_CATEGORY_MANAGE)));
        documentCategoryManage.setOptions(documentCategoryView.getValue());
        updateDocumentCategoryManage();

        // Final sync once every field exists. It filters the transfer-type options, sets the
        // enabled state of the system payment permissions and the voucher configuration required
        // flag.
        updateAccounts();
        updateAccountsPermissions();
        onVoucherTypesChanged();
    }

    @Override
    public AdminProductDTO getModel() {
        // Narrows the superclass model so admin-specific getters and setters are reachable. A
        // model of another class would raise a ClassCastException here.
        return (AdminProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.ADMIN;
    }

    /**
     * The sections are added in the order shown. updateMaxMessageRecipients runs right after the
     * messages section is laid out, and read-only flags are applied last, after every field has
     * been added.
     */
    @Override
    public void initializeComponents() {
        super.initializeComponents();
        startSection(message(UsersKeys.Products.SECTION_CONFIGURATION));
        addConfiguration();
        startSection(message(UsersKeys.Products.SECTION_SYSTEM));
        addSystem();
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        addAccounts();
        startSection(message(UsersKeys.Products.SECTION_SYSTEM_ACCOUNTS));
        addSystemAccounts();
        addUserSections();
        startSection(message(UsersKeys.Products.SECTION_MESSAGES));
        addMessages();
        updateMaxMessageRecipients();
        startSection(message(UsersKeys.Products.SECTION_CONTENT_MANAGEMENT));
        addContentManagement();

        // The configuration fields are also made read-only in addConfiguration under this same
        // condition.
        if (adminGroupType != null) {
            // The group accessibility is fixed when an admin group type is given
            userGroupAccessibility.setReadOnly(true);
            adminGroupAccessibility.setReadOnly(true);
        }
    }

    /**
     * Mixes fields declared here with inherited ones: visibleTransactionFields,
     * transferStatusFlows and runTransferCustomOperations.
     */
    protected void addAccounts() {
        add(authorizationRoles);
        add(visibleTransactionFields);
        add(transferStatusFlows);
        add(runTransferCustomOperations);
        add(voucherTypes);
        add(accessibleVoucherConfigurations);
        add(vouchers);
    }

    @Override
    protected void addAfterConnectedUsers() {
        // Places the login permission right after the connected-users field that the superclass
        // lays out.
        add(loginUsers);
    }

    protected void addContentManagement() {
        add(systemImageCategoriesView);
        add(systemImageCategoriesManage);
        add(applicationTranslation);
    }

    @Override
    protected boolean addIdentificationFields() {
        // Answers the superclass hook with false for this form, so no identification fields are
        // requested.
        return false;
    }

    protected void addMessages() {
        add(notifications);
        add(viewMessagesSentToSysWithCat);
        add(manageMessagesSentToSysWithCat);
        add(sendMessagesFromSysWithCat);
        add(sendMessagesToGroups);
        // maxMessageRecipients and maxSmsPerMonth are inherited. updateMaxMessageRecipients sets
        // the former from the model's send categories.
        add(maxMessageRecipients);
        add(maxSmsPerMonth);
    }

    protected void addSystem() {
        add(systemRecordTypes);
        add(systemAlerts);
        add(errorLog);
        add(systemReports);
        add(smsMessages);
        add(systemCustomOperationsRun);
        add(messageCategories);
        add(systemImageCategories);
        add(documentCategories);
        add(imports);
    }

    protected void addSystemAccounts() {
        add(systemAccounts);
        add(systemToSystemPayments);
        add(systemToUserPayments);
        add(chargebackPaymentsToSystem);
        add(systemTransferFilters);
        add(systemPaymentRequests);
        add(systemPaymentRequestsSend);
        add(systemExternalPayments);
        add(systemToUserExternalPayments);
        add(systemRecurringPayments);
        add(systemScheduledPayments);
        add(systemAuthorizedPaymentsCancel);
        add(accountFeeCharges);
    }

    /**
     * Advertisements and web shop come before the superclass's user data fields, and
     * documentCategoryManage goes after them.
     */
    @Override
    protected void addUserData() {
        add(userAdvertisements);
        add(userWebShop);
        super.addUserData();
        add(documentCategoryManage);
    }

    @Override
    protected void addUserManagement() {
        add(userGroupAccessibility);
        add(accessibleUserGroups);
        add(userDirectoryGroups);
        add(groupsForUserDirectory);
        add(adminGroupAccessibility);
        add(accessibleAdminGroups);
        add(userProfileFields);
        add(viewHiddenProfileFields);
        add(userGroup);
        add(manageIndividualProducts);
        add(userActiveConfigurationAndProducts);
        add(userRegistration);
        add(userAlerts);
        // The three update calls come after the fields are added, so the visibility of the
        // accessible and directory group lists matches the current accessibility choices.
        super.addUserManagement();
        updateAccessibleUserGroups();
        updateUserDirectoryGroups();
        updateAccessibleAdminGroups();
    }

    @Override
    protected boolean canBeUsedBySeveralGroups() {
        // Reports to the superclass that this product is not meant for use by several groups.
        return false;
    }

    @Override
    protected List<UserGroupAccessibility> getAllowedUserGroupAccessibility() {
        // Remove the accessibility options relative to the own group
        List<UserGroupAccessibility> options = new ArrayList<UserGroupAccessibility>(super.getAllowedUserGroupAccessibility());
        options.remove(UserGroupAccessibility.OWN_GROUP);
        options.remove(UserGroupAccessibility.OWN_GROUP_SET);
        return options;
    }

    /**
     * Replaces the option lists of every transfer-type field with those whose endpoints match the
     * selected accounts. The Boolean pair passed to filterTransferTypes picks system accounts
     * (true), user accounts (false) or no constraint (null) for the source and destination.
     */
    @Override
    protected void updateAccounts() {
        // If this runs before the constructor has assigned the system payment fields, it does
        // nothing. The constructor calls it again once all fields exist.
        if (systemToSystemPayments == null) {
            // Not initialized
            return;
        }
        AdminProductData data = (AdminProductData) this.data;

        // User payments, as user
        userPaymentsAsUser.setOptions(filterTransferTypes(false, false, data.getPaymentsAsUserToUser()));
        // Transfer filters are narrowed by the user accounts access selection, while the system
        // filters on the other branch are narrowed by the system accounts selection.
        userTransferFilters.setOptions(filterTransferFilters(data.getUserTransferFilters(), userAccountsAccess));
        systemPaymentsAsUser.setOptions(filterTransferTypes(false, null, data.getPaymentsAsUserToSystem()));
        selfPaymentsAsUser.setOptions(filterTransferTypes(false, null, data.getPaymentsAsUserToSelf()));
        // null, false: any source, but the destination must be one of the selected user accounts.
        chargebackPaymentsToUser.setOptions(filterTransferTypes(null, false, data.getChargebackPaymentsToUser()));

        // System payments and payment requests
        systemToSystemPayments.setOptions(filterTransferTypes(true, null, data.getSystemToSystemPayments()));
        systemToUserPayments.setOptions(filterTransferTypes(true, null, data.getSystemToUserPayments()));
        systemToUserExternalPayments.setOptions(filterTransferTypes(true, null, data.getSystemToUserExternalPayments()));
        // Source must be a selected user account and destination a selected system account, both
        // taken from the user-to-system types.
        systemPaymentRequestsSend.setOptions(filterTransferTypes(false, true, data.getUserToSystemPayments()));
        userPaymentRequestsSendToUser.setOptions(filterTransferTypes(false, false, data.getPaymentsAsUserToUser()));
        // Source must be a selected system account and destination a selected user account, taken
        // from the system-to-user types.
        userPaymentRequestsSendToSystem.setOptions(filterTransferTypes(true, false, data.getSystemToUserPayments()));
        chargebackPaymentsToSystem.setOptions(filterTransferTypes(null, true, data.getChargebackPaymentsToSystem()));
        systemTransferFilters.setOptions(filterTransferFilters(data.getSystemTransferFilters(), systemAccounts));

        // External payments
        userExternalPaymentsAsUser.setOptions(filterTransferTypes(false, false, data.getExternalPaymentsAsUser()));
    }

    @Override
    protected void updateAccountsPermissions() {
        super.updateAccountsPermissions();

        // Conditionally enable some permissions depending on the selected system accounts
        final boolean hasSystemAccounts = CollectionHelper.isNotEmpty(systemAccounts.getValue());
        final CheckableImage<RecurringPaymentsOperation> viewSystemRecurringPayments = systemRecurringPayments.getCheckable(RecurringPaymentsOperation.VIEW);
        final CheckableImage<ScheduledPaymentsOperation> viewSystemScheduledPayments = systemScheduledPayments.getCheckable(ScheduledPaymentsOperation.VIEW);
        if (!hasSystemAccounts) {
            // Uncheck the view permissions of recurring and scheduled system payments
            viewSystemRecurringPayments.setChecked(false);
            viewSystemScheduledPayments.setChecked(false);
            systemRecurringPayments.updateFields();
            systemScheduledPayments.updateFields();

            // Disable the respective fields
            viewSystemRecurringPayments.setEnabled(false);
            viewSystemScheduledPayments.setEnabled(false);
            // The cancel permission is only disabled, not cleared, so its value is kept while it
            // is disabled.
            systemAuthorizedPaymentsCancel.setEnabled(false);
        } else {
            viewSystemRecurringPayments.setEnabled(true);
            viewSystemScheduledPayments.setEnabled(true);
            systemAuthorizedPaymentsCancel.setEnabled(true);
        }

    }

    /**
     * Adds the configuration section. The two optional fields exist only when adminGroupType is
     * null, which is also the only case where updateSpecificConfigurationAccess is safe to call,
     * since it dereferences manageConfigurations.
     */
    private void addConfiguration() {
        add(systemConfiguration);
        if (manageConfigurations != null) {
            add(manageConfigurations);
        }
        if (specificConfigurationAccess != null) {
            add(specificConfigurationAccess);
            updateSpecificConfigurationAccess();
        }
        add(accountConfiguration);
        add(userConfiguration);
        add(accessibleGroups);
        add(managedProducts);
        add(adConfiguration);
        if (adminGroupType != null) {
            // The configuration permissions are read-only when an admin group type is given
            systemConfiguration.setReadOnly(true);
            accountConfiguration.setReadOnly(true);
            userConfiguration.setReadOnly(true);
        }
        // Passes null because updateManagedProducts never reads its event.
        updateManagedProducts(null);
        // Runs last, so at setup it decides the visibility of manageConfigurations and
        // specificConfigurationAccess. Both are shown unless system configuration is MANAGE.
        onSystemConfigurationChange();
    }

    /**
     * A null flag means no constraint on that side. true uses the selected system accounts and
     * false the selected user accounts. If a constrained side has no selected accounts, an empty
     * list is returned at once. Example: fromSystem=true, toSystem=null, system accounts {A},
     * types A→U and B→A gives [A→U].
     */
    private Collection<TransferTypeVO> filterTransferTypes(final Boolean fromSystem, final Boolean toSystem, final Collection<TransferTypeVO> transferTypes) {
        // First get the actual accounts that should be used
        Collection<AccountTypeVO> from = null, to = null;
        if (fromSystem != null) {
            from = fromSystem ? systemAccounts.getValue() : userAccountsAccess.getValue();
            if (CollectionHelper.isEmpty(from)) {
                return Collections.emptyList();
            }
        }
        if (toSystem != null) {
            to = toSystem ? systemAccounts.getValue() : userAccountsAccess.getValue();
            if (CollectionHelper.isEmpty(to)) {
                return Collections.emptyList();
            }
        }

        // Now iterate over the transfer types
        Collection<TransferTypeVO> collection = new ArrayList<TransferTypeVO>();
        for (TransferTypeVO transferType : transferTypes) {
            // from and to are only dereferenced when their flag is non-null, which is exactly when
            // they were assigned a non-empty collection above.
            if ((fromSystem == null || from.contains(transferType.getFrom())) && (toSystem == null || to.contains(transferType.getTo()))) {
                collection.add(transferType);
            }
        }
        return collection;
    }

    private void onSystemConfigurationChange() {
        // Both fields are hidden only for MANAGE. NONE, VIEW or null leaves them visible.
        setVisible(specificConfigurationAccess, systemConfiguration.getValue() != ViewManageOperation.MANAGE);
        setVisible(manageConfigurations, systemConfiguration.getValue() != ViewManageOperation.MANAGE);
    }

    private void onVoucherTypesChanged() {
        // Required for every value other than NONE, so a null selection also makes it required.
        accessibleVoucherConfigurations.setRequired(voucherTypes.getValue() != ViewManageOperation.NONE);
    }

    private void updateAccessibleAdminGroups() {
        // Visible only for SPECIFIC. For any other value, including null, the list is hidden.
        boolean isSpecific = adminGroupAccessibility.getValue() == AdminGroupAccessibility.SPECIFIC;
        setVisible(accessibleAdminGroups, isSpecific);
    }

    /**
     * Keeps only the manage selections that are still among the viewed categories and writes them
     * into the model, while the field's options become the viewed categories. Example: view {A, B}
     * and manage {B, C} give options {A, B} and model manage {B}.
     */
    private void updateDocumentCategoryManage() {
        Set<DocumentCategoryVO> newSelectedList = new HashSet<DocumentCategoryVO>();
        Collection<DocumentCategoryVO> alreadySelected = documentCategoryManage.getValue();
        Collection<DocumentCategoryVO> possibleValues = documentCategoryView.getValue();

        for (DocumentCategoryVO documentCategoryVO : alreadySelected) {
            if (!newSelectedList.contains(documentCategoryVO) && possibleValues.contains(documentCategoryVO)) {
                newSelectedList.add(documentCategoryVO);
            }
        }

        documentCategoryManage.setOptions(documentCategoryView.getValue());
        // The pruned set goes to the model rather than to the field's value.
        getModel().setDocumentCategoryManage(newSelectedList);
    }

    private void updateManagedProducts(final ChangeEvent event) {
        // managedProducts is hidden when user configuration is MANAGE and shown for any other
        // value, including null.
        setVisible(managedProducts, userConfiguration.getValue() != ViewManageOperation.MANAGE);
    }

    /**
     * Rebuilds the manage and send option lists from the viewed categories, keeping the order of
     * the view field's options, and prunes the model's selections to match. Example: options [X,
     * Y, Z] with view {Z, X} give [X, Z], and a stored manage set {Y, Z} becomes {Z}.
     */
    private void updateManageMessagesSentToSysWithCat() {
        AdminProductDTO product = getModel();

        Collection<MessageCategoryVO> visibleCategories = viewMessagesSentToSysWithCat.getValue();
        List<MessageCategoryVO> orderedVisibleCategories = new ArrayList<MessageCategoryVO>();

        // Null options leave the ordered list empty, which is handled the same as viewing no
        // categories.
        if (viewMessagesSentToSysWithCat.getOptions() != null) {
            for (MessageCategoryVO messageCategoryVO : viewMessagesSentToSysWithCat.getOptions()) {
                if (visibleCategories.contains(messageCategoryVO)) {
                    orderedVisibleCategories.add(messageCategoryVO);
                }
            }
        }

        boolean canViewSystemMessages = CollectionHelper.isNotEmpty(orderedVisibleCategories);
        manageMessagesSentToSysWithCat.clearOptions();
        sendMessagesFromSysWithCat.clearOptions();
        if (!canViewSystemMessages) {
            // With nothing viewable, both permissions are reset to null in the model, not to empty
            // sets.
            product.setManageMessagesSentToSysWithCat(null);
            product.setSendMessagesFromSysWithCat(null);
        } else {
            manageMessagesSentToSysWithCat.addOptions(orderedVisibleCategories);
            sendMessagesFromSysWithCat.addOptions(orderedVisibleCategories);
            Set<MessageCategoryVO> manage = product.getManageMessagesSentToSysWithCat();
            if (manage != null) {
                // retainAll changes the model's own set in place, and the field is then set to
                // that same pruned set.
                manage.retainAll(orderedVisibleCategories);
                manageMessagesSentToSysWithCat.setValue(manage);
            }
            Set<MessageCategoryVO> send = product.getSendMessagesFromSysWithCat();
            if (send != null) {
                send.retainAll(orderedVisibleCategories);
                sendMessagesFromSysWithCat.setValue(send);
            }
        }
    }

    private void updateMaxMessageRecipients() {
        // Determine whether messages can be sent from system in any category
        final Set<MessageCategoryVO> cats = getModel().getSendMessagesFromSysWithCat();
        boolean canSendMessageToUser = CollectionHelper.isNotEmpty(cats);
        // Update the max recipients field
        updateMaxMessageRecipients(canSendMessageToUser);
    }

    private void updateSendToGroups() {
        // With no send categories, group sending is unchecked and then disabled. Otherwise it is
        // only re-enabled, keeping its current value.
        final boolean hasCategories = !CollectionHelper.isEmpty(sendMessagesFromSysWithCat.getValue());
        if (!hasCategories) {
            sendMessagesToGroups.setValue(false);
        }
        sendMessagesToGroups.setEnabled(hasCategories);
    }

    private void updateSpecificConfigurationAccess() {
        // Called only when manageConfigurations exists. It relies on getValue returning a non-null
        // collection.
        boolean managedSpecificConfigurationsSelected = !manageConfigurations.getValue().isEmpty();
        setVisible(specificConfigurationAccess, managedSpecificConfigurationsSelected);
    }

    /**
     * Works the same way as updateDocumentCategoryManage, for system image categories. Manage
     * selections not among the viewed ones are dropped from the model, and the options become the
     * viewed set.
     */
    private void updateSystemImageCategoriesManage() {
        Set<SystemImageCategoryVO> newSelectedList = new HashSet<SystemImageCategoryVO>();
        Collection<SystemImageCategoryVO> alreadySelected = systemImageCategoriesManage.getValue();
        Collection<SystemImageCategoryVO> possibleValues = systemImageCategoriesView.getValue();

        for (SystemImageCategoryVO systemImageCategoryVO : alreadySelected) {
            if (!newSelectedList.contains(systemImageCategoryVO) && possibleValues.contains(systemImageCategoryVO)) {
                newSelectedList.add(systemImageCategoryVO);
            }
        }

        systemImageCategoriesManage.setOptions(systemImageCategoriesView.getValue());
        getModel().setSystemImageCategoriesManage(newSelectedList);
    }

    private void updateUserConfiguration(final ChangeEvent event) {
        // accessibleGroups is hidden only when user configuration is MANAGE. This handler ignores
        // its event.
        boolean hasManage = userConfiguration.getValue() == ViewManageOperation.MANAGE;
        setVisible(accessibleGroups, !hasManage);
    }

}
