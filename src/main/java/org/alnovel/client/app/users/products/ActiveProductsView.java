/*
 * Builds a read-only form that lists the products, permissions and limits active for the logged
 * user, grouped into titled sections. update stores the data and checks its roles to choose
 * between the admin subtype and the user subtype. It then queues three chained deferred steps: the
 * user accessibility section, the General section, and finally either the admin sections or the
 * member and broker sections. Each add helper appends rows to the section most recently opened by
 * startSection, so the order of calls is the order on screen. The fields set by update are read
 * directly by every helper, so helpers must run only after update has assigned them.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageAnchor;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.client.app.banking.authorizationroles.AuthorizationRolesPageAnchor;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageAnchor;
import org.alnovel.client.app.banking.transferfilters.TransferFiltersPageAnchor;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.contentmanagement.documentcategories.DocumentCategoriesPageAnchor;
import org.alnovel.client.app.messaging.messagecategories.MessageCategoriesPageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.UserProductPasswordsField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserAccountData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.GeneralOperation;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Displays the active products to a logged user
 */
public class ActiveProductsView extends SimpleForm {

    /**
     * Data cast to the user subtype, assigned only when the roles lack ADMIN. Member and broker
     * branches read it directly and rely on isMember or isBroker having been set in the same
     * branch.
     */
    private ActiveUserProductsData userData;
    /**
     * Admin subtype of the data, assigned only when the roles contain ADMIN. Later helpers treat a
     * non-null value as the sign of admin mode: choosing the admin sections, the document category
     * manage row and the login users row.
     */
    private ActiveAdminProductsData adminData;
    /**
     * Always the same object as whichever subtype field update assigned. Helpers that need only
     * getters common to both subtypes read it.
     */
    private ActiveProductsData data;
    /**
     * Taken from the MEMBER role, and set only in the non-admin branch of update. It gates the
     * accessibility section, the account, ads, messages and references sections, and the member
     * rows in General.
     */
    private boolean isMember;
    /**
     * Taken from the BROKER role in the non-admin branch of update. A user can be both member and
     * broker. It selects the broker variants of registration groups, profile fields and group
     * visibility, and adds the user management sections for brokers.
     */
    private boolean isBroker;

    /**
     * Turns a Boolean permission into the translated label of a GeneralOperation, so yes/no flags
     * read as operations such as view or manage.
     */
    private static class BooleanOperationLabelResolver implements LabelResolver<Boolean> {
        private final GeneralOperation operationWhenTrue;
        private final GeneralOperation operationWhenFalse;

        /**
         * With only the true operation given, false and null show the NONE operation. For example,
         * with ENABLE, true displays ENABLE's message and false displays NONE's message.
         */
        public BooleanOperationLabelResolver(GeneralOperation operationWhenTrue) {
            this(operationWhenTrue, GeneralOperation.NONE);
        }

        public BooleanOperationLabelResolver(GeneralOperation operationWhenTrue, GeneralOperation operationWhenFalse) {
            this.operationWhenTrue = operationWhenTrue;
            this.operationWhenFalse = operationWhenFalse;
        }

        @Override
        public String resolveLabelFor(Boolean value) {
            // A null value is tested before unboxing, so it takes the false branch instead of
            // throwing.
            GeneralOperation operation = value != null && value ? operationWhenTrue : operationWhenFalse;
            return Translation.message(operation.getMessageKey());
        }
    }

