/*
 * Manages the dashboard shortcut actions of users. The user's product lists which actions exist
 * and which are defaults, and stored UserDashboardAction rows hold the logged user's own choices
 * with their positions. listAssigned and listAvailable build lists from these two sources, then
 * pass them through restrictToAllowedActions, which drops any action the session may not use.
 * getData joins both lists for the logged user. save and saveOrder rewrite the stored rows and
 * their order, and save and restoreDefaultDashboardActions also record a user activity.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.entities.users.QUserDashboardAction;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserDashboardAction;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserDashboardActionsServiceImpl extends BaseServiceImpl
        implements UserDashboardActionsServiceLocal {

    private static final QUserDashboardAction qUserDashboardAction = QUserDashboardAction.userDashboardAction;
    private static final QProductDashboardAction qProductDashboardAction = QProductDashboardAction.productDashboardAction;

    @Autowired
    private UserServiceLocal userService;

    @Autowired
    private MessageServiceLocal messageService;

    @Override
    public UserDashboardActionsData getData() throws FrameworkException {
        final User loggedUser = getLoggedUser();
        List<DashboardAction> assigned = listAssigned(loggedUser);

        List<DashboardAction> available = listAvailable(loggedUser);
        // Makes the two lists disjoint while keeping each list's order; for example available [A,
        // B, C] minus assigned [B] gives [A, C].
        available.removeAll(assigned);

        UserDashboardActionsData data = new UserDashboardActionsData();
        data.setAssigned(assigned);
        data.setAvailable(available);

        return data;
    }

    @Override
    public List<DashboardAction> listAssigned(User user) throws FrameworkException {
        // First, get the user choices
        final List<DashboardAction> assigned = doList(user);

        final Map<DashboardAction, Boolean> available = getAvailableWithDefaults(user);

        // Which branch runs is decided by the logged user's activity, not by the user passed in.
        // If it is not customized, defaults are appended after the stored choices in enum order.
        // Otherwise any stored action missing from the product map is dropped, even though the
        // stored row itself stays.
        if (getLoggedUser().getActivity() == null || !getLoggedUser().getActivity().isCustomizedDashboardActions()) {
            // If the user has never customized the dashboard actions, add all default dashboard actions
            for (Map.Entry<DashboardAction, Boolean> entry : available.entrySet()) {
                DashboardAction dashboardAction = entry.getKey();
                final boolean isDefault = entry.getValue();
                if (isDefault) {
                    assigned.add(dashboardAction);
                }
            }
        } else {
            // If the actions have been already configured, but the product now removed one of the assigned, remove it
            assigned.removeIf(action -> !available.containsKey(action));
        }

        // Filtering runs last, so neither defaults nor stored choices reach the caller without
        // passing the permission checks.
        return restrictToAllowedActions(assigned);
    }

    @Override
    public List<DashboardAction> listAvailable(User user) throws FrameworkException {
        // Copied into a new ArrayList in enum declaration order, because the EnumMap key set
        // cannot be appended to and getData later calls removeAll on it.
        final List<DashboardAction> allActions = new ArrayList<>(getAvailableWithDefaults(user).keySet());
        return restrictToAllowedActions(allActions);
    }

    @Override
    public void removeAll(final User user) {
        // Deletes all stored rows for the user in one bulk query.
        delete(qUserDashboardAction).where(qUserDashboardAction.user().eq(user)).execute();
    }

    @Override
    public void restoreDefaultDashboardActions() {
        // Clear the saved choices
        save(new ArrayList<>());
        // The empty save has already deleted every row and recorded a customize activity, so the
        // restore activity is recorded after it.
        userService.updateUserActivity(UserActivityType.RESTORE_DASHBOARD_ACTIONS);
    }

    @Override
    public void save(List<DashboardAction> dashboardActions) {
        User loggedUser = getLoggedUser();
        // Old rows are deleted first, so the list given fully replaces the previous choices. A
        // null or empty list leaves the user with no stored rows.
        removeAll(loggedUser);
        int index = 0;
        Set<UserDashboardAction> all = new HashSet<>();
        if (dashboardActions != null) {
            for (DashboardAction dashboardAction : dashboardActions) {
                UserDashboardAction userDashboardAction = new UserDashboardAction();
                userDashboardAction.setUser(loggedUser);
                userDashboardAction.setDashboardAction(dashboardAction);
                // Positions follow list order starting at 0; for example [X, Y] gives X=0 and Y=1.
                userDashboardAction.setOrder(index++);
                persist(userDashboardAction);
                all.add(userDashboardAction);
            }
        }
        // Replaces the user's in-memory set so later reads such as saveOrder see the new rows
        // instead of the deleted ones.
        loggedUser.setDashboardActions(all);

        userService.updateUserActivity(UserActivityType.CUSTOMIZE_DASHBOARD_ACTIONS);
    }

    @Override
    public void saveOrder(List<DashboardAction> actions) throws FrameworkException {
        // Only updates the order field of rows that already exist and adds or removes none.
        final Set<UserDashboardAction> userActions = getLoggedUser().getDashboardActions();
        int order = 0;
        // Modify the order for each saved action
        for (DashboardAction action : actions) {
            for (UserDashboardAction userAction : userActions) {
                // Identity comparison is enough because DashboardAction values are enum constants.
                if (action == userAction.getDashboardAction()) {
                    userAction.setOrder(order++);
                    break;
                }
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a stored row through its user to the network.
        networkPathRegistry.register(qUserDashboardAction.user().network());
    }

    // --- Private methods --- //

    private List<DashboardAction> doList(User user) {
        // Returns only the enum values, sorted by the stored position in ascending order.
        return from(qUserDashboardAction)
                .where(qUserDashboardAction.user().eq(user))
                .orderBy(qUserDashboardAction.order.asc())
                .list(qUserDashboardAction.dashboardAction);
    }

    private Map<DashboardAction, Boolean> getAvailableWithDefaults(User user) {
        // EnumMap keeps keys in enum declaration order, which sets the order of the available list
        // and of appended defaults.
        final Map<DashboardAction, Boolean> available = new EnumMap<>(DashboardAction.class);

        BooleanPropertiesHolder<DashboardAction> productAccesses = productsHandler.getAccessor(user).product().getDashboardActions();
        for (Map.Entry<DashboardAction, BooleanProperties> entry : productAccesses.entries()) {
            DashboardAction dashboardAction = entry.getKey();
            BooleanProperties properties = entry.getValue();

            // Actions the product does not enable are left out. The value records the default
            // flag, so an action enabled but not enabled by default maps to false.
            if (properties.isSet(qProductDashboardAction.enabled)) {
                // Store if available and if it's default
                available.put(dashboardAction, properties.isSet(qProductDashboardAction.enabledByDefault));
            }
        }
        return available;
    }

    /**
     * Keeps input order and removes actions that fail their check. A null or empty input returns a
     * new empty list without reading the session.
     */
    private List<DashboardAction> restrictToAllowedActions(final List<DashboardAction> actions) {
        List<DashboardAction> allowedActions = new ArrayList<>();
        if (CollectionHelper.isNotEmpty(actions)) {
            BasicUser loggedBasicUser = getLoggedBasicUser();
            SessionData sessionData = getSessionData();
            for (DashboardAction action : actions) {
                // Starts as true, so an action with no case below is kept.
                boolean isAllowed = true;
                switch (action) {
                    case ACCOUNT_INFO:
                        isAllowed = sessionData.hasPermission(Permission.MY_ACCOUNTS_VIEW);
                        break;
                    case PAYMENT_USER_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER);
                        break;
                    case PAYMENT_USER_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM);
                        break;
                    case SEND_PAYMENT_REQUEST_USER_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER);
                        break;
                    case SEND_PAYMENT_REQUEST_USER_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM);
                        break;

                    case ACCOUNT_INFO_SYSTEM:
                    case PAYMENTS_OVERVIEW:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
                        break;
                    case PAYMENT_SYSTEM_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_USER);
                        break;
                    case PAYMENT_SYSTEM_TO_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM);
                        break;
                    case SEND_PAYMENT_REQUEST_SYSTEM_TO_USER:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER);
                        break;
                    case VIEW_PAYMENT_REQUESTS:
                        // Either the personal or the system permission is enough for the view
                        // actions joined by OR here.
                        isAllowed = sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW) ||
                                sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW);
                        break;
                    case VIEW_SCHEDULED_PAYMENTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW) ||
                                sessionData.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
                        break;
                    case VIEW_RECURRING_PAYMENTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_RECURRING_PAYMENTS_VIEW) ||
                                sessionData.hasPermission(Permission.SYSTEM_RECURRING_PAYMENTS_VIEW);
                        break;
                    case EXTERNAL_PAYMENT:
                        isAllowed = sessionData.hasPermission(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER) ||
                                sessionData.hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER);
                        break;
                    case SEARCH_USERS:
                        // Allowed only when the user can reach at least one group.
                        isAllowed = CollectionHelper.isNotEmpty(groupsHandler.getAccessibleGroups());
                        break;
                    case INVITE_NEW_USER:
                        isAllowed = messageService.canSendInviteMessage();
                        break;
                    case REGISTER_USER:
                        isAllowed = sessionData.hasPermission(Permission.USERS_REGISTER);
                        break;
                    case VIEW_PENDING_USERS:
                        isAllowed = sessionData.hasPermission(Permission.PENDING_USERS_VIEW);
                        break;
                    case CONTACTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
                        break;

                    case UPDATE_PROFILE:
                        // Users who are not operators keep this action. An operator keeps it as an
                        // alias operator, or when its group allows editing its own profile.
                        if (loggedBasicUser.isOperator()) {
                            isAllowed = loggedBasicUser.isAliasOperator() || ((Operator) loggedBasicUser).getGroup().isEditOwnProfile();
                        }
                        break;
                    case SEND_MESSAGE:
                    case SEND_MESSAGE_SYSTEM:
                        // Both message actions share one check, called with null.
                        isAllowed = messageService.canSendMessage(null);
                        break;
                    case VIEW_MESSAGES:
                        isAllowed = sessionData.hasPermission(Permission.MY_MESSAGES_VIEW);
                        break;
                    case VIEW_MESSAGES_SYSTEM:
                        isAllowed = sessionData.hasPermission(Permission.SYSTEM_MESSAGES_VIEW);
                        break;
                    case SEARCH_ADS:
                        isAllowed = sessionData.hasPermission(Permission.USER_ADS_VIEW) ||
                                sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);
                        break;
                    case PLACE_AD:
                        isAllowed = sessionData.hasPermission(Permission.MY_ADS_MANAGE);
                        break;
                    case PLACE_WEBSHOP_AD:
                        isAllowed = sessionData.hasPermission(Permission.MY_WEB_SHOP_MANAGE);
                        break;
                    case VIEW_AD_INTERESTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_AD_INTERESTS_ENABLE);
                        break;
                    case WEB_SHOP_PURCHASES:
                        isAllowed = sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
                        break;
                    case VIEW_TRANSACTION_FEEDBACK:
                        isAllowed = sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                        break;
                    case VIEW_REFERENCES:
                        isAllowed = sessionData.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                        break;
                    case VIEW_NOTIFICATIONS:
                        isAllowed = sessionData.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE);
                        break;
                    case MY_DOCUMENTS:
                        isAllowed = sessionData.hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
                        break;
                    case SYSTEM_DOCUMENTS:
                        isAllowed = sessionData.hasPermission(Permission.DOCUMENTS_VIEW);
                        break;
                    case VIEW_BOUGHT_VOUCHERS:
                        isAllowed = sessionData.hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT);
                        break;
                    case REDEEM_VOUCHER:
                        isAllowed = sessionData.hasPermission(Permission.MY_VOUCHERS_REDEEM);
                        break;
                    // Any action not listed above keeps the initial true.
                    default:
                        break;
                }
                if (isAllowed) {
                    allowedActions.add(action);
                }
            }
        }
        return allowedActions;
    }

}
