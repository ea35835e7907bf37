/*
 * Builds the top-level popup menus shown to the logged user, choosing between administrator and
 * member variants at every menu and adding many entries only when the user's initialization data
 * allows them. The initialize method creates one UserPopupMenuItemBuilderWrapper per top-level
 * menu and chains its calls so that headings and entries reach the inner PopupMenuItemBuilder in
 * the order written. It then hands that inner builder to the inherited add of Menu. The wrapper
 * reads the shared UserInitializationData from Alnovel, and helper calls such as
 * addCustomOperations or addRecords fill in entries that depend on that data. The MainMenu
 * constant given to each wrapper sets the menu identifier and decides which custom operations it
 * receives.
 */
package org.alnovel.client.ui.layout;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.access.channels.ChannelsPageAnchor;
import org.alnovel.client.app.access.clients.ClientsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageAnchor;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageAnchor;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.app.access.userchannels.UserChannelsPageAnchor;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.client.app.banking.authorizationroles.AuthorizationRolesPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.banking.currencies.CurrenciesPageAnchor;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.transferstatus.TransferStatusPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.contentmanagement.documentcategories.DocumentCategoriesPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.contentmanagement.imagecategories.ImageCategoriesPageAnchor;
import org.alnovel.client.app.contentmanagement.translations.TranslationsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.categories.CategoriesPageAnchor;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageAnchor;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageAnchor;
import org.alnovel.client.app.marketplace.interests.InterestsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageAnchor;
import org.alnovel.client.app.messaging.alerts.AlertsPageAnchor;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageAnchor;
import org.alnovel.client.app.messaging.mailinglists.MailingListsPageAnchor;
import org.alnovel.client.app.messaging.messagecategories.MessageCategoriesPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.app.system.extensionpoints.ExtensionPointsPageAnchor;
import org.alnovel.client.app.system.images.SystemImagesPageAnchor;
import org.alnovel.client.app.system.imports.ImportsPageAnchor;
import org.alnovel.client.app.system.interceptors.InterceptorsPageAnchor;
import org.alnovel.client.app.system.languages.LanguagesPageAnchor;
import org.alnovel.client.app.system.licensing.LicensingPageAnchor;
import org.alnovel.client.app.system.networks.NetworksPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.reports.ReportsPageAnchor;
import org.alnovel.client.app.system.scheduledtasks.ScheduledTasksPageAnchor;
import org.alnovel.client.app.system.scripts.ScriptsPageAnchor;
import org.alnovel.client.app.system.webservices.WebServicesPageAnchor;
import org.alnovel.client.app.users.bulkactions.BulkActionsPageAnchor;
import org.alnovel.client.app.users.contactfields.ContactFieldsPageAnchor;
import org.alnovel.client.app.users.contactinfofields.ContactInfoFieldsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.dashboardsettings.DashboardSettingsPageAnchor;
import org.alnovel.client.app.users.fields.UsersFieldsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.recordfields.RecordFieldsPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.MainMenu;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Builds the main menu which is displayed for the logged user
 */
public class UserMenu extends Menu {

    /**
     * Fluent helper around a PopupMenuItemBuilder: every method returns this, so long call chains
     * read as the menu layout. It is a non-static inner class, so it can call the enclosing menu's
     * message to resolve labels. It also keeps the MainMenu constant that later filters custom
     * operations.
     */
    private class UserPopupMenuItemBuilderWrapper {
        /**
         * The wrapped builder that collects the headings and entries; the outer
         * add(UserPopupMenuItemBuilderWrapper) hands this object to Menu.
         */
        private PopupMenuItemBuilder builder;
        /**
         * Top-level menu this wrapper fills; compared by identity in addAccountSummary and
         * addCustomOperations.
         */
        private MainMenu mainMenu;
        /**
         * Initialization data captured once in the constructor and read by the record, token,
         * document and access client helpers.
         */
        private UserInitializationData userData;

        private UserPopupMenuItemBuilderWrapper(final String containerLabel, final MainMenu mainMenu) {
            // The identifier comes from the constructor argument rather than the field, so it can
            // be computed before this.mainMenu is assigned on the next line.
            builder = new PopupMenuItemBuilder(containerLabel, getIdentifier(mainMenu));
            this.mainMenu = mainMenu;
            // Captured after the builder exists; addAccountSummary and addCustomOperations declare
            // a local of the same name and fetch the data from Alnovel again instead of reading
            // this field.
            userData = Alnovel.getUserInitializationData();
        }

        /**
         * Adds a plain entry with a label and a target page, and nothing else.
         */
        private UserPopupMenuItemBuilderWrapper add(final String menuLabel, final PageAnchor<?> anchor) {
            builder.add(menuLabel, anchor);
            return this;
        }

