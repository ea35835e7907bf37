/*
 * Builds the action menus shown on a user's profile page, grouped into four sections: information,
 * accounts, advertisements and user management. Each entry is added only when the matching flag in
 * the profile's ProfileActionsData is set. Most entries are page links carrying parameters such as
 * the profile user's id; a few are click handlers that run callbacks supplied from outside. After
 * the fixed entries are placed, every custom operation is appended to whichever of these sections
 * it names.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageAnchor;
import org.alnovel.client.app.access.clients.ClientsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.userchannels.UserChannelsPageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.entitylogs.EntityLogsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.brokering.BrokeringPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Supplies the profile-specific sections to the base class, using the viewed user's permission
 * flags plus callbacks the owning page injects for the contact actions.
 */
public class UserManagementActions extends AbstractManagementActions {

    /**
     * Permission flags and supporting lists for the viewed profile; createActionSections reads
     * every entry from here.
     */
    private ProfileActionsData actions;
    /**
     * When true, the brokers and products entries are left out of the user management section.
     */
    private boolean forAdmin;
    /**
     * Callback for the "add to contacts" entry; it is looked up when the entry is clicked, not
     * when the menu is built.
     */
    private Runnable addToContactsHandler;
    private Runnable removeFromContactsHandler;

    /**
     * The fields are assigned before initialize() runs, so both are already set if initialize()
     * reaches createActionSections, which reads them.
     */
    public UserManagementActions(final ViewProfileData data) {
        super(data.getId());
        actions = data.getActions();
        forAdmin = data.isAdmin();
        initialize();
    }

    public Runnable getAddToContactsHandler() {
        return addToContactsHandler;
    }

    public Runnable getRemoveFromContactsHandler() {
        return removeFromContactsHandler;
    }

    /**
     * May be called after construction: the click handler reads this field at click time, so it
     * only has to be set before the user clicks.
     */
    public void setAddToContactsHandler(final Runnable addToContactsHandler) {
        this.addToContactsHandler = addToContactsHandler;
    }

    /**
     * Like the add handler, this is read only when the remove entry is clicked, so it can be set
     * after construction.
     */
    public void setRemoveFromContactsHandler(final Runnable removeFromContactsHandler) {
        this.removeFromContactsHandler = removeFromContactsHandler;
    }