    /**
     * Only sets DefaultEmptyLabelResolver as the form's default label resolver. No rows are built
     * here, so the form stays empty until update is called.
     */
    public ActiveProductsView(ActiveProductsData data) {
        setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());
    }

    /**
     * Rebuilds the whole form for the given data. The data's roles must match its runtime subtype.
     * The ADMIN role requires ActiveAdminProductsData, and any other role set requires
     * ActiveUserProductsData; otherwise a cast fails with ClassCastException.
     */
    public void update(ActiveProductsData data) {
        // Removes earlier rows first, so a second update replaces the content instead of appending
        // to it.
        clear();
        this.data = data;
        // The ADMIN role alone decides the path. Admin data never sets isMember or isBroker, so
        // member and broker rows stay hidden for admins that are built by this path.
        if (data.getRoles().contains(Role.ADMIN)) {
            this.adminData = (ActiveAdminProductsData) data;
        } else {
            this.userData = (ActiveUserProductsData) data;
            // Both flags are read from the same role collection, so a broker who is also a member
            // gets both the member and the broker sections.
            isBroker = data.getRoles().contains(Role.BROKER);
            isMember = data.getRoles().contains(Role.MEMBER);
        }

        // Build the sections in separate deferred steps
        final Scheduler scheduler = Scheduler.get();
        // Each step is queued from inside the previous one, so it runs only after the earlier step
        // has finished and control has returned to the browser event loop. Sections are therefore
        // appended in a fixed order, accessibility then General then role-specific, and the page
        // can render between steps.
        scheduler.scheduleDeferred(() -> {
                addGroupAndUsers();
                scheduler.scheduleDeferred(() -> {
                    addGeneral();
                    scheduler.scheduleDeferred(() -> {
                        // Exactly one of the two subtype fields was assigned by update, so the
                        // last step builds either the admin sections or the user sections, never
                        // both.
                        if (adminData != null) {
                            addAdminData(adminData);
                        } else {
                            addUserData(userData);
                        }
                    });
                });
        });
    }

    /**
     * Admin Accounts section: authorization roles, transfer status flows, vouchers and
     * system-level payment permissions, in that order.
     */
    private void addAdminAccounts(final ActiveAdminProductsData adminData) {
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        addEntities(UsersKeys.Products.AUTHORIZATION_ROLES, AuthorizationRolesPageAnchor.DETAILS, adminData.getAuthorizationRoles());
        addTransferStatusFlows();
        // Vouchers field
        if (CollectionHelper.isEmpty(adminData.getVouchers())) {
            // With no vouchers, a plain "none" label takes the row so the label is still listed.
            // The table field is built only when there is something to show.
            addWidget(message(UsersKeys.Products.VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
        } else {
            ProductAdminVouchersField vouchersField = new ProductAdminVouchersField(message(UsersKeys.Products.VOUCHERS), true);
            vouchersField.setValue(adminData.getVouchers());
            addWidget(message(UsersKeys.Products.VOUCHERS), vouchersField);
        }
        // Voucher types are shown as a plain value, separately from the voucher table above.
        addValue(UsersKeys.Products.VOUCHER_TYPES, adminData.getVoucherTypes());
        addEntities(UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS, VoucherConfigurationsPageAnchor.LIST, adminData.getAccessibleVoucherConfigurations());
        addValue(UsersKeys.Products.SYSTEM_TRANSFER_FILTERS, adminData.getSystemTransferFilters());
        addValue(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS, adminData.getSystemPaymentRequests());
        addValue(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, adminData.getSystemPaymentRequestsSendToUser());
        addValue(UsersKeys.Products.SYSTEM_EXTERNAL_PAYMENTS, adminData.getSystemExternalPayments());
        addValue(UsersKeys.Products.ACCOUNT_FEE_CHARGES, adminData.getAccountFeeCharges());
    }

    /**
     * Admin sections in screen order. The final user management group is the same one brokers get
     * from the user path.
     */
    private void addAdminData(final ActiveAdminProductsData adminData) {
        // Configuration section
        addConfiguration(adminData);
        // System section
        addSystem(adminData);
        // Accounts section
        addAdminAccounts(adminData);
        // System accounts section
        addSystemAccounts(adminData);
        // User Management section
        addUserManagementSections();
    }

    /**
     * Configuration section. The rows reflect what configuration the admin may view or manage.
     */
    private void addConfiguration(ActiveAdminProductsData adminData) {
        startSection(message(UsersKeys.Products.SECTION_CONFIGURATION));
        addValue(UsersKeys.Products.SYSTEM_CONFIGURATION, adminData.getSystemConfiguration());
        addEntities(UsersKeys.Products.MANAGE_CONFIGURATIONS, ConfigurationsPageAnchor.DETAILS, adminData.getManageConfigurations());
        addValue(UsersKeys.Products.SPECIFIC_CONFIGURATION_ACCESS, adminData.getSpecificConfigurationAccess());
        addValue(UsersKeys.Products.ACCOUNT_CONFIGURATION, adminData.getAccountConfiguration());
        addValue(UsersKeys.Products.USER_CONFIGURATION, adminData.getUserConfiguration());
        // Accessible groups are listed only when user configuration is not MANAGE. With MANAGE,
        // the row is left out entirely.
        if (adminData.getUserConfiguration() != ViewManageOperation.MANAGE) {
            addValue(UsersKeys.Products.ACCESSIBLE_GROUPS, adminData.getAccessibleGroups());
        }
    }

    /**
     * Adds the dashboard actions table at the top of General. Unlike most helpers here, it adds no
     * "none" row when the collection is empty; it simply returns.
     */
    private void addDashboardActions() {
        Collection<ProductDashboardActionDTO> dashboardActions = data.getDashboardActions();
        if (CollectionHelper.isEmpty(dashboardActions)) {
            return;
        }
        ProductDashboardActionField field = new ProductDashboardActionField(
                message(UsersKeys.Products.DASHBOARD_ACTIONS), true);
        field.setValue(dashboardActions);
        addWidget(message(UsersKeys.Products.DASHBOARD_ACTIONS), field);
    }

    /**
     * Adds the "General" section
     */
    private void addGeneral() {
        // Rows shared by admins, members and brokers come first. Rows that need userData come
        // later, guarded so admin data never touches the null user field.
        startSection(message(UsersKeys.Products.SECTION_GENERAL));
        addDashboardActions();
        addEntities(UsersKeys.Products.AGREEMENTS, AgreementsPageAnchor.DETAILS, data.getAgreements());
        addMyProfileFields();
        addRecords();
        addValue(UsersKeys.Products.USER_INVITE, data.isUserInvite());
        // Brokers see the registration groups under the "as member" label, to tell them apart from
        // the broker registration groups shown in user management.
        if (isMember) {
            addValue(isBroker ? UsersKeys.Products.USER_REGISTRATION_AS_MEMBER : UsersKeys.Products.USER_REGISTRATION, userData.getUserRegistrationGroups());
        }
        addValue(UsersKeys.Products.MAX_PROFILE_IMAGES, data.getMaxProfileImages());
        addValue(UsersKeys.Products.MAX_CUSTOM_IMAGES, data.getMaxCustomImages());
        // The own-passwords table appears only when password actions exist. An empty collection
        // adds no row at all.
        if (CollectionHelper.isNotEmpty(data.getPasswordActions())) {
            MyProductPasswordsField myPasswordActions = new MyProductPasswordsField(message(UsersKeys.Products.MY_PASSWORDS_MANAGE), true);
            myPasswordActions.setValue(data.getPasswordActions());
            addWidget(message(UsersKeys.Products.MY_PASSWORDS_MANAGE), myPasswordActions);
        }
        addValue(UsersKeys.Products.MY_CHANNELS_ACCESS_ENABLE, data.isMyChannelsAccessEnable());
        addValue(UsersKeys.Products.MY_DASHBOARD_SETTINGS_ENABLE, data.isMyDashboardSettingsEnable());
        addValue(UsersKeys.Products.MY_CONTACTS_ENABLE, data.isMyContactsEnable());
        // Own contact fields follow the contacts flag, so the flag and its field list appear next
        // to each other.
        addMyContactFields();
        addValue(UsersKeys.Products.MY_NOTIFICATION_SETTINGS_ENABLE, data.isMyNotificationSettingsEnable());
        addMyAccessClients();
        addValue(UsersKeys.Products.MAX_ADDRESSES, data.getMaxAddresses());
        addValue(UsersKeys.Products.MAX_MOBILE_PHONES, data.getMaxMobilePhones());
        addValue(UsersKeys.Products.MAX_LANDLINE_PHONES, data.getMaxLandlinePhones());
        // userData is null in admin mode, so group visibility and the member block below appear
        // only for non-admin data.
        if (userData != null) {
            addValue(UsersKeys.Products.GROUP_VISIBILITY, userData.getGroupVisibility());
            // Member-only rows: contact infos, operators, documents, custom operations and token
            // settings.
            if (isMember) {
                addValue(UsersKeys.Products.MAX_CONTACT_INFOS, userData.getMaxContactInfos());
                addValue(UsersKeys.Products.CONTACT_INFO_FIELDS, userData.getContactInfoFields());
                addValue(UsersKeys.Products.MY_OPERATORS, userData.getMyOperators());
                addValue(UsersKeys.Products.MAX_OPERATORS, userData.getMaxOperators());
                addOperatorProfileFields();
                addValue(UsersKeys.Products.MY_INDIVIDUAL_DOCUMENTS, userData.isMyIndividualDocuments());
                addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW, DocumentCategoriesPageAnchor.DETAILS, data.getDocumentCategoryView());
                List<MemberProductCustomOperationDTO> customOperations = userData.getCustomOperations();
                // No custom operations gives a "none" label instead of an empty table.
                if (CollectionHelper.isEmpty(customOperations)) {
                    addWidget(message(UsersKeys.Products.CUSTOM_OPERATIONS), new Label(message(UsersKeys.Products.CUSTOM_OPERATIONS_NONE)));
                } else {
                    MemberProductCustomOperationsField field = new MemberProductCustomOperationsField(
                            message(UsersKeys.Products.CUSTOM_OPERATIONS), true);
                    field.setValue(customOperations);
                    addWidget(message(UsersKeys.Products.CUSTOM_OPERATIONS), field);
                }
                // Token types the member may use appear before token types the member may
                // activate.
                addMyTokens(userData);
                addEntities(message(UsersKeys.Products.ACTIVATE_USER_TOKEN_TYPES), PrincipalTypesPageAnchor.LIST, userData.getActivateUserTokenTypes());
                addValue(UsersKeys.Products.SHOW_BROKERS, userData.getShowBrokers());
                addValue(UsersKeys.Products.SHOW_ACTIVATION_DATE_IN_PROFILE, userData.isShowActivationDateInProfile());
            }
        }
    }

    /**
     * Accounts section covering all of a member's accounts at once. It uses the LIGHT section
     * style, unlike the per-account sections built by addUserAccount.
     */
    private void addGeneralUserAccounts(ActiveUserProductsData userData) {
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_ALL), TableFlowPanel.SectionStyle.LIGHT);
        addEntities(message(UsersKeys.Products.VISIBLE_TRANSACTION_FIELDS), TransactionFieldsPageAnchor.LIST, userData.getVisibleTransactionFields());
        addValue(UsersKeys.Products.MY_PAYMENT_REQUESTS, userData.getMyPaymentRequests());
        addValue(UsersKeys.Products.MY_RECURRING_PAYMENTS, userData.getMyRecurringPayments());
        addValue(UsersKeys.Products.MY_SCHEDULED_PAYMENTS, userData.getMyScheduledPayments());
        addValue(UsersKeys.Products.MY_AUTHORIZED_PAYMENTS, userData.getMyAuthorizedPayments());
        addValue(UsersKeys.Products.MY_EXTERNAL_PAYMENTS, userData.getMyExternalPayments());
        addValue(UsersKeys.Products.MY_TICKETS, userData.getMyTickets());
        // The same transfer status flows row also appears in the admin accounts and broker user
        // accounts sections. Each call reads the same data.getTransferStatusFlows().
        addTransferStatusFlows();
        addEntities(message(UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS), OperationsPageAnchor.DETAILS, userData.getRunTransferCustomOperations());

        // Vouchers field
        if (CollectionHelper.isEmpty(userData.getVouchers())) {
            addWidget(message(UsersKeys.Products.MY_VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
        } else {
            // The member vouchers field uses the "my vouchers" label. Admins and brokers get their
            // own voucher field types with the plain vouchers label.
            ProductMemberVouchersField vouchersField = new ProductMemberVouchersField(message(UsersKeys.Products.MY_VOUCHERS), true);
            vouchersField.setValue(userData.getVouchers());
            addWidget(message(UsersKeys.Products.MY_VOUCHERS), vouchersField);
        }
        addValue(UsersKeys.Products.USER_OPERATORS_PAY, userData.isUserOperatorsPay());
    }

    /**
     * Members only. It lists the groups whose users the member may access, search, view profiles
     * of, and see in the directory. Each row goes through addGroupField, which handles the all,
     * none and listed cases.
     */
    private void addGroupAndUsers() {
        if (isMember) {
            startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY));
            addGroupField(userData.isAllUserGroupAccessibility(), userData.getUserGroupAccessibility(),
                    UsersKeys.Products.USER_GROUP_ACCESSIBILITY,
                    UsersKeys.Products.USER_GROUP_ACCESSIBILITY_ALL, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllSearchUsersOnGroups(), userData.getGroupsForUserSearch(),
                    UsersKeys.Products.SEARCH_USERS_ON_GROUPS,
                    UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllViewProfileOnGroups(), userData.getGroupsForViewProfile(),
                    UsersKeys.Products.VIEW_PROFILE_ON_GROUPS,
                    UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllUserDirectoryOnGroups(), userData.getGroupsForUserDirectory(),
                    UsersKeys.Products.USER_DIRECTORY_ON_GROUPS,
                    UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            // false selects the general user profile field list and makes the field report that it
            // is not in a user manager context.
            addUserProfileFields(false);
            addValue(UsersKeys.Products.GROUP_VISIBILITY, userData.getGroupVisibility());
            // The group filter default is listed only when some group visibility exists. With
            // visibility NONE, there are no groups to filter by.
            if (userData.getGroupVisibility() != GroupVisibility.NONE) {
                addGroupField(userData.isAllGroupFilterDefault(), userData.getGroupFilterDefault(),
                        UsersKeys.Products.GROUP_FILTER_DEFAULT,
                        UsersKeys.Products.GROUP_FILTER_DEFAULT_ALL,
                        UsersKeys.Products.GROUP_FILTER_DEFAULT_NONE);
            }
        }
    }

    /**
     * Decides how one group permission row reads. If all is true, the all label is shown, whatever
     * items holds. Otherwise an empty or null collection shows the none label. Otherwise the items
     * are split into plain groups and group sets, and each kind gets its own line in one
     * container. For example, items [A, set S, B] gives a line "Group: A, B" and a line "Group
     * set: S".
     */
    private void addGroupField(boolean all, Collection<BasicGroupVO> items, MessageKey label, MessageKey allLabel, MessageKey noneLabel) {
        if (all) {
            addValue(label, message(allLabel));
        } else if (CollectionHelper.isEmpty(items)) {
            addValue(label, message(noneLabel));
        } else {
            List<GroupSetVO> groupSets = new ArrayList<GroupSetVO>();
            List<BasicGroupVO> groups = new ArrayList<BasicGroupVO>();
            // Sorting by runtime type keeps each item's relative order within its list. A
            // GroupSetVO goes to the sets list even though it is also a BasicGroupVO.
            for (BasicGroupVO group : items) {
                if (group instanceof GroupSetVO) {
                    groupSets.add((GroupSetVO) group);
                } else {
                    groups.add(group);
                }
            }

            // Plain groups are added before group sets, so that order holds on screen whatever the
            // order of the items.
            FlowPanel container = new FlowPanel();
            if (CollectionHelper.isNotEmpty(groups)) {
                addGroupItems(message(UsersKeys.Users.GROUP), groups, container);
            }
            if (CollectionHelper.isNotEmpty(groupSets)) {
                addGroupItems(message(UsersKeys.Users.GROUP_SET), groupSets, container);
            }
            // Only the non-all, non-empty case adds a widget. The other two cases add a text value
            // under the same label.
            addWidget(label, container);
        }
    }

    /**
     * Appends one labelled line to container. The line shows the prefix, then the items joined by
     * StringHelper.join with a ", " separator. An empty or null list adds nothing.
     */
    private void addGroupItems(String label, List<? extends BasicGroupVO> items, FlowPanel container) {
        FlowPanel wrapper = new FlowPanel();
        if (CollectionHelper.isEmpty(items)) {
            return;
        }
        StringBuilder results = new StringBuilder();
        results.append(StringHelper.join(items, ", "));
        Widget panel;
        // When the group search page is accessible to the user, the joined names become a
        // hyperlink to that page. Otherwise they become plain text, so users without access get no
        // dead link.
        if (Pages.isAccessible(GroupsPageAnchor.SEARCH)) {
            panel = new HyperlinkPanel(results.toString());
            ((HyperlinkPanel) panel).setPage(GroupsPageAnchor.SEARCH);
        } else {
            panel = new InlineLabel(results.toString());
        }
        // The prefix label and the names go into their own wrapper, so each kind of group sits on
        // its own line inside the shared container.
        wrapper.add(new InlineLabel(label + ": "));
        wrapper.add(panel);
        container.add(wrapper);

    }

    /**
     * Advertisements section for members: view and manage flags first, then numeric ad limits,
     * then own ad fields and publication times.
     */
    private void addMemberAds(ActiveUserProductsData userData) {
        startSection(message(UsersKeys.Products.SECTION_ADVERTISEMENTS));
        addValue(UsersKeys.Products.USER_ADS_VIEW, userData.isUserAdsView());
        addValue(UsersKeys.Products.USER_WEB_SHOP_VIEW, userData.isUserWebShopView());
        addValue(UsersKeys.Products.AD_INTERESTS, userData.isAdInterests());
        addValue(UsersKeys.Products.MY_ADS_ENABLE, userData.isMyAdsEnable());
        addValue(UsersKeys.Products.MY_ADS_MANAGE, userData.isMyAdsManage());
        addValue(UsersKeys.Products.MY_AD_QUESTIONS_ENABLE, userData.isMyAdQuestionsEnable());
        addValue(UsersKeys.Products.ADS_REQUIRE_AUTHORIZATION, userData.isAdsRequireAuthorization());
        addValue(UsersKeys.Products.MY_WEB_SHOP_ENABLE, userData.isMyWebShopEnable());
        addValue(UsersKeys.Products.MY_WEB_SHOP_MANAGE, userData.isMyWebShopManage());
        addValue(UsersKeys.Products.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, userData.isWebShopAdsRequireAuthorization());
        addValue(UsersKeys.Products.MAX_ADS, userData.getMaxAds());
        addValue(UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE, userData.getMaxAdDescriptionSize());
        addValue(UsersKeys.Products.MAX_CATEGORIES_PER_AD, userData.getMaxCategoriesPerAd());
        addValue(UsersKeys.Products.MAX_ADDRESSES_PER_AD, userData.getMaxAddressesPerAd());
        addValue(UsersKeys.Products.MAX_AD_IMAGES, userData.getMaxAdImages());
        // Own ad fields sit among the limits, before the publication times, so that is where their
        // row appears in the section.
        addMyAdFields(userData);
        addValue(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME, userData.getDefaultAdPublicationTime());
        addValue(UsersKeys.Products.MAX_AD_PUBLICATION_TIME, userData.getMaxAdPublicationTime());
    }

    /**
     * References section for members, with own references and own transaction feedbacks.
     */
    private void addMemberReferences(ActiveUserProductsData userData) {
        startSection(message(UsersKeys.Products.SECTION_REFERENCES));
        addValue(UsersKeys.Products.MY_REFERENCES, userData.getMyReferences());
        addValue(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS, userData.getMyTransactionFeedbacks());
    }

    /**
     * Access clients the logged user may use for themselves. Like the other field helpers below,
     * it calls isEmpty directly, so the getter must return a non-null collection. An empty one
     * shows a "none" label in place of the table.
     */
    private void addMyAccessClients() {
        final Collection<ProductMyAccessClientDTO> accessClients = data.getMyAccessClients();
        if (accessClients.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_ACCESS_CLIENTS), new Label(message(UsersKeys.Products.ACCESS_CLIENTS_NONE)));
        } else {
            ProductMyAccessClientField pac = new ProductMyAccessClientField(message(UsersKeys.Products.MY_ACCESS_CLIENTS), true);
            pac.setValue(accessClients);
            // The row label is read back from the field, which was built with the same translated
            // text used in the other branch.
            addWidget(pac.getLabel(), pac);
        }
    }

    /**
     * Member's own ad fields. An empty list shows the no-ad-fields label that addUserAdFields also
     * uses.
     */
    private void addMyAdFields(ActiveUserProductsData userData) {
        List<ProductMyAdFieldDTO> myAdFields = userData.getMyAdFields();
        if (myAdFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_AD_FIELDS), new Label(message(UsersKeys.Products.AD_FIELDS_NO_AD_FIELDS)));
        } else {
            ProductMyAdFieldsField field = new ProductMyAdFieldsField(message(UsersKeys.Products.MY_AD_FIELDS), true);
            field.setValue(myAdFields);
            addWidget(message(UsersKeys.Products.MY_AD_FIELDS), field);
        }
    }

    /**
     * The logged user's own contact fields, placed after the contacts flag in General.
     */
    private void addMyContactFields() {
        final Collection<ProductMyContactFieldDTO> contactFields = data.getMyContactFields();
        if (contactFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_CONTACT_FIELDS), new Label(message(UsersKeys.Products.CONTACT_FIELDS_NO_CONTACT_FIELDS)));
        } else {
            ProductMyContactFieldsField pcf = new ProductMyContactFieldsField(message(UsersKeys.Products.MY_CONTACT_FIELDS), true);
            pcf.setValue(contactFields);
            addWidget(pcf.getLabel(), pcf);
        }
    }

    /**
     * Own profile fields in General. An empty list shows the message for no enabled custom fields.
     */
    private void addMyProfileFields() {
        List<ProductMyProfileFieldDTO> myProfileFields = data.getMyProfileFields();
        if (myProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.PROFILE_FIELDS), new Label(message(UsersKeys.Products.PROFILE_FIELDS_NO_ENABLED_CUSTOM_FIELDS)));
        } else {
            ProductMyProfileFieldsField field = new ProductMyProfileFieldsField(message(UsersKeys.Products.PROFILE_FIELDS), true);
            field.setValue(myProfileFields);
            addWidget(message(UsersKeys.Products.PROFILE_FIELDS), field);
        }
    }

    /**
     * Token types the member may use. The list must be non-null, and an empty list shows the
     * no-token-types label.
     */
    private void addMyTokens(ActiveUserProductsData userData) {
        List<ProductMyTokenTypeDTO> myTokenTypes = userData.getMyTokenTypes();
        if (myTokenTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_TOKEN_TYPES), new Label(message(UsersKeys.Products.TOKEN_TYPE_NO_TOKEN_TYPES)));
        } else {
            ProductMyTokenTypeField field = new ProductMyTokenTypeField(message(UsersKeys.Products.MY_TOKEN_TYPES), true);
            field.setValue(myTokenTypes);
            addWidget(message(UsersKeys.Products.MY_TOKEN_TYPES), field);
        }
    }

    /**
     * Reads the userData field directly, so it must be called only in member mode, where update
     * assigned it. addGeneral calls it only inside the member branch.
     */
    private void addOperatorProfileFields() {
        List<ProductOperatorProfileFieldDTO> operatorProfileFields = userData.getOperatorProfileFields();
        if (operatorProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), new Label(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS_EMPTY)));
        } else {
            ProductOperatorProfileFieldsField field = new ProductOperatorProfileFieldsField(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), true);
            field.setValue(operatorProfileFields);
            addWidget(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), field);
        }
    }

    /**
     * Record types for the logged user's own records, listed in General. An empty collection shows
     * the no-records label.
     */
    private void addRecords() {
        Collection<ProductMyRecordFieldDTO> recordTypes = data.getMyRecordTypeFields();
        if (recordTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_RECORD_TYPES), new Label(message(UsersKeys.Products.NO_RECORDS)));
        } else {
            ProductMyRecordTypesField records = new ProductMyRecordTypesField(message(UsersKeys.Products.MY_RECORD_TYPES), true);
            records.setValue(recordTypes);
            addWidget(message(UsersKeys.Products.MY_RECORD_TYPES), records);
        }
    }

    /**
     * Adds the "System" section
     */
    private void addSystem(ActiveAdminProductsData adminData) {
        // Admin System section with record types, alerts, logs, reports, messaging and categories,
        // custom operations and imports.
        startSection(message(UsersKeys.Products.SECTION_SYSTEM));
        addEntities(UsersKeys.Products.SYSTEM_RECORD_TYPES, RecordTypesPageAnchor.LIST, adminData.getSystemRecordTypeFields());
        addValue(UsersKeys.Products.SYSTEM_ALERTS, adminData.getSystemAlerts());
        addValue(UsersKeys.Products.ERROR_LOG, adminData.getErrorLog());
        addValue(UsersKeys.Products.SYSTEM_REPORTS, adminData.getSystemReports());
        addValue(UsersKeys.Products.SMS_MESSAGES, adminData.isSmsMessages());
        addValue(UsersKeys.Products.AD_CONFIGURATION, adminData.getAdConfiguration());
        addValue(UsersKeys.Products.MESSAGE_CATEGORIES, adminData.getMessageCategories());
        addValue(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES, adminData.getSystemImageCategories());
        addValue(UsersKeys.Products.DOCUMENT_CATEGORIES, adminData.getDocumentCategories());
        // The message recipients limit comes from the common data getter, while the neighbouring
        // SMS limit comes from the admin subtype.
        addValue(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS, data.getMaxMessageRecipients());
        addValue(UsersKeys.Products.MAX_SMS_PER_MONTH, adminData.getMaxSmsPerMonth());
        addValue(UsersKeys.Products.SYSTEM_CUSTOM_OPERATIONS_RUN, adminData.getSystemCustomOperationsRun());
        addValue(UsersKeys.Products.IMPORTS, adminData.getImports());
    }

    /**
     * System accounts section. Each group of transfer types links to the transfer type details
     * page.
     */
    private void addSystemAccounts(ActiveAdminProductsData adminData) {
        startSection(message(UsersKeys.Products.SECTION_SYSTEM_ACCOUNTS));
        addEntities(UsersKeys.Products.SYSTEM_ACCOUNTS, AccountTypesPageAnchor.DETAILS, adminData.getSystemAccounts());
        // An isEnabled predicate on each transfer type is passed to addEntities together with the
        // list. The same pattern is used for every transfer type list in this view.
        addEntities(UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToSystemPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToUserPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, adminData.getChargebackPaymentsToSystem(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.SYSTEM_RECURRING_PAYMENTS, adminData.getSystemRecurringPayments());
        addValue(UsersKeys.Products.SYSTEM_SCHEDULED_PAYMENTS, adminData.getSystemScheduledPayments());
        addValue(UsersKeys.Products.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL, adminData.isSystemAuthorizedPaymentsCancel());
        addEntities(UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToUserExternalPayments(), tt -> tt.isEnabled());
    }

    /**
     * Shared by the admin accounts, member accounts and broker user accounts sections. It shows
     * either the flows table or a "none" label, so the row always appears where it is called.
     */
    private void addTransferStatusFlows() {
        if (CollectionHelper.isEmpty(data.getTransferStatusFlows())) {
            addWidget(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), new Label(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS_NONE)));
        } else {
            ProductTransferStatusFlowsField transferStatusFlowsField = new ProductTransferStatusFlowsField(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), true);
            transferStatusFlowsField.setValue(data.getTransferStatusFlows());
            addWidget(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), transferStatusFlowsField);
        }
    }

    /**
     * Access clients the user may manage for other users, shown at the end of user management.
     * This is separate from the own access clients in General.
     */
    private void addUserAccessClients() {
        final Collection<ProductUserAccessClientDTO> accessClients = data.getUserAccessClients();
        if (accessClients.isEmpty()) {
            addWidget(message(UsersKeys.Products.ACCESS_CLIENTS), new Label(message(UsersKeys.Products.ACCESS_CLIENTS_NONE)));
        } else {
            ProductUserAccessClientField pac = new ProductUserAccessClientField(message(UsersKeys.Products.ACCESS_CLIENTS), true);
            pac.setValue(accessClients);
            addWidget(pac.getLabel(), pac);
        }
    }

    /**
     * Builds one section per member account, titled from the account. Monetary values are
     * formatted in the account's currency, then the payment, request and ticket transfer types are
     * listed, and account fees come last.
     */
    private void addUserAccount(final ActiveUserAccountData account) {
        // The currency is read once and reused, so every amount in the section is formatted the
        // same way.
        CurrencyVO currency = account.getUserAccount().getCurrency();

        startSection(message(UsersKeys.Products.SECTION_ACCOUNT, account.getUserAccount()));
        addValue(UsersKeys.Products.ACCOUNT_ACCESSIBILITY, account.getAccountAccessibility());
        addEntities(UsersKeys.Products.MY_TRANSFER_FILTERS, TransferFiltersPageAnchor.DETAILS, account.getMyTransferFilters());
        addValue(UsersKeys.Products.SHOW_ACCOUNT_IN_PROFILE, account.isShowAccountInProfile());
        addValue(UsersKeys.Products.INITIAL_CREDIT, ModelHelper.currencyAmount(currency, account.getInitialCredit()));
        // A single initial credit transfer type, added with addEntity rather than a list, and
        // linked to its details page.
        addEntity(UsersKeys.Products.INITIAL_CREDIT_TYPE, TransferTypesPageAnchor.DETAILS, account.getInitialCreditType());
        // A null default credit limit is shown as zero in the account currency, not as an empty
        // value.
        addValue(UsersKeys.Products.DEFAULT_CREDIT_LIMIT, ModelHelper.currencyAmount(currency, BigDecimalHelper.zeroWhenNull(account.getDefaultCreditLimit())));
        addValue(UsersKeys.Products.INDIVIDUAL_CREDIT_LIMIT, ModelHelper.currencyAmount(currency, account.getIndividualCreditLimit()));
        // A null upper limit shows the translated unlimited key instead of an amount. For example,
        // null shows the unlimited text, and 500 shows 500 formatted in the account currency.
        addValue(UsersKeys.Products.DEFAULT_UPPER_CREDIT_LIMIT, account.getDefaultUpperCreditLimit() == null ? BankingKeys.Accounts.UPPER_CREDIT_LIMIT_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultUpperCreditLimit()));

        // Every transfer type list below gets the same isEnabled predicate as in the system
        // accounts section.
        addEntities(UsersKeys.Products.SYSTEM_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getSystemPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getUserPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SELF_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getSelfPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.RECEIVE_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getReceivePayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_EXTERNAL_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyExternalPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getChargebackPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, account.getMyPaymentRequestsSendToSystem(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_USER, TransferTypesPageAnchor.DETAILS, account.getMyPaymentRequestsSendToUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.RECEIVE_PAYMENT_REQUEST_TYPES, TransferTypesPageAnchor.DETAILS, account.getReceivePaymentRequestTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyCreateTicketPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyApproveTicketPaymentTypes(), tt -> tt.isEnabled());
        // Account fees link to the fee details page and are passed without a predicate.
        addEntities(UsersKeys.Products.ACCOUNT_FEES, AccountFeesPageAnchor.DETAILS, account.getAccountFees());
    }

    /**
     * Adds the "Users accounts" section
     */
    private void addUserAccounts() {
        // Permissions over other users' accounts, shown to admins and brokers as part of
        // addUserManagementSections. The rows come from common data first, then from broker-only
        // userData.
        startSection(message(UsersKeys.Products.SECTION_USER_ACCOUNTS));
        addEntities(UsersKeys.Products.USER_ACCOUNTS_ACCESS, AccountTypesPageAnchor.DETAILS, data.getUserAccountsAccess());
        addEntities(UsersKeys.Products.USER_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getUserPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getSystemPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SELF_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getSelfPaymentsAsUser(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.USER_EXTERNAL_PAYMENTS, data.getUserExternalPayments());
        addEntities(UsersKeys.Products.EXTERNAL_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getExternalPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER, TransferTypesPageAnchor.DETAILS, data.getChargebackPaymentsToUser(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.USER_TICKETS, data.getUserTickets());
        addValue(UsersKeys.Products.USER_PAYMENT_REQUESTS, data.getUserPaymentRequests());
        addEntities(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, data.getUserPaymentRequestsSendToSystem(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_USER, TransferTypesPageAnchor.DETAILS, data.getUserPaymentRequestsSendToUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_TRANSFER_FILTERS, TransferTypesPageAnchor.DETAILS, data.getUserTransferFilters());
        addValue(UsersKeys.Products.USER_RECURRING_PAYMENTS, data.getUserRecurringPayments());
        addValue(UsersKeys.Products.USER_SCHEDULED_PAYMENTS, data.getUserScheduledPayments());
        // The Boolean flag goes through BooleanOperationLabelResolver with ENABLE, so true reads
        // as the enable operation and false as none.
        addValue(UsersKeys.Products.USER_AUTHORIZED_PAYMENTS_CANCEL, data.isUserAuthorizedPaymentsCancel(), new BooleanOperationLabelResolver(GeneralOperation.ENABLE));
        addValue(UsersKeys.Products.USER_BALANCE_LIMIT, data.getUserBalanceLimit());

        // Broker rows read userData, which is assigned only for non-admin data. isBroker is set in
        // that same branch, so admin mode never reaches them.
        if (isBroker) {
            addValue(UsersKeys.Products.BROKER_AUTHORIZED_PAYMENTS, userData.getBrokerAuthorizedPayments());
            addEntities(message(UsersKeys.Products.VISIBLE_TRANSACTION_FIELDS), TransactionFieldsPageAnchor.LIST, userData.getVisibleTransactionFieldsAsBroker());
            // The broker's view of transfer status flows repeats the shared row inside this
            // section.
            addTransferStatusFlows();
            // Vouchers field
            if (CollectionHelper.isEmpty(userData.getUserVouchers())) {
                addWidget(message(UsersKeys.Products.VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
            } else {
                // The broker vouchers field takes the users' vouchers, not the broker's own
                // vouchers shown in addGeneralUserAccounts.
                ProductBrokerVouchersField vouchersField = new ProductBrokerVouchersField(message(UsersKeys.Products.VOUCHERS), true);
                vouchersField.setValue(userData.getUserVouchers());
                addWidget(message(UsersKeys.Products.VOUCHERS), vouchersField);
            }
        }
    }

    /**
     * Ad fields the user may manage for other users. An empty list shows the same no-ad-fields
     * label as the own ad fields.
     */
    private void addUserAdFields() {
        List<ProductUserAdFieldDTO> userAdFields = data.getUserAdFields();
        if (userAdFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_AD_FIELDS), new Label(message(UsersKeys.Products.AD_FIELDS_NO_AD_FIELDS)));
        } else {
            ProductUserAdFieldsField field = new ProductUserAdFieldsField(message(UsersKeys.Products.USER_AD_FIELDS), true);
            field.setValue(userAdFields);
            addWidget(message(UsersKeys.Products.USER_AD_FIELDS), field);
        }
    }

    /**
     * Contact fields of other users, placed right after the user contacts permission.
     */
    private void addUserContactFields() {
        final Collection<ProductUserContactFieldDTO> contactFields = data.getUserContactFields();
        if (contactFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_CONTACT_FIELDS), new Label(message(UsersKeys.Products.CONTACT_FIELDS_NO_CONTACT_FIELDS)));
        } else {
            ProductUserContactFieldsField pcf = new ProductUserContactFieldsField(message(UsersKeys.Products.USER_CONTACT_FIELDS), true);
            pcf.setValue(contactFields);
            addWidget(pcf.getLabel(), pcf);
        }
    }

    /**
     * Adds the "User data" section
     */
    private void addUserData() {
        // User data section of the user management group, distinct from the overload that takes
        // ActiveUserProductsData. Flags for web shop purchases, sales, references and feedbacks
        // use BooleanOperationLabelResolver, so they read as view or manage operations.
        startSection(message(UsersKeys.Products.SECTION_USER_DATA));
        addValue(UsersKeys.Products.USER_ADVERTISEMENTS, data.getUserAdvertisements());
        addValue(UsersKeys.Products.USER_PENDING_ADS, data.getUserPendingAds());
        addValue(UsersKeys.Products.USER_WEB_SHOP, data.getUserWebShop());
        addValue(UsersKeys.Products.USER_PENDING_WEB_SHOP, data.getUserPendingWebShop());
        addValue(UsersKeys.Products.USER_WEB_SHOP_SETTINGS, data.getUserWebShopSettings());
        addValue(UsersKeys.Products.USER_WEB_SHOP_PURCHASES, data.isUserWebShopPurchases(),
                new BooleanOperationLabelResolver(GeneralOperation.VIEW));
        addValue(UsersKeys.Products.USER_WEB_SHOP_SALES, data.isUserWebShopSales(),
                new BooleanOperationLabelResolver(GeneralOperation.VIEW));
        addValue(UsersKeys.Products.MANAGE_REFERENCES, data.isManageReferences(),
                new BooleanOperationLabelResolver(GeneralOperation.MANAGE));
        addValue(UsersKeys.Products.MANAGE_TRANSACTION_FEEDBACKS, data.isManageTransactionFeedbacks(),
                new BooleanOperationLabelResolver(GeneralOperation.MANAGE));
        addValue(UsersKeys.Products.USER_DOCUMENTS, data.getUserDocuments());
        addValue(UsersKeys.Products.USER_NOTIFICATION_SETTINGS, data.getUserNotificationSettings());
        addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW, DocumentCategoriesPageAnchor.DETAILS, data.getDocumentCategoryView());
        // The document category manage row exists only on admin data. The non-null adminData field
        // marks admin mode before data is cast to reach that getter.
        if (adminData != null) {
            ActiveAdminProductsData adminData = (ActiveAdminProductsData) data;
            addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_MANAGE, DocumentCategoriesPageAnchor.DETAILS, adminData.getDocumentCategoryManage());
        }
        // Records on other users close the section.
        addUserRecords();
    }

    /**
     * Builds the role-specific sections for non-admin data. Members get one section per account,
     * the all-accounts section, ads, messages and references. Brokers then get the user management
     * group. A member broker gets both, member sections first.
     */
    private void addUserData(ActiveUserProductsData userData) {
        // Accounts section
        if (isMember) {
            // User account sections - one for each account
            if (CollectionHelper.isNotEmpty(userData.getAccounts())) {
                // An empty or null account list skips the per-account sections, but the
                // all-accounts section below is still added.
                for (ActiveUserAccountData account : userData.getAccounts()) {
                    addUserAccount(account);
                }
            }
            // User accounts sections (all accounts)
            addGeneralUserAccounts(userData);
            // Ads
            addMemberAds(userData);
            // Messages section
            addUserMessages(userData);
            // References section
            addMemberReferences(userData);
        }
        // Non-broker members end after references. Only brokers, and admins through addAdminData,
        // see user management.
        if (isBroker) {
            addUserManagementSections();
        }
    }

    /**
     * User management section, shared by admins and brokers. Where brokers have their own data,
     * such as registration groups, group visibility and messages, extra rows are read from
     * userData. Admin-only rows are read from adminData.
     */
    private void addUserManagement() {
        startSection(message(UsersKeys.Products.SECTION_USER_MANAGEMENT));
        addValue(UsersKeys.Products.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, data.isUserActiveConfigurationAndProducts());
        // Brokers see registration groups as a broker here, under the plain registration label.
        if (isBroker) {
            addValue(UsersKeys.Products.USER_REGISTRATION, userData.getUserRegistrationGroupsAsBroker());
        }
        // true makes brokers get the broker profile field list, and makes the field report a user
        // manager context for everyone.
        addUserProfileFields(true);
        addValue(UsersKeys.Products.VIEW_HIDDEN_PROFILE_FIELDS, data.isViewHiddenProfileFields());
        addValue(UsersKeys.Products.USER_OPERATORS, data.getUserOperators());
        if (isBroker) {
            addValue(UsersKeys.Products.GROUP_VISIBILITY, userData.getGroupVisibilityAsBroker());
        }
        addValue(UsersKeys.Products.BLOCKED_USERS_MANAGE, data.isBlockedUsersManage());
        addValue(UsersKeys.Products.DISABLED_USERS, data.getDisabledUsers());
        addValue(UsersKeys.Products.REMOVED_USERS, data.getRemovedUsers());
        addValue(UsersKeys.Products.PENDING_USERS, data.getPendingUsers());
        addValue(UsersKeys.Products.USER_CONTACT_INFO_MANAGE, data.isUserContactInfoManage());
        addValue(UsersKeys.Products.CONNECTED_USERS, data.getConnectedUsers());
        // Login users exists only on admin data, so the row is added only in admin mode.
        if (adminData != null) {
            addValue(UsersKeys.Products.LOGIN_USERS, adminData.isLoginUsers());
        }
        addValue(UsersKeys.Products.USER_BROKERS, data.getUserBrokers());
        // The guard checks the logged user's own password actions, while the field shows
        // userData's user password actions. The row is shown only for non-admin data.
        if (data instanceof ActiveUserProductsData && CollectionHelper.isNotEmpty(data.getPasswordActions())) {
            // A local of the user subtype is taken from data, the same object as the userData
            // field. It reaches getUserPasswordActions, which exists only on that subtype.
            ActiveUserProductsData userData = (ActiveUserProductsData) data;
            UserProductPasswordsField userPasswordActions = new UserProductPasswordsField(message(UsersKeys.Products.USER_PASSWORD_ACTIONS), true);
            userPasswordActions.setValue(userData.getUserPasswordActions());
            addWidget(message(UsersKeys.Products.USER_PASSWORD_ACTIONS), userPasswordActions);
        }
        addValue(UsersKeys.Products.USER_CHANNELS_ACCESS, data.getUserChannelsAccess());
        addValue(UsersKeys.Products.USER_CONTACTS, data.getUserContacts());
        addUserContactFields();
        addValue(UsersKeys.Products.USER_AGREEMENT_LOG, data.isUserAgreementLog());
        if (isBroker) {
            addValue(UsersKeys.Products.BROKER_MESSAGES, userData.getBrokerMessages());
        }
        addValue(UsersKeys.Products.USER_CUSTOM_IMAGES, data.isUserCustomImages());
        addValue(UsersKeys.Products.BULK_ACTIONS, data.getBulkActions());
        addValue(UsersKeys.Products.USER_CUSTOM_OPERATIONS_RUN, data.getUserCustomOperationsRun());
        addValue(UsersKeys.Products.MAILING_LISTS, data.getMailingLists());
        // Token types, ad fields and access clients for other users close the section, each with
        // its own "none" row when empty.
        addUserTokens();
        addUserAdFields();
        addUserAccessClients();
    }

    /**
     * User management, user accounts and user data, in that order. Admins reach this from
     * addAdminData and brokers from addUserData.
     */
    private void addUserManagementSections() {
        addUserManagement();
        addUserAccounts();
        addUserData();
    }

    /**
     * Messages section for members. It covers own messages, messages to admins by category,
     * recipient and SMS limits, forwarding to e-mail and notifications.
     */
    private void addUserMessages(ActiveUserProductsData userData) {
        startSection(message(UsersKeys.Products.SECTION_MESSAGES));
        if (isMember) {
            addValue(UsersKeys.Products.MY_MESSAGES, userData.getMyMessages());
        }
        addEntities(UsersKeys.Products.SEND_MESSAGES_TO_ADMIN, MessageCategoriesPageAnchor.DETAILS, userData.getSendMessagesToAdmin());
        addValue(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS, userData.getMaxMessageRecipients());
        addValue(UsersKeys.Products.MAX_SMS_PER_MONTH, userData.getMaxSmsPerMonth());
        addValue(UsersKeys.Products.FWD_MESSAGE_TO_EMAIL, userData.getFwdMessageToEmail());
        // Notifications appear only for members with a non-empty notification collection.
        // Otherwise no row is added, not even a "none" label.
        if (CollectionHelper.isNotEmpty(userData.getNotifications()) && isMember) {
            ProductNotificationsField userNotifications = new ProductNotificationsField(message(UsersKeys.Products.NOTIFICATIONS), true);
            addWidget(message(UsersKeys.Products.NOTIFICATIONS), userNotifications);
            // The value is set after the field is placed in the form. The order does not change
            // which data it shows.
            userNotifications.setValue(userData.getNotifications());
        }
    }

    /**
     * Chooses the profile field list and the manager context. Brokers in user management get the
     * broker list. Every other call gets the common list. For example, a broker calling with true
     * gets getUserProfileFieldsAsBroker, while the same broker calling with false gets
     * data.getUserProfileFields.
     */
    private void addUserProfileFields(final boolean forUserManagementSection) {
        List<ProductUserProfileFieldDTO> userProfileFields;
        if (forUserManagementSection && isBroker) {
            userProfileFields = userData.getUserProfileFieldsAsBroker();
        } else {
            userProfileFields = data.getUserProfileFields();
        }
        if (userProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_PROFILE_FIELDS), new Label(message(UsersKeys.Products.PROFILE_FIELDS_NO_ENABLED_CUSTOM_FIELDS)));
        } else {
            // The anonymous subclass reports the caller's flag through isUserManager, so the same
            // field type can show the manager and non-manager views.
            ProductUserProfileFieldsField field = new ProductUserProfileFieldsField(message(UsersKeys.Products.USER_PROFILE_FIELDS), true) {
                @Override
                protected boolean isUserManager() {
                    return forUserManagementSection;
                }
            };
            field.setValue(userProfileFields);
            addWidget(message(UsersKeys.Products.USER_PROFILE_FIELDS), field);
        }
    }

    /**
     * Record types on other users, shown at the end of the user data section. An empty collection
     * shows the no-records label.
     */
    private void addUserRecords() {
        Collection<ProductRecordFieldDTO> recordTypes = data.getUserRecordTypeFields();
        if (recordTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_RECORD_TYPES), new Label(message(UsersKeys.Products.NO_RECORDS)));
        } else {
            ProductRecordTypesField records = new ProductRecordTypesField(message(UsersKeys.Products.USER_RECORD_TYPES), true);
            records.setValue(recordTypes);
            addWidget(message(UsersKeys.Products.USER_RECORD_TYPES), records);
        }
    }

    /**
     * Token types the user may manage for other users. The list must be non-null, and an empty
     * list shows the no-token-types label, as the own token types row does.
     */
    private void addUserTokens() {
        List<ProductUserTokenTypeDTO> userTokenTypes = data.getUserTokenTypes();
        if (userTokenTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_TOKEN_TYPES), new Label(message(UsersKeys.Products.TOKEN_TYPE_NO_TOKEN_TYPES)));
        } else {
            ProductUserTokenTypeField field = new ProductUserTokenTypeField(message(UsersKeys.Products.USER_TOKEN_TYPES), true);
            field.setValue(userTokenTypes);
            addWidget(message(UsersKeys.Products.USER_TOKEN_TYPES), field);
        }
    }

}