        /**
         * Adds an entry whose target page receives one extra string value; the fourth builder
         * argument is passed as null. The personal menu uses it to open the profile editor with
         * values such as "addresses".
         */
        private UserPopupMenuItemBuilderWrapper add(final String menuLabel, final PageAnchor<?> anchor, final String param) {
            builder.add(menuLabel, anchor, param, null);
            return this;
        }

        /**
         * Adds the accounts heading and one summary link. The heading depends on whether this
         * wrapper is the admin SYSTEM_BANKING menu, while the label and anchor depend on
         * LoggedUser.isAdmin; initialize only builds SYSTEM_BANKING for admins, so the two choices
         * agree. For example, a member whose only account has id 7 gets
         * MY_BANKING_ACCOUNTS_ACCOUNT_INFORMATION linking to MY_ACCOUNT_HISTORY with id=7, while a
         * member with two accounts gets the account summary link with no parameters.
         */
        private UserPopupMenuItemBuilderWrapper addAccountSummary() {
            builder.section(message(AdminMainMenu.SYSTEM_BANKING == mainMenu ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS : GeneralKeys.Menu.MY_BANKING_ACCOUNTS));
            UserInitializationData userData = Alnovel.getUserInitializationData();
            List<AccountVO> accounts = userData.getAccounts();
            // For the logged user, "system" means administrator: it switches every label and
            // anchor below to the system account pages.
            boolean system = LoggedUser.isAdmin();
            MessageKey summaryLabel = system ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_ACCOUNTS : GeneralKeys.Menu.MY_BANKING_ACCOUNTS_ACCOUNT_SUMMARY;
            AccountsPageAnchor anchor = system ? AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY : AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
            // Stays null unless the single-account branch runs, so the summary link carries no
            // account id.
            Parameters parameters = null;
            // With exactly one account, a summary page would list a single row, so the entry goes
            // straight to that account's history page instead.
            if (CollectionHelper.hasOnlyOneElement(accounts)) {
                // A single account links directly to its information page
                summaryLabel = system ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_INFORMATION : GeneralKeys.Menu.MY_BANKING_ACCOUNTS_ACCOUNT_INFORMATION;
                anchor = system ? AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY : AccountsPageAnchor.MY_ACCOUNT_HISTORY;
                parameters = new Parameters();
                // Passes the id of the only account so the history page knows which account to
                // show.
                parameters.setLong("id", CollectionHelper.first(accounts).getId());
            }
            // Always adds exactly one accounts entry, whichever branch set the label, anchor and
            // parameters.
            builder.add(message(summaryLabel), anchor, parameters);
            return this;
        }

        /**
         * Adds the operations heading and then every configured custom operation that belongs to
         * this wrapper's top-level menu. The heading is sent to the builder before the empty
         * check, so it is issued even when there are no operations or none of them match.
         */
        private UserPopupMenuItemBuilderWrapper addCustomOperations() {
            builder.section(message(GeneralKeys.Menu.OPERATIONS));
            UserInitializationData userData = Alnovel.getUserInitializationData();
            List<CustomOperationWithMenuVO> operations = userData.getCustomOperations();
            if (CollectionHelper.isEmpty(operations)) {
                return this;
            }
            // Only two scopes are handled. A SYSTEM operation must name this menu as its admin
            // menu, and a USER operation must name it as its user menu. Operations of any other
            // scope, or tied to another menu, are skipped. For example, a USER operation whose
            // user menu is BANKING shows up only in the member banking menu and opens RUN_USER
            // with its customOperationId.
            for (CustomOperationWithMenuVO operation : operations) {
                CustomOperationScope scope = operation.getScope();
                if (scope == CustomOperationScope.SYSTEM && operation.getAdminMenu() == mainMenu) {
                    // System-scoped operations open the RUN page; the id goes in the
                    // customOperationId parameter so the page knows which operation to run.
                    builder.add(operation.getLabel(), OperationsPageAnchor.RUN, "customOperationId", operation.getId());
                } else if (scope == CustomOperationScope.USER && operation.getUserMenu() == mainMenu) {
                    // User-scoped operations open RUN_USER instead of RUN, with the same parameter
                    // name.
                    builder.add(operation.getLabel(), OperationsPageAnchor.RUN_USER, "customOperationId", operation.getId());
                }
            }
            return this;
        }

        /**
         * Adds one entry per access client type the user may manage, each opening the user's own
         * clients page filtered by that type's id. An empty list adds nothing, not even a heading.
         */
        private UserPopupMenuItemBuilderWrapper addMyAccessClients() {
            List<PrincipalTypeVO> accessClientTypes = userData.getMyAccessClientTypes();
            if (CollectionHelper.isEmpty(accessClientTypes)) {
                return this;
            }
            for (PrincipalTypeVO principalType : accessClientTypes) {
                // The plural name of the type is the label, and its id is sent as the "type"
                // parameter.
                builder.add(principalType.getPluralName(), ClientsPageAnchor.MINE, "type", principalType.getId());
            }
            return this;
        }