    @Override
    protected List<ActionsSection> createActionSections() {
        // Sections are added in a fixed order (information, accounts, advertisements, user
        // management), and that order is also the order the custom operations are visited in.
        List<ActionsSection> sections = new ArrayList<ActionsSection>();

        // Information
        ActionsSection information = newSection(ProfileManagementSection.INFORMATION, Icon.USER);
        if (actions.isViewReferences()) {
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_REFERENCES, ReferencesPageAnchor.REFERENCES_SEARCH);
        }
        if (actions.isViewTransactionFeedbacks()) {
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_TRANSACTION_FEEDBACK, ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH);
        }
        if (actions.isAddToContactList()) {
            // Delegates to the externally set callback, letting the owning page decide what adding
            // a contact does.
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_ADD_TO_CONTACTS, new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    addToContactsHandler.run();
                }
            });
        }
        if (actions.isRemoveFromContactList()) {
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_REMOVE_FROM_CONTACTS, new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    removeFromContactsHandler.run();
                }
            });
        }
        // The label depends on whether the logged-in user is an admin, which is checked through
        // LoggedUser and not through the forAdmin field.
        if (actions.isSendMessage()) {
            MessageKey key = LoggedUser.isAdmin() ? UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE_FROM_SYSTEM : UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE;
            information.add(key, MessagesPageAnchor.SEND);
        }
        if (actions.isViewNotificationSettings()) {
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_NOTIFICATION_SETTINGS, NotificationSettingsPageAnchor.USER_SETTINGS);
        }
        // Each visible record type becomes one entry, and its page and parameters depend on the
        // type's results layout.
        if (CollectionHelper.isNotEmpty(actions.getViewRecordTypes())) {
            for (RecordTypeCountVO recordTypeCountVO : actions.getViewRecordTypes()) {
                RecordTypeVO recordType = recordTypeCountVO.getType();
                PageAnchor<?> page;
                Parameters params = new Parameters();
                boolean addNewParameters = true;
                // A continue inside this switch skips to the next record type, so that type gets
                // no entry at all.
                switch (recordType.getResultsLayout()) {
                    case SINGLE_FORM:
                        page = RecordsPageAnchor.DETAILS;
                        Long recordId = recordTypeCountVO.getSingleRecordId();
                        // A single-form type with no existing record that the user may not create
                        // has nothing to show, so it is dropped.
                        if (!recordTypeCountVO.isCanCreateNew() && recordId == null) {
                            // Can't view nor create: omit
                            continue;
                        }
                        // With an existing record, the link opens that record by its id alone, so
                        // the userId and recordTypeId parameters are not added. Without one, the
                        // details page opens with those two parameters so a new record can be
                        // created.
                        if (recordId != null) {
                            // Can view - use that id
                            addNewParameters = false;
                            params.setLong("id", recordId);
                            // Types flagged to use a view page open the read-only view page; all
                            // other types stay on the details page.
                            if (recordType.isUseViewPage()) {
                                page = RecordsPageAnchor.VIEW;
                            }
                        }
                        break;
                    case LIST:
                        page = RecordsPageAnchor.USER_SEARCH;
                        break;
                    case TILED:
                        page = RecordsPageAnchor.USER_TILED;
                        break;
                    // Any layout besides the three handled above produces no entry.
                    default:
                        continue;
                }
                if (addNewParameters) {
                    params.setLong("userId", userId);
                    params.setLong("recordTypeId", recordType.getId());
                }
                String label;
                // Layouts that allow multiple records show the plural name with the count; for
                // example, plural name "Notes" and count 3 give "Notes (3)". Otherwise the
                // singular name alone is shown.
                if (recordType.getResultsLayout().isAllowMultiple()) {
                    label = recordType.getPluralName() + " (" + recordTypeCountVO.getCount() + ")";
                } else {
                    label = recordType.getName();
                }
                information.add(label, page, params);
            }
        }
        if (actions.isViewDocuments()) {
            // The translated text is followed by the document count in parentheses, for example a
            // count of 4 yields "<text> (4)".
            String label = Translation.message(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_DOCUMENTS) + " (" + actions.getDocumentCount() + ")";
            information.add(label, DocumentsPageAnchor.USER_DOCUMENTS);
        }
        if (actions.isViewAgreementLog()) {
            information.add(UsersKeys.Users.PROFILE_ACTIONS_INFORMATION_REGISTRATION_AGREEMENT_LOG, AgreementLogsPageAnchor.LIST);
        }
        sections.add(information);

        // Accounts
        ActionsSection accounts = newSection(ProfileManagementSection.ACCOUNTS, Icon.ACCOUNT_BALANCE_COLOR);
        if (actions.isViewAccounts()) {
            // With more than one account the entry goes to the accounts summary. With one account
            // it links straight to that account's history, passing the first account's id, so this
            // branch needs at least one account in the list.
            if (actions.getAccounts().size() > 1) {
                accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNTS, AccountsPageAnchor.USER_ACCOUNTS_SUMMARY);
            } else {
                Parameters p = new Parameters();
                p.add("id", actions.getAccounts().get(0).getId());
                accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_INFORMATION, AccountsPageAnchor.USER_ACCOUNT_HISTORY, p);
            }
        }
        if (actions.isViewRecurringPayments()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_RECURRING_PAYMENTS, TransactionsPageAnchor.USER_RECURRING_PAYMENTS);
        }
        if (actions.isViewScheduledPayments()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_SCHEDULED_PAYMENTS, TransactionsPageAnchor.USER_SCHEDULED_PAYMENTS);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_SCHEDULED_PAYMENT_INSTALLMENTS, TransactionsPageAnchor.USER_SCHEDULED_PAYMENT_INSTALLMENTS);
        }
        if (actions.isViewPendingTransactions()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_PENDING_TRANSACTIONS, AuthorizationsPageAnchor.USER_AUTHORIZED_PAYMENTS_SEARCH);
        }
        if (actions.isViewCreditLimit()) {
            // Same split as for viewing accounts: a list page when there are several accounts, or
            // the limit page of the single account by id.
            if (actions.getAccounts().size() > 1) {
                accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_BALANCE_LIMIT, AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT_LIST_PAGE);
            } else {
                Parameters p = new Parameters();
                p.add("id", actions.getAccounts().get(0).getId());
                accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_BALANCE_LIMIT, AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT, p);
            }
        }
        if (actions.isViewPaymentRequests()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_PAYMENT_REQUESTS, TransactionsPageAnchor.USER_PAYMENT_REQUESTS);
        }
        // Payment and request entries that target the viewed user pass their id as "to".
        if (actions.isPaymentUserToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(UsersKeys.Users.USER_ACTIONS_MAKE_PAYMENT, TransactionsPageAnchor.PAYMENT_USER_TO_USER, p);
        }
        if (actions.isPaymentSystemToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_SYSTEM_TO_USER, TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER, p);
        }
        // "As user" entries pass the viewed user's id as "asUserId" rather than as "to".
        if (actions.isPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_USER, TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER, p);
        }
        // Paying to self sets both parameters to the same id, so the viewed user is both the
        // acting user and the recipient.
        if (actions.isPaymentAsUserToSelf()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            p.add("to", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SELF, TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF, p);
        }
        if (actions.isPaymentAsUserToSystem()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SYSTEM, TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM, p);
        }
        if (actions.isRequestPaymentUserToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(UsersKeys.Users.USER_ACTIONS_REQUEST_PAYMENT, TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER, p);
        }
        if (actions.isRequestPaymentSystemToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_TO_SYSTEM, TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER, p);
        }
        if (actions.isRequestPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_USER, TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER, p);
        }
        if (actions.isRequestPaymentAsUserToSystem()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_SYSTEM, TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM, p);
        }
        if (actions.isViewTickets()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_TICKETS, TransactionsPageAnchor.USER_TICKETS);
        }
        if (actions.isExternalPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(UsersKeys.Users.USER_ACTIONS_MAKE_EXTERNAL_PAYMENT, TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER, p);
        }
        if (actions.isViewExternalPayments()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_EXTERNAL_PAYMENTS, TransactionsPageAnchor.USER_EXTERNAL_PAYMENTS);
        }
        if (actions.isViewBoughtVouchers()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_BOUGHT_VOUCHERS, VouchersPageAnchor.USER_BOUGHT);
        }
        if (actions.isBuyVouchers()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_BUY_VOUCHERS, VouchersPageAnchor.USER_TYPE_BUY);
        }
        if (actions.isViewRedeemedVouchers()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_REDEEMED_VOUCHERS, VouchersPageAnchor.USER_REDEEMED);
        }
        if (actions.isRedeemVoucher()) {
            accounts.add(UsersKeys.Users.PROFILE_ACTIONS_ACCOUNTS_REDEEM_VOUCHER, VouchersPageAnchor.USER_REDEEM);
        }
        sections.add(accounts);

        // Advertisements
        ActionsSection advertisements = newSection(ProfileManagementSection.ADVERTISEMENTS, Icon.AD);
        if (actions.isViewAds()) {
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_ADS, AdvertisementsPageAnchor.USER_ADS);
        }
        if (actions.isViewWebShop()) {
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_WEB_SHOP, AdvertisementsPageAnchor.USER_WEB_SHOP);
        }
        if (actions.isViewWebShopSettings()) {
            // Both entries appear under a single flag; only the delivery methods link is given the
            // user id explicitly.
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_DELIVERY_METHODS, DeliveryMethodsPageAnchor.USER_SEARCH, new Parameters("userId", userId));
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_SETTINGS, WebShopSettingsPageAnchor.USER_SETTINGS);
        }
        if (actions.isViewPurchases()) {
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_PURCHASES, OrdersPageAnchor.USER_PURCHASES);
        }
        if (actions.isViewSales()) {
            advertisements.add(UsersKeys.Users.PROFILE_ACTIONS_ADVERTISEMENTS_SALES, OrdersPageAnchor.USER_SALES);
        }
        sections.add(advertisements);

        // User management
        ActionsSection userManagement = newSection(ProfileManagementSection.USER_MANAGEMENT, Icon.USER_MANAGEMENT);
        if (actions.isManagePasswords()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_PASSWORDS, PasswordsPageAnchor.USER);
        }
        if (actions.isViewContacts()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CONTACTS, ContactsPageAnchor.USER, new Parameters("userId", userId));
        }
        if (actions.isResetSecurityQuestion()) {
            // Unlike the contact and disconnect entries, this click checks the handler for null
            // first, so a click before a handler is set does nothing.
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION, new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    if (resetSecurityQuestionHandler != null) {
                        resetSecurityQuestionHandler.run();
                    }
                }
            });
        }
        if (actions.isViewHistoryLog()) {
            // The history log search is filtered by the viewed user's id and the USER entity log
            // type.
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_HISTORY_LOG, EntityLogsPageAnchor.SEARCH, new Parameters().addParameter("id", userId).addParameter("type", EntityLogType.USER));
        }
        if (actions.isViewChannelsAccess()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_CHANNELS_ACCESS, UserChannelsPageAnchor.USER_CHANNELS);
        }
        // One entry is added per access client type, each labelled with the type's plural name and
        // passing the type id as "type". Nothing is added when the list is null, and an empty list
        // adds nothing either.
        if (actions.getAccessClientTypes() != null) {
            for (PrincipalTypeVO accessClientType : actions.getAccessClientTypes()) {
                Parameters params = new Parameters("type", accessClientType.getId());
                userManagement.add(accessClientType.getPluralName(), ClientsPageAnchor.USER, params);
            }
        }
        // Hidden for admin profiles even when the flag is set.
        if (actions.isViewBrokers() && !forAdmin) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_BROKERS, BrokeringPageAnchor.LIST);
        }
        if (actions.isViewBrokeredUsers()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_ASSIGNED_MEMBERS, UsersPageAnchor.USER_BROKERED_SEARCH);
        }
        if (actions.isChangeGroup()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_GROUP, GroupsPageAnchor.CHANGE_GROUP);
        }
        // Either viewing or managing products is enough to show the entry, except on admin
        // profiles.
        if ((actions.isViewProducts() || actions.isManageProducts()) && !forAdmin) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_PRODUCTS, ProductsPageAnchor.USERS);
        }
        if (actions.isManageUserCustomImages()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_USER_CUSTOM_IMAGES, UsersPageAnchor.USER_CUSTOM_IMAGES);
        }
        if (actions.isChangeStatus()) {
            // The label comes from the statuses the user may be moved to, so it can differ between
            // users.
            String label = getChangeStatusLabel(actions.getPossibleNewStatuses());
            userManagement.add(label, UsersPageAnchor.CHANGE_STATUS);
        }
        // A single flag adds two entries, operator groups followed by operators.
        if (actions.isViewOperators()) {
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATOR_GROUPS, OperatorGroupsPageAnchor.USER_LIST);
            userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATORS, OperatorsPageAnchor.USER_SEARCH);
        }
        if (actions.isDisconnect()) {
            userManagement.add(UsersKeys.Users.DISCONNECT_USER, new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Runs the disconnect callback held by the base class; unlike the reset entry,
                    // no null check is made here.
                    disconnectUserHandler.run();
                }
            });
        }

        // Called after the fixed entries, so any entries it adds follow them in the user
        // management section.
        addTokenTypes(actions, userManagement);
        sections.add(userManagement);

        // Add the custom operations to the proper sections
        for (ActionsSection section : sections) {
            addCustomOperations(section);
        }

        return sections;
    }

    /**
     * Appends to the given section each custom operation whose profile section matches it. An
     * operation whose section matches none of the four built here gets no entry from this method.
     */
    private void addCustomOperations(final ActionsSection actionsSection) {
        // A null list means there are no custom operations, and every section keeps only its
        // built-in entries.
        if (actions.getCustomOperations() == null) {
            return;
        }
        for (CustomOperationWithMenuVO operation : actions.getCustomOperations()) {
            // Compared by identity, so an operation appears only in the section whose value is the
            // same constant.
            if (operation.getProfileSection() == actionsSection.getSection()) {
                // The handler captures this loop's operation, so each entry runs its own operation
                // even though they are created in one loop.
                ClickHandler run = new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent e) {
                        // The operation runs on the user run page with the viewed user's id as
                        // "userId", and that id is read when the entry is clicked.
                        RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_USER, new Parameters("userId", userId));
                    }
                };
                actionsSection.add(operation.getLabel(), run);
            }
        }
    }
}
