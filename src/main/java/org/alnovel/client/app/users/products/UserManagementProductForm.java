/*
 * Builds the shared form for editing the permissions of a user management product. The constructor
 * creates every widget and binds each one to a property of the product model, but it places none
 * of them. The protected add methods put them on the form, in three titled sections and a fixed
 * order. Change handlers keep dependent widgets in step: contact fields follow user contacts,
 * pending ads and pending web shop follow advertisements and web shop, and account types control
 * the recurring payment, scheduled payment and payment cancel permissions. Subclasses supply
 * updateAccounts, which runs on every account type change.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.UserProductPasswordsField;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.RecurringPaymentsOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserManagementProductData;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

abstract public class UserManagementProductForm extends ProductForm {

    /**
     * This one is created by a field initializer, and Java runs that right after super(data)
     * returns and before the constructor body, so it is bound before every field below.
     */
    protected ViewManageField mailingLists = bind(UserManagementProductDTO.MAILING_LISTS, new ViewManageField(message(UsersKeys.Products.MAILING_LISTS)));
    protected BooleanField viewHiddenProfileFields;
    protected BooleanField manageUserContactInfo;
    protected ViewManageField pendingUsers;
    protected BooleanField blockedUsersManage;
    protected ViewManageField disabledUsers;
    protected ViewManageField removedUsers;
    protected ViewManageField connectedUsers;
    protected UserProductPasswordsField userPasswordActions;
    protected ProductUserAccessClientField userAccessClients;
    protected ViewManageField userOperators;
    protected ViewManageField userChannelsAccess;
    protected ViewManageField userBrokers;
    protected BooleanField userAgreementLog;
    protected BooleanField userCustomImages;
    protected BooleanField userActiveConfigurationAndProducts;

    /**
     * Its selection drives updateAccounts and updateAccountsPermissions through the handler added
     * in the constructor, and filterTransferFilters can use it to narrow transfer filters.
     */
    protected MultiSelectionField<AccountTypeVO> userAccountsAccess;
    protected OperationsField<RecurringPaymentsOperation> userRecurringPayments;
    protected OperationsField<ScheduledPaymentsOperation> userScheduledPayments;
    protected BooleanField userAuthorizedPaymentsCancel;
    protected MultiSelectionField<TransferTypeVO> userPaymentsAsUser;
    protected MultiSelectionField<TransferTypeVO> systemPaymentsAsUser;
    protected MultiSelectionField<TransferTypeVO> selfPaymentsAsUser;
    protected MultiSelectionField<TransferTypeVO> chargebackPaymentsToUser;
    protected TransferFilterMultiSelectionField userTransferFilters;
    protected OperationsField<PaymentRequestOperation> userPaymentRequests;
    protected OperationsField<ExternalPaymentOperation> userExternalPayments;
    protected OperationsField<TicketsOperation> userTickets;
    protected MultiSelectionField<TransferTypeVO> userPaymentRequestsSendToSystem;
    protected MultiSelectionField<TransferTypeVO> userPaymentRequestsSendToUser;
    protected MultiSelectionField<TransferTypeVO> userExternalPaymentsAsUser;
    protected ViewManageField userBalanceLimit;
    protected BooleanField userReferences;
    protected BooleanField userTransactionFeedbacks;
    protected ViewManageField userDocuments;
    protected ViewManageField userContacts;
    protected ProductUserContactFieldsField userContactFields;
    protected ProductRecordTypesField userRecordTypes;
    protected MultiSelectionField<DocumentCategoryVO> documentCategoryView;
    protected ViewManageField userNotificationSettings;
    protected ViewManageField bulkActions;
    protected UserManagementProductCustomOperationsField userCustomOperationsRun;
    protected ViewManageField userAdvertisements;
    protected ViewManageField userWebShop;
    protected ViewManageField userWebShopSettings;
    protected BooleanField userWebShopPurchases;
    protected BooleanField userWebShopSales;
    protected ViewManageField userPendingWebShop;
    protected ViewManageField userPendingAds;
    protected ProductUserTokenTypeField userTokenTypes;
    protected ProductUserAdFieldsField userAdFields;

    /**
     * Only creates and binds widgets and wires their change handlers; layout is left to the add
     * methods. Composite widgets get !data.isEditable() as a flag, so they know when they are
     * built whether the product can be edited. bind returns the widget it is given, which lets
     * each call be assigned straight to its field.
     */
    public UserManagementProductForm(final UserManagementProductData data) {
        super(data);

        final UserProductPasswordsField passwordsField = new UserProductPasswordsField(message(UsersKeys.Products.USER_PASSWORD_ACTIONS), !data.isEditable());

        // The user management options
        userOperators = bind(UserManagementProductDTO.USER_OPERATORS, new ViewManageField(message(UsersKeys.Products.USER_OPERATORS)));
        userPasswordActions = bind(UserManagementProductDTO.USER_PASSWORD_ACTIONS, passwordsField);
        userAccessClients = bind(UserManagementProductDTO.USER_ACCESS_CLIENTS, new ProductUserAccessClientField(message(UsersKeys.Products.ACCESS_CLIENTS), !data.isEditable()));
        blockedUsersManage = bind(UserManagementProductDTO.BLOCKED_USERS_MANAGE, new BooleanField(message(UsersKeys.Products.BLOCKED_USERS_MANAGE)));
        disabledUsers = bind(UserManagementProductDTO.DISABLED_USERS, new ViewManageField(message(UsersKeys.Products.DISABLED_USERS)));
        removedUsers = bind(UserManagementProductDTO.REMOVED_USERS, new ViewManageField(message(UsersKeys.Products.REMOVED_USERS)));
        viewHiddenProfileFields = bind(UserManagementProductDTO.VIEW_HIDDEN_PROFILE_FIELDS, new BooleanField(UsersKeys.Products.VIEW_HIDDEN_PROFILE_FIELDS));
        userChannelsAccess = bind(UserManagementProductDTO.USER_CHANNELS_ACCESS, new ViewManageField(message(UsersKeys.Products.USER_CHANNELS_ACCESS)));
        manageUserContactInfo = bind(UserManagementProductDTO.USER_CONTACT_INFO_MANAGE, new BooleanField(message(UsersKeys.Products.USER_CONTACT_INFO_MANAGE)));
        userContacts = bind(UserManagementProductDTO.USER_CONTACTS, new ViewManageField(message(UsersKeys.Products.USER_CONTACTS)));
        // Shows or hides userContactFields on later edits only; the starting visibility is set by
        // updateUserContacts at the end of addUserManagement.
        userContacts.addChangeHandler(e -> updateUserContacts());

        userContactFields = bind(UserManagementProductDTO.USER_CONTACT_FIELDS, new ProductUserContactFieldsField(message(UsersKeys.Products.USER_CONTACT_FIELDS), !data.isEditable()));

        pendingUsers = bind(UserManagementProductDTO.PENDING_USERS, new ViewManageField(message(UsersKeys.Products.PENDING_USERS)));
        connectedUsers = bind(UserManagementProductDTO.CONNECTED_USERS, new ViewManageField(message(UsersKeys.Products.CONNECTED_USERS)));
        userBrokers = bind(UserManagementProductDTO.USER_BROKERS, new ViewManageField(message(UsersKeys.Products.USER_BROKERS)));
        userAgreementLog = bind(AdminProductDTO.USER_AGREEMENT_LOG, new BooleanField(message(UsersKeys.Products.USER_AGREEMENT_LOG)));
        userCustomImages = bind(UserManagementProductDTO.USER_CUSTOM_IMAGES, new BooleanField(message(UsersKeys.Products.USER_CUSTOM_IMAGES)));

        // The user account options
        userAccountsAccess = bind(UserManagementProductDTO.USER_ACCOUNTS_ACCESS, new MultiSelectionField<AccountTypeVO>(message(UsersKeys.Products.USER_ACCOUNTS_ACCESS)));
        // Any later change to the selected account types runs updateAccounts and then
        // updateAccountsPermissions.
        userAccountsAccess.addChangeHandler(getUpdateAccountsHandler());
        userAccountsAccess.setOptions(data.getUserAccounts());
        // VIEW is the operation whose checkbox updateAccountsPermissions later fetches with
        // getCheckable, to uncheck or disable it when no account type is selected.
        userRecurringPayments = bind(UserManagementProductDTO.USER_RECURRING_PAYMENTS, OperationsField.create(UsersKeys.Products.USER_RECURRING_PAYMENTS, RecurringPaymentsOperation.VIEW, RecurringPaymentsOperation.values()));
        userScheduledPayments = bind(UserManagementProductDTO.USER_SCHEDULED_PAYMENTS, OperationsField.create(UsersKeys.Products.USER_SCHEDULED_PAYMENTS, ScheduledPaymentsOperation.VIEW, ScheduledPaymentsOperation.values()));
        userAuthorizedPaymentsCancel = bind(UserManagementProductDTO.USER_AUTHORIZED_PAYMENTS_CANCEL, new BooleanField(message(UsersKeys.Products.USER_AUTHORIZED_PAYMENTS_CANCEL)));
        userPaymentsAsUser = bind(UserManagementProductDTO.USER_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.USER_PAYMENTS_AS_USER)));
        // These transfer type fields get only an option resolver in this constructor and no option
        // list, unlike userAccountsAccess and documentCategoryView, which get their options from
        // data.
        userPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        systemPaymentsAsUser = bind(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER)));
        systemPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        selfPaymentsAsUser = bind(UserManagementProductDTO.SELF_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SELF_PAYMENTS_AS_USER)));
        selfPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        chargebackPaymentsToUser = bind(UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER)));
        chargebackPaymentsToUser.setOptionResolver(transferTypeOptionResolver);
        userPaymentRequests = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS, OperationsField.create(UsersKeys.Products.USER_PAYMENT_REQUESTS, PaymentRequestOperation.VIEW, PaymentRequestOperation.values()));
        userPaymentRequestsSendToSystem = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM)));
        userPaymentRequestsSendToSystem.setOptionResolver(transferTypeOptionResolver);
        userPaymentRequestsSendToUser = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_USER)));
        userPaymentRequestsSendToUser.setOptionResolver(transferTypeOptionResolver);
        userExternalPayments = bind(UserManagementProductDTO.USER_EXTERNAL_PAYMENTS, OperationsField.create(UsersKeys.Products.USER_EXTERNAL_PAYMENTS, ExternalPaymentOperation.VIEW, ExternalPaymentOperation.values()));

        userTickets = bind(UserManagementProductDTO.USER_TICKETS, OperationsField.create(UsersKeys.Products.USER_TICKETS, TicketsOperation.VIEW, TicketsOperation.values()));

        userExternalPaymentsAsUser = bind(UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.EXTERNAL_PAYMENTS_AS_USER)));
        userExternalPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        // No options are set here; filterTransferFilters can reduce a set of candidate filters to
        // the account types selected in a given field.
        userTransferFilters = bind(UserManagementProductDTO.USER_TRANSFER_FILTERS, new TransferFilterMultiSelectionField(message(UsersKeys.Products.USER_TRANSFER_FILTERS)));
        userBalanceLimit = bind(AdminProductDTO.USER_BALANCE_LIMIT, new ViewManageField(message(UsersKeys.Products.USER_BALANCE_LIMIT)));
        userReferences = bind(UserManagementProductDTO.MANAGE_REFERENCES, new BooleanField(message(UsersKeys.Products.MANAGE_REFERENCES)));
        userTransactionFeedbacks = bind(UserManagementProductDTO.MANAGE_TRANSACTION_FEEDBACKS, new BooleanField(message(UsersKeys.Products.MANAGE_TRANSACTION_FEEDBACKS)));
        userNotificationSettings = bind(UserManagementProductDTO.USER_NOTIFICATION_SETTINGS, new ViewManageField(message(UsersKeys.Products.USER_NOTIFICATION_SETTINGS)));
        userDocuments = bind(UserManagementProductDTO.USER_DOCUMENTS, new ViewManageField(message(UsersKeys.Products.USER_DOCUMENTS)));
        documentCategoryView = bind(UserManagementProductDTO.DOCUMENT_CATEGORY_VIEW, new MultiSelectionField<>(message(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW)));
        documentCategoryView.setOptions(data.getDocumentCategories());

        userRecordTypes = bind(UserManagementProductDTO.USER_RECORD_TYPE_FIELDS, new ProductRecordTypesField(message(UsersKeys.Products.USER_RECORD_TYPES), !data.isEditable()));

        userTokenTypes = bind(UserManagementProductDTO.USER_TOKEN_TYPES, new ProductUserTokenTypeField(message(UsersKeys.Products.USER_TOKEN_TYPES), !data.isEditable()));

        userAdFields = bind(UserManagementProductDTO.USER_AD_FIELDS, new ProductUserAdFieldsField(message(UsersKeys.Products.USER_AD_FIELDS), !data.isEditable()));

        bulkActions = bind(UserManagementProductDTO.BULK_ACTIONS, new ViewManageField(message(UsersKeys.Products.BULK_ACTIONS)));
        userCustomOperationsRun = bind(UserManagementProductDTO.USER_CUSTOM_OPERATIONS_RUN, new UserManagementProductCustomOperationsField(message(UsersKeys.Products.USER_CUSTOM_OPERATIONS_RUN)));
        userCustomOperationsRun.setOptions(data.getUserCustomOperations());

        userAdvertisements = bind(UserManagementProductDTO.USER_ADVERTISEMENTS, new ViewManageField(message(UsersKeys.Products.USER_ADVERTISEMENTS)));
        // The same handler is attached to userWebShop below, and it recomputes both pending
        // fields, so a change to either field re-evaluates both.
        userAdvertisements.addChangeHandler(event -> updatePendingAds());
        userPendingAds = bind(UserManagementProductDTO.USER_PENDING_ADS, new ViewManageField(message(UsersKeys.Products.USER_PENDING_ADS)));

        userWebShop = bind(UserManagementProductDTO.USER_WEB_SHOP, new ViewManageField(message(UsersKeys.Products.USER_WEB_SHOP)));
        userWebShop.addChangeHandler(event -> updatePendingAds());
        userWebShopSettings = bind(UserManagementProductDTO.USER_WEB_SHOP_SETTINGS, new ViewManageField(message(UsersKeys.Products.USER_WEB_SHOP_SETTINGS)));
        userWebShopPurchases = bind(UserManagementProductDTO.USER_WEB_SHOP_PURCHASES, new BooleanField(message(UsersKeys.Products.USER_WEB_SHOP_PURCHASES)));
        userWebShopSales = bind(UserManagementProductDTO.USER_WEB_SHOP_SALES, new BooleanField(message(UsersKeys.Products.USER_WEB_SHOP_SALES)));
        userPendingWebShop = bind(UserManagementProductDTO.USER_PENDING_WEB_SHOP, new ViewManageField(message(UsersKeys.Products.USER_PENDING_WEB_SHOP)));

        userActiveConfigurationAndProducts = bind(UserManagementProductDTO.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, new BooleanField(message(UsersKeys.Products.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS)));
    }

    /**
     * Narrows the inherited model to the user management type; the cast throws ClassCastException
     * if the form holds a model of any other type.
     */
    @Override
    public UserManagementProductDTO getModel() {
        return (UserManagementProductDTO) super.getModel();
    }

    protected void addAfterConnectedUsers() {
        // Hook for subclasses to add fields after the connected users field
    }

    /**
     * The order of these calls is the order shown on screen, and it is not the order of creation
     * in the constructor. No permission update runs here, so the recurring payment, scheduled
     * payment and cancel controls change their enabled state only when the account selection first
     * changes.
     */
    protected void addUserAccounts() {
        add(userAccountsAccess);
        add(userPaymentsAsUser);
        add(systemPaymentsAsUser);
        add(selfPaymentsAsUser);
        add(userExternalPayments);
        add(userExternalPaymentsAsUser);

        add(chargebackPaymentsToUser);
        add(userTickets);
        add(userPaymentRequests);
        add(userPaymentRequestsSendToSystem);
        add(userPaymentRequestsSendToUser);
        add(userTransferFilters);
        add(userRecurringPayments);
        add(userScheduledPayments);
        add(userAuthorizedPaymentsCancel);
        add(userBalanceLimit);
    }

    /**
     * userAdvertisements and userWebShop, whose values control whether the two pending fields are
     * visible, are not placed by this method.
     */
    protected void addUserData() {
        add(userPendingAds);
        add(userWebShopSettings);
        add(userWebShopPurchases);
        add(userWebShopSales);
        add(userPendingWebShop);
        add(userAdFields);
        add(userReferences);
        add(userTransactionFeedbacks);
        add(userNotificationSettings);
        add(userRecordTypes);
        add(userDocuments);
        add(documentCategoryView);
        // Sets the starting visibility of both pending fields from the values already bound,
        // because the change handlers react only to later edits.
        updatePendingAds();
    }

    protected void addUserManagement() {
        add(userOperators);
        add(blockedUsersManage);
        add(disabledUsers);
        add(removedUsers);
        add(userBrokers);
        add(pendingUsers);
        add(manageUserContactInfo);
        add(connectedUsers);
        // Anything a subclass adds in this hook appears between connectedUsers and
        // userPasswordActions.
        addAfterConnectedUsers();
        add(userPasswordActions);
        add(userChannelsAccess);
        add(userContacts);
        add(userContactFields);
        add(userAgreementLog);
        add(userCustomImages);
        add(bulkActions);
        add(userCustomOperationsRun);
        add(mailingLists);
        add(userTokenTypes);
        add(userAccessClients);
        // Sets the starting visibility of userContactFields from the current userContacts value.
        updateUserContacts();
    }

    /**
     * Each add method runs right after its startSection call, so its fields come under that
     * heading. Reordering these pairs moves whole groups of fields between headings.
     */
    protected void addUserSections() {
        startSection(message(UsersKeys.Products.SECTION_USER_MANAGEMENT));
        addUserManagement();
        startSection(message(UsersKeys.Products.SECTION_USER_ACCOUNTS));
        addUserAccounts();
        startSection(message(UsersKeys.Products.SECTION_USER_DATA));
        addUserData();
    }

    /**
     * Keeps the transfer filters whose account type is among the values currently selected in
     * accounts, in their original iteration order. Example: filters A (type X) and B (type Y) with
     * only X selected give [A]. Input that CollectionHelper.isEmpty treats as empty gives
     * Collections.emptyList(), which cannot be modified. Otherwise a new ArrayList is returned.
     */
    protected Collection<TransferFilterWithAccountTypeVO> filterTransferFilters(final Collection<TransferFilterWithAccountTypeVO> transferFilters, final MultiSelectionField<AccountTypeVO> accounts) {
        if (CollectionHelper.isEmpty(transferFilters)) {
            return Collections.emptyList();
        } else {
            final Collection<TransferFilterWithAccountTypeVO> collection = new ArrayList<>();
            for (final TransferFilterWithAccountTypeVO transferFilter : transferFilters) {
                // Matching relies on AccountTypeVO equality through contains, and the selection is
                // read again for every filter.
                if (!accounts.getValue().contains(transferFilter.getAccountType())) {
                    continue;
                }
                collection.add(transferFilter);
            }
            return collection;
        }
    }

    /**
     * Builds a new handler on each call. Every change to the account types runs the subclass's
     * updateAccounts first and updateAccountsPermissions second.
     */
    protected ChangeHandler getUpdateAccountsHandler() {
        return event -> {
            updateAccounts();
            updateAccountsPermissions();
        };
    }

    /**
     * To be called whenever account types change, to update the account filters
     */
    abstract protected void updateAccounts();

    /**
     * To be called whenever account types change, to update the permission on
     * view recurring / scheduled payments
     */
    protected void updateAccountsPermissions() {
        // An empty selection counts the same as no user accounts.
        final boolean hasUserAccounts = CollectionHelper.isNotEmpty(userAccountsAccess.getValue());
        final CheckableImage<RecurringPaymentsOperation> viewUserRecurringPayments = userRecurringPayments.getCheckable(RecurringPaymentsOperation.VIEW);
        final CheckableImage<ScheduledPaymentsOperation> viewUserScheduledPayments = userScheduledPayments.getCheckable(ScheduledPaymentsOperation.VIEW);
        // With no accounts, the VIEW boxes are unchecked before they are disabled. updateFields
        // then lets each operations field refresh after this change, which was made in code rather
        // than by the user.
        if (!hasUserAccounts) {
            // No user accounts: disable and uncheck recurring and scheduled payments
            viewUserRecurringPayments.setChecked(false);
            viewUserScheduledPayments.setChecked(false);
            userRecurringPayments.updateFields();
            userScheduledPayments.updateFields();
            viewUserRecurringPayments.setEnabled(false);
            viewUserScheduledPayments.setEnabled(false);
            userAuthorizedPaymentsCancel.setEnabled(false);
        } else {
            viewUserRecurringPayments.setEnabled(true);
            viewUserScheduledPayments.setEnabled(true);
            userAuthorizedPaymentsCancel.setEnabled(true);
        }
    }

    private void updatePendingAds() {
        // Each pending field is visible only while its source field holds VIEW or MANAGE; any
        // other value hides it.
        setVisible(userPendingAds, ObjectHelper.isOneOf(userAdvertisements.getValue(), ViewManageOperation.VIEW, ViewManageOperation.MANAGE));
        setVisible(userPendingWebShop, ObjectHelper.isOneOf(userWebShop.getValue(), ViewManageOperation.VIEW, ViewManageOperation.MANAGE));
    }

    private void updateUserContacts() {
        // ViewManageOperation.isAccessible decides whether the selected value counts as access;
        // the contact fields widget is visible only when it does.
        boolean accessible = ViewManageOperation.isAccessible(userContacts.getValue());
        setVisible(userContactFields, accessible);
    }
}