        /**
         * Shows the personal documents entry only when the initialization data reports that the
         * user has documents.
         */
        private UserPopupMenuItemBuilderWrapper addMyDocuments() {
            if (userData.isHasDocuments()) {
                builder.add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_DOCUMENTS), DocumentsPageAnchor.MY_DOCUMENTS);
            }
            return this;
        }

        /**
         * Passes a null label, so the entries join whatever heading came before (Information in
         * the personal menu). DETAILS is used as the single-form anchor, so record types flagged
         * to use a view page switch to VIEW.
         */
        private UserPopupMenuItemBuilderWrapper addMyRecords() {
            return addRecords(null, userData.getMyRecordTypes(), RecordsPageAnchor.MY_SEARCH, RecordsPageAnchor.MY_TILED, RecordsPageAnchor.DETAILS);
        }

        /**
         * Uses the LIST anchor, so addTokens also passes the logged user's id, and a null label
         * keeps the entries under the current heading.
         */
        private UserPopupMenuItemBuilderWrapper addMyTokens() {
            return addTokens(null, userData.getMyTokenPrincipalTypes(), TokensPageAnchor.LIST);
        }

        /**
         * Adds one entry per record type, choosing its page from the type's results layout. List
         * and tiled layouts use the plural name and their own anchors. A single-form layout uses
         * the singular name, because it opens one record. An empty list adds nothing, not even the
         * heading. For example, a TILED type with id 3 becomes an entry labelled with its plural
         * name that opens tiledAnchor with recordTypeId=3.
         */
        private UserPopupMenuItemBuilderWrapper addRecords(final MessageKey label, final List<RecordTypeVO> recordTypes,
                                                           final RecordsPageAnchor listingAnchor, final RecordsPageAnchor tiledAnchor,
                                                           final RecordsPageAnchor singleFormAnchor) {
            if (CollectionHelper.isEmpty(recordTypes)) {
                return this;
            }
            // A null label means the caller wants the entries under the current heading rather
            // than a new one.
            if (label != null) {
                builder.section(message(label));
            }
            for (RecordTypeVO rt : recordTypes) {
                // A fresh Parameters per record type keeps one type's recordTypeId from leaking
                // into the next entry.
                Parameters param = new Parameters();
                param.add("recordTypeId", rt.getId());
                // A layout other than these three constants adds no entry; a null layout would
                // make the enum switch throw NullPointerException.
                switch (rt.getResultsLayout()) {
                    case LIST:
                        builder.add(rt.getPluralName(), listingAnchor, param);
                        break;
                    case TILED:
                        builder.add(rt.getPluralName(), tiledAnchor, param);
                        break;
                    case SINGLE_FORM:
                        RecordsPageAnchor anchor = singleFormAnchor;
                        // The view-page swap only applies when the caller passed DETAILS. Callers
                        // that send every layout to one anchor, such as addUserRecords with
                        // USER_SEARCH, keep that anchor even for types that use a view page.
                        if (rt.isUseViewPage() && singleFormAnchor == RecordsPageAnchor.DETAILS) {
                            anchor = RecordsPageAnchor.VIEW;
                        }
                        builder.add(rt.getName(), anchor, param);
                        break;
                }
            }
            return this;
        }

        /**
         * The record types come from the system record list, and they get their own system records
         * heading inside the reports menu. Nothing is added when there are no such types.
         */
        private UserPopupMenuItemBuilderWrapper addSystemRecords() {
            return addRecords(GeneralKeys.Menu.REPORTS_SYSTEM_RECORDS, userData.getSystemRecordTypes(), RecordsPageAnchor.SYSTEM_SEARCH, RecordsPageAnchor.SYSTEM_TILED, RecordsPageAnchor.DETAILS);
        }

        /**
         * Adds one entry per token principal type, each passing the type id. A non-null label adds
         * a heading first, and an empty list adds nothing at all.
         */
        private UserPopupMenuItemBuilderWrapper addTokens(final MessageKey label, final List<TokenPrincipalTypeVO> principalTypes,
                                                          final TokensPageAnchor anchor) {
            if (CollectionHelper.isEmpty(principalTypes)) {
                return this;
            }
            if (label != null) {
                builder.section(message(label));
            }
            for (TokenPrincipalTypeVO principalType : principalTypes) {
                // Created per type for the same reason as in addRecords: parameters must not build
                // up across entries.
                Parameters param = new Parameters();
                param.add("type", principalType.getId());
                // Only the personal token list is tied to a user, so it passes the logged user's
                // id; the user management SEARCH anchor gets only the type.
                if (anchor == TokensPageAnchor.LIST) {
                    param.add("userId", LoggedUser.getBasicUser().getId());
                }
                builder.add(principalType.getPluralName(), anchor, param);
            }
            return this;
        }

        /**
         * Adds the user records heading (user management for admins, community for brokers), one
         * search entry per user record type, and always the shared record fields search. All three
         * layout anchors are USER_SEARCH, so the layout only decides between the plural and the
         * singular label.
         */
        private UserPopupMenuItemBuilderWrapper addUserRecords() {
            MessageKey label = LoggedUser.isAdmin() ? GeneralKeys.Menu.USER_MANAGEMENT_USER_RECORDS : GeneralKeys.Menu.COMMUNITY_RECORDS;
            // The returned wrapper is this, so ignoring it is harmless.
            addRecords(label, userData.getUserRecordTypes(), RecordsPageAnchor.USER_SEARCH, RecordsPageAnchor.USER_SEARCH, RecordsPageAnchor.USER_SEARCH);
            // addRecords adds no heading for an empty list, so this adds it here. Without it, the
            // shared fields entry would fall under whatever heading came before.
            if (CollectionHelper.isEmpty(userData.getUserRecordTypes())) {
                builder.section(message(label));
            }
            // Added in every case, whether or not there are record types.
            builder.add(message(GeneralKeys.Menu.USER_MANAGEMENT_SHARED_RECORD_FIELDS_SEARCH), RecordsPageAnchor.SHARED_FIELDS_SEARCH);
            return this;
        }

        /**
         * Tokens in user management use the SEARCH anchor, so no user id is attached, and they get
         * their own heading when any token types exist.
         */
        private UserPopupMenuItemBuilderWrapper addUserTokens() {
            return addTokens(GeneralKeys.Menu.USER_MANAGEMENT_TOKENS, userData.getUserTokenPrincipalTypes(), TokensPageAnchor.SEARCH);
        }

        /**
         * Derives the menu identifier from the constant's name through StringHelper.camelize.
         * REPORTS is the one exception and gets the fixed id "reportsAndAlerts".
         */
        private String getIdentifier(final MainMenu menu) {
            if (menu == AdminMainMenu.REPORTS) {
                return "reportsAndAlerts";
            }
            return StringHelper.camelize(menu.name());
        }

        /**
         * Delegates so that a heading can be placed in the middle of a fluent chain without
         * leaving the wrapper type.
         */
        private UserPopupMenuItemBuilderWrapper section(final String label) {
            builder.section(label);
            return this;
        }
    }

    /**
     * Bridges the wrapper to Menu by handing over its inner builder; a null wrapper is ignored
     * rather than passed on.
     */
    protected void add(UserPopupMenuItemBuilderWrapper builder) {
        if (builder != null) {
            add(builder.builder);
        }
    }

    /**
     * Builds the top-level menus in a fixed order. Banking and the user or community menu come
     * first. Admins then get content management, system management and reports, while other users
     * get the marketplace. Last comes the personal menu, unless the user is a global admin on the
     * network. Each branch checks LoggedUser.isAdmin again, so admins and other users never get
     * each other's versions of a menu.
     */
    @Override
    protected void initialize() {
        // Read once and used for the account check, the network admin check and the profile
        // options below; the wrappers read the same data themselves.
        UserInitializationData userData = Alnovel.getUserInitializationData();

        if (LoggedUser.isAdmin()) {
            // Banking
            UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.SYSTEM_BANKING), AdminMainMenu.SYSTEM_BANKING);
            // For admins the account summary is always added, with no check for accounts. Custom
            // operations are matched against AdminMainMenu.SYSTEM_BANKING.
            builder.addAccountSummary()
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_RECURRING_PAYMENTS), TransactionsPageAnchor.SYSTEM_RECURRING_PAYMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS), TransactionsPageAnchor.SYSTEM_SCHEDULED_PAYMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_SCHEDULED_PAYMENT_INSTALLMENTS), TransactionsPageAnchor.SYSTEM_SCHEDULED_PAYMENT_INSTALLMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_ACOUNT_FEE_LOGS), AccountFeesPageAnchor.EXECUTIONS)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS_TO_AUTHORIZE), AuthorizationsPageAnchor.TO_AUTHORIZE)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS), AuthorizationsPageAnchor.ADMIN_AUTHORIZED_PAYMENTS_SEARCH)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENTS_TO_USER), TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENTS_TO_SYSTEM), TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_EXTERNAL_PAYMENTS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_EXTERNAL_PAYMENTS_SEARCH), TransactionsPageAnchor.SYSTEM_EXTERNAL_PAYMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_EXTERNAL_PAYMENTS_TO_USER), TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT_REQUESTS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT_REQUESTS_SEARCH), TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT_REQUESTS_SEND_TO_USER), TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_TYPES), VoucherTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_VOUCHERS), VouchersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_GENERATE), VouchersPageAnchor.TYPE_FOR_GENERATE)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_HISTORIES), AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_USER_BALANCES), AccountsPageAnchor.USER_BALANCES_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_LIMITS), AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_PAYMENT_REQUESTS), AccountsPageAnchor.PAYMENT_REQUEST_OVERVIEW)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_TOOLS)).add(message(GeneralKeys.Menu.SYSTEM_BANKING_TOOLS_IMPORT_PAYMENTS), ImportsPageAnchor.PAYMENT_SEARCH)
                    .addCustomOperations();
            // Nothing reaches the menu until this call, so the whole chain above must finish
            // first.
            add(builder);
        } else {
            // Members use UserMainMenu.BANKING, so only custom operations assigned to that user
            // menu appear here.
            UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.BANKING), UserMainMenu.BANKING);
            // Members with no accounts lose the summary, scheduled payment, voucher, payment and
            // payment request entries, but still see authorizations and custom operations.
            boolean hasAccounts = CollectionHelper.isNotEmpty(userData.getAccounts());
            if (hasAccounts) {
                builder.addAccountSummary()
                        .add(message(GeneralKeys.Menu.MY_BANKING_ACCOUNTS_RECURRING_PAYMENTS), TransactionsPageAnchor.MY_RECURRING_PAYMENTS)
                        .add(message(GeneralKeys.Menu.MY_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS), TransactionsPageAnchor.MY_SCHEDULED_PAYMENTS)
                        .add(message(GeneralKeys.Menu.MY_BANKING_ACCOUNTS_SCHEDULED_PAYMENT_INSTALLMENTS), TransactionsPageAnchor.MY_SCHEDULED_PAYMENT_INSTALLMENTS)
                        .add(message(GeneralKeys.Menu.MY_BANKING_EXTERNAL_PAYMENTS), TransactionsPageAnchor.MY_EXTERNAL_PAYMENTS)
                        .section(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS))
                        .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_REDEEMED), VouchersPageAnchor.MY_REDEEMED)
                        .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_REDEEM), VouchersPageAnchor.MY_REDEEM);
            }
            // Authorizations are added with or without accounts.
            builder.section(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS))
                    .add(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS_TO_AUTHORIZE), AuthorizationsPageAnchor.TO_AUTHORIZE)
                    .add(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS), AuthorizationsPageAnchor.MY_AUTHORIZED_PAYMENTS_SEARCH);
            // The second account check places the payment headings after authorizations while
            // still hiding them from users with no accounts.
            if (hasAccounts) {
                builder.section(message(GeneralKeys.Menu.MY_BANKING_PAYMENT))
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_USER), TransactionsPageAnchor.PAYMENT_USER_TO_USER)
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_SYSTEM), TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM)
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_SELF), TransactionsPageAnchor.PAYMENT_USER_TO_SELF)
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_RECEIVE), TransactionsPageAnchor.RECEIVE_PAYMENT)
                        .add(message(GeneralKeys.Menu.MY_BANKING_EXTERNAL_PAYMENTS_TO_USER), TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER)
                        .add(message(GeneralKeys.Menu.MY_BANKING_TICKETS_SEARCH), TransactionsPageAnchor.MY_TICKETS)
                        .section(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS))
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEARCH), TransactionsPageAnchor.MY_PAYMENT_REQUESTS)
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEND_TO_SYSTEM), TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM)
                        .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEND_TO_USER), TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER);
            }
            // Added last, so the operations heading follows whichever sections the account check
            // kept.
            builder.addCustomOperations();
            add(builder);
        }

        if (LoggedUser.isAdmin()) {
            // User management
            UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.USER_MANAGEMENT), AdminMainMenu.USER_MANAGEMENT);
            // addUserRecords and addUserTokens add their own headings mid-chain, so the
            // advertisements heading that follows starts a new group after them.
            builder.section(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_SEARCH_USERS), UsersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_MAP_DIRECTORY), UsersPageAnchor.MAP_DIRECTORY)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_SEARCH_OPERATORS), OperatorsPageAnchor.GLOBAL_SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_CONTACTS), ContactsPageAnchor.MY)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_CONNECTED_USERS), UsersPageAnchor.CONNECTED_USERS)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_ACCESS_CLIENTS), ClientsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_INVITE_EXTERNAL_USER), MessagesPageAnchor.SEND_INVITE_MESSAGE)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_BULK_ACTIONS), BulkActionsPageAnchor.SEARCH)
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_MESSAGES))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_SYSTEM_MESSAGES_SEARCH), MessagesPageAnchor.SYSTEM_MESSAGES)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_SYSTEM_MESSAGES_NEW), MessagesPageAnchor.SEND)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_MAILING_LISTS_SEARCH), MailingListsPageAnchor.SEARCH)
                    .addUserRecords()
                    .addUserTokens()
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS_SEARCH), AdvertisementsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS_PENDINGS_SEARCH), AdvertisementsPageAnchor.PENDING_SEARCH)
                    .addCustomOperations();
            // Registers user management as the second top-level menu for admins.
            add(builder);
        } else {
            // The community menu for non-admins: user search, contacts and operator management,
            // with a brokering part added only for brokers.
            UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.COMMUNITY), UserMainMenu.COMMUNITY);
            builder.section(message(GeneralKeys.Menu.COMMUNITY_USERS))
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_SEARCH), UsersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_MAP_DIRECTORY), UsersPageAnchor.MAP_DIRECTORY)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_CONTACTS), ContactsPageAnchor.MY)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_INVITE_EXTERNAL_USER), MessagesPageAnchor.SEND_INVITE_MESSAGE)
                    .section(message(GeneralKeys.Menu.COMMUNITY_OPERATORS))
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS_GROUPS), OperatorGroupsPageAnchor.MY_LIST)
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS), OperatorsPageAnchor.MY_SEARCH)
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS_CONNECTED), OperatorsPageAnchor.CONNECTED_OPERATORS);
            // Brokers additionally get user records (labelled for the community) and a brokering
            // section. That section reuses several admin anchors, such as the global operator
            // search and the account overviews.
            if (LoggedUser.isBroker()) {
                builder.addUserRecords()
                        .section(message(GeneralKeys.Menu.COMMUNITY_BROKERING))
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_SEARCH), UsersPageAnchor.MY_BROKERED_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_SEARCH_OPERATORS), OperatorsPageAnchor.GLOBAL_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_CONNECTED_USERS), UsersPageAnchor.CONNECTED_USERS)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCESS_CLIENTS), ClientsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.USER_MANAGEMENT_MAILING_LISTS_SEARCH), MailingListsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ADS_SEARCH), AdvertisementsPageAnchor.BROKER_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_PENDING_ADS_SEARCH), AdvertisementsPageAnchor.BROKER_PENDING_ADS_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCOUNT_HISTORIES_OVERVIEW), AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_PAYMENT_REQUEST_OVERVIEW), AccountsPageAnchor.PAYMENT_REQUEST_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_BALANCES_OVERVIEW), AccountsPageAnchor.USER_BALANCES_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCOUNT_LIMITS_OVERVIEW), AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_AUTHORIZED_PAYMENTS), AuthorizationsPageAnchor.BROKER_AUTHORIZED_PAYMENTS_SEARCH)
                        .add(message(GeneralKeys.Menu.USER_MANAGEMENT_BULK_ACTIONS), BulkActionsPageAnchor.SEARCH);
            }
            // Added after the optional broker part, so custom operations always end the community
            // menu.
            builder.addCustomOperations();
            add(builder);
        }

        // Only admins get the next three menus. Each is built inside its own block so the builder
        // variable can be reused.
        if (LoggedUser.isAdmin()) {

            // Content management
            {
                // Custom operations here must name CONTENT_MANAGEMENT as their admin menu to
                // appear.
                UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.CONTENT_MANAGEMENT), AdminMainMenu.CONTENT_MANAGEMENT);
                builder.section(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_CONTENT_MANAGEMENT))
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_DOCUMENTS), DocumentsPageAnchor.SYSTEM_DOCUMENTS)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_CUSTOM_IMAGES), SystemImagesPageAnchor.CUSTOM)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_APPLICATION_TRANSLATION), TranslationsPageAnchor.LANGUAGE_FOR_APPLICATION_TRANSLATION)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_DATA_TRANSLATION), TranslationsPageAnchor.LANGUAGE_FOR_DATA_TRANSLATION)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_STATIC_CONTENT), ConfigurationsPageAnchor.SELECTION_FOR_STATIC_CONTENT)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_MENU_ENTRIES), ConfigurationsPageAnchor.SELECTION_FOR_MENU_ENTRIES)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_BANNERS), ConfigurationsPageAnchor.SELECTION_FOR_BANNERS)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_MOBILE_PAGES), ConfigurationsPageAnchor.SELECTION_FOR_MOBILE_PAGES)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_SMS_TEXTS), ConfigurationsPageAnchor.SELECTION_FOR_SMS_TEXTS)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_LOGOS), ConfigurationsPageAnchor.SELECTION_FOR_LOGOS)
                        .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_THEMES), ConfigurationsPageAnchor.SELECTION_FOR_THEME)
                        .addCustomOperations();
                add(builder);
            }

            // System management
            {
                // The largest admin menu, grouped into system settings, user configuration,
                // accounts and tools headings.
                UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT), AdminMainMenu.SYSTEM_MANAGEMENT);
                builder.section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS))
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_NETWORKS), NetworksPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CONFIGURATIONS), ConfigurationsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LICENSE), LicensingPageAnchor.LICENSE)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LANGUAGES), LanguagesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_RECORD_TYPES), RecordTypesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SHARED_RECORD_FIELDS), RecordFieldsPageAnchor.SHARED_LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_MESSAGE_CATEGORIES), MessageCategoriesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_CATEGORIES), CategoriesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_FIELDS), MarketplaceFieldsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_IMAGE_CATEGORIES), ImageCategoriesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_DOCUMENT_CATEGORIES), DocumentCategoriesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CHANNELS), ChannelsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_PRINCIPAL_TYPES), PrincipalTypesPageAnchor.LIST)
                        .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION))
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRODUCTS), ProductsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS), GroupsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS), GroupsPageAnchor.GLOBAL_LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PASSWORD_TYPES), PasswordTypesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PROFILE_FIELDS), UsersFieldsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_FIELDS), ContactFieldsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_INFO_FIELDS), ContactInfoFieldsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_AGREEMENTS), AgreementsPageAnchor.LIST)
                        .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS))
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CURRENCIES), CurrenciesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_TYPES), AccountTypesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_AUTHORIZATION_ROLES), AuthorizationRolesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CUSTOM_FIELDS), TransactionFieldsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_TRANSFER_STATUS_FLOWS), TransferStatusPageAnchor.FLOWS)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_VOUCHER_CONFIGURATIONS), VoucherConfigurationsPageAnchor.LIST)
                        .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS))
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_IMPORTS), ImportsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCRIPTS), ScriptsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_RUN_SCRIPT), ScriptsPageAnchor.RUN)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_EXTENSION_POINTS), ExtensionPointsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_OPERATIONS), OperationsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_WEB_SERVICES), WebServicesPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_SERVICE_INTERCEPTORS), InterceptorsPageAnchor.LIST)
                        .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCHEDULED_TASKS), ScheduledTasksPageAnchor.LIST)
                        .addCustomOperations();
                add(builder);
            }

            // Reports
            {
                // Its identifier is the fixed "reportsAndAlerts" from getIdentifier.
                // addSystemRecords adds its heading only when system record types exist, and it
                // sits before the custom operations.
                UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.REPORTS), AdminMainMenu.REPORTS);
                builder.section(message(GeneralKeys.Menu.REPORTS_REPORTS))
                        .add(message(GeneralKeys.Menu.REPORTS_SYSTEM_REPORTS), ReportsPageAnchor.SYSTEM_REPORTS)
                        .section(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS))
                        .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_SYSTEM_ALERTS), AlertsPageAnchor.SYSTEM)
                        .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_USER_ALERTS), AlertsPageAnchor.USER)
                        .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_ERROR_LOGS), ErrorLogsPageAnchor.SEARCH)
                        .section(message(GeneralKeys.Menu.REPORTS_SMS))
                        .add(message(GeneralKeys.Menu.REPORTS_SMS_INBOUND), MessagesPageAnchor.SMS_INBOUND_MESSAGES)
                        .add(message(GeneralKeys.Menu.REPORTS_SMS_OUTBOUND), MessagesPageAnchor.SMS_OUTBOUND_MESSAGES)
                        .addSystemRecords()
                        .addCustomOperations();
                add(builder);
            }

        } else {

            // Market place
            {
                // Members get the marketplace in place of the three admin menus; its custom
                // operations are matched against UserMainMenu.MARKETPLACE.
                UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.MARKETPLACE), UserMainMenu.MARKETPLACE);
                builder.section(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS))
                        .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_SEARCH), AdvertisementsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_MY_ADS), AdvertisementsPageAnchor.MY_ADS)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_INTERESTS), InterestsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_PURCHASES), OrdersPageAnchor.MY_PURCHASES)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_UNANSWERED_QUESTIONS), AdvertisementsPageAnchor.UNANSWERED_ADS_QUESTIONS)
                        .section(message(GeneralKeys.Menu.MARKETPLACE_VOUCHERS))
                        .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_BOUGHT), VouchersPageAnchor.MY_BOUGHT)
                        .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_BUY), VouchersPageAnchor.MY_TYPE_BUY)
                        .section(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP))
                        .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_WEB_SHOP), AdvertisementsPageAnchor.MY_WEB_SHOP)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_SALES), OrdersPageAnchor.MY_SALES)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_UNANSWERED_QUESTIONS), AdvertisementsPageAnchor.UNANSWERED_WEB_SHOP_QUESTIONS)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_DELIVERY_METHODS), DeliveryMethodsPageAnchor.MY_SEARCH)
                        .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_SETTINGS), WebShopSettingsPageAnchor.MY_SETTINGS)
                        .addCustomOperations();
                add(builder);
            }
        }

        // The personal menu is built for everyone except a global admin on the network, including
        // other admins. It is always matched against UserMainMenu.PERSONAL when custom operations
        // are filtered.
        if (!userData.isGlobalAdminOnNetwork()) {
            // Personal
            UserPopupMenuItemBuilderWrapper builder = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.PERSONAL), UserMainMenu.PERSONAL);
            // Operators first get their own operator profile heading and entry, ahead of the user
            // profile part.
            if (LoggedUser.isOperator()) {
                builder.section(message(GeneralKeys.Menu.PERSONAL_PROFILE))
                        .add(message(GeneralKeys.Menu.PERSONAL_PROFILE), OperatorsPageAnchor.MY_PROFILE);
            }
            // The && short-circuits, so the cast to OperatorVO only runs when the logged user is
            // an operator.
            if (LoggedUser.isOperator() && ((OperatorVO) LoggedUser.getBasicUser()).isRestricted()) {
                // Restricted operators get no user profile entries
            } else {
                // Visible profile fields decide which profile editing shortcuts are offered below.
                List<ProfileField> profileFields = userData.getMyVisibleProfileFields();
                // For operators the heading reads "user profile" to set it apart from the operator
                // profile heading added above; everyone else sees plain "profile".
                builder.section(message(LoggedUser.isOperator() ? GeneralKeys.Menu.PERSONAL_USER_PROFILE : GeneralKeys.Menu.PERSONAL_PROFILE))
                        .add(message(GeneralKeys.Menu.PERSONAL_PROFILE), UsersPageAnchor.MY_PROFILE);
                // Each shortcut opens the same profile editor with a different string value, and
                // only fields the user can see get a shortcut.
                if (profileFields.contains(BasicProfileField.ADDRESS)) {
                    builder.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_ADDRESSES), UsersPageAnchor.EDIT_MY_PROFILE, "addresses");
                }
                if (profileFields.contains(BasicProfileField.PHONE)) {
                    builder.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_PHONES), UsersPageAnchor.EDIT_MY_PROFILE, "phones");
                }
                if (profileFields.contains(BasicProfileField.IMAGE)) {
                    builder.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_PROFILE_IMAGES), UsersPageAnchor.EDIT_MY_PROFILE, "images");
                }
                // Contact information depends on a separate flag in the initialization data, not
                // on the profile field list.
                if (userData.isCanHaveContactInfos()) {
                    builder.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_CONTACT_INFO), UsersPageAnchor.EDIT_MY_PROFILE, "contactInfos");
                }
            }
            // Information
            builder.section(message(GeneralKeys.Menu.PERSONAL_INFORMATION));
            // Admins in this menu get no personal messages entry; everyone else gets it first
            // under Information.
            if (!LoggedUser.isAdmin()) {
                builder.add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_MESSAGES), MessagesPageAnchor.MY_MESSAGES);
            }
            // addMyDocuments and addMyRecords add entries only when the data allows them, so this
            // heading's length varies by user.
            builder.add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_NOTIFICATIONS), NotificationsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_REFERENCES), ReferencesPageAnchor.MY_REFERENCES_SEARCH)
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_FEEDBACKS), ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH)
                    .addMyDocuments()
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_CONTENT_IMAGES), UsersPageAnchor.MY_CUSTOM_IMAGES)
                    .addMyRecords();
            // Settings
            builder.section(message(GeneralKeys.Menu.PERSONAL_SETTINGS));
            // addMyAccessClients adds one entry per access client type, between the channels and
            // feedback settings.
            builder.add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_PASSWORDS), PasswordsPageAnchor.MINE)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_CHANNELS), UserChannelsPageAnchor.MY_CHANNELS)
                    .addMyAccessClients()
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_FEEDBACKS), ReferencesPageAnchor.TRANSACTION_FEEDBACK_IGNORED_USERS_LIST)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_DASHBOARD_ACTIONS), DashboardSettingsPageAnchor.ACTIONS_LIST)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_NOTIFICATIONS), NotificationSettingsPageAnchor.MY_SETTINGS);
            // Only members get personal tokens; the token list is attached with their own user id.
            if (LoggedUser.isMember()) {
                builder.addMyTokens();
            }
            // Custom operations always close the personal menu, whatever optional entries were
            // added before them.
            builder.addCustomOperations();
            // Registers the personal menu last, after all the other top-level menus.
            add(builder);
        }

    }

}
