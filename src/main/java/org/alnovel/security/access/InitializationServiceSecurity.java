/*
 * Secures the initialization service by wrapping a local implementation: most calls pass straight
 * through, while mobile user initialization also pairs a POS access client found by token and
 * computes which mobile operations the logged user may see. Operations come from
 * getAllowedOperations, which checks each non-POS MobileOperation in enum order through
 * isAllowedOperation and then appends POS assign and unassign entries from addPosOperations. The
 * checks read the current SessionData for permissions, role flags, products and configuration.
 * They also query the transaction, account and access client services for available accounts and
 * unassigned POS devices.
 */
package org.alnovel.security.access;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.InitializationServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BaseMobileUserInitializationData;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.InvalidAccessClientException;
import org.alnovel.model.access.MobileGuestDTO;
import org.alnovel.model.access.MobileGuestInitializationData;
import org.alnovel.model.access.MobileOperation;
import org.alnovel.model.access.MobileUserDTO;
import org.alnovel.model.access.MobileUserInitializationData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.banking.AccountService;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InitializationServiceSecurity extends BaseServiceSecurity implements InitializationService {

    @Autowired
    private InitializationServiceLocal initializationService;
    @Autowired
    @Security
    private PaymentService paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    @Security
    private AccountService accountService;
    @Autowired
    private AccessClientServiceLocal accessClientService;

    @Override
    public BasicInitializationData getBasicInitializationData() throws FrameworkException {
        return initializationService.getBasicInitializationData();
    }

    @Override
    public BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException {
        return initializationService.getBasicInitializationWithContentData();
    }

    @Override
    public HomeData getHomeData() {
        return initializationService.getHomeData();
    }

    @Override
    public InitializationData getInitializationData() {
        return initializationService.getInitializationData();
    }

    @Override
    public MobileGuestInitializationData getMobileGuestInitializationData(MobileGuestDTO guestVersionData) throws FrameworkException {
        return initializationService.getMobileGuestInitializationData(guestVersionData);
    }

    @Override
    public BaseMobileUserInitializationData getMobileUserInitializationData(MobileUserDTO dto) throws FrameworkException {
        // The local service builds the data first; the POS pairing and the allowed operations
        // below are then layered onto the returned object.
        BaseMobileUserInitializationData data = initializationService.getMobileUserInitializationData(dto);
        SessionData sessionData = getSessionData();
        final AccessClient posAccessClient;
        // Handle possible pairing of a POS during the mobile login
        if (getSessionData().getAccessClient() == null && dto.getAccessClientToken() != null) {
            // Pairing is tried only when the session is not already a POS session and the DTO
            // carries a token. getAccessClient yields null unless the token's client belongs to
            // the logged user, and in that case nothing is set and operations are computed as for
            // a plain mobile session.
            posAccessClient = getAccessClient(dto.getAccessClientToken(), sessionData);
            // A paired POS is converted to its value object and exposed on the result, which is
            // cast to the mobile user subtype for this.
            if (posAccessClient != null) {
                ((MobileUserInitializationData) data).setPosAccessClient(conversionHandler.convert(AccessClientVO.class, posAccessClient));
            }
        } else {
            // posAccessClient is final, so every branch must assign it; null here makes
            // getAllowedOperations treat the session as not using a POS.
            posAccessClient = null;
        }
        // Resolve the allowed operations
        data.setAllowedOperations(getAllowedOperations(posAccessClient));
        return data;
    }

    public void ping() throws FrameworkException {
        // Do nothing
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * Appends POS entries after the regular operations, based on whether the session is already a
     * POS session, whether a POS was paired during login, and the activate and unassign flags the
     * member's products grant per access client type. Example: with no paired POS and unassigned
     * clients of type T1 (no activate) then T2 (activate, no unassign), T1 is skipped, T2 adds
     * POS_ASSIGN only, and the method returns.
     */
    private void addPosOperations(List<MobileOperation> operations, final AccessClient currentAccessClient, SessionData sessionData) {
        // If the session data has an access client set, it is an operation using a POS. Do not add the POS related ones.
        if (sessionData.getAccessClient() != null) {
            return;
        }

        // This is a mobile operation
        if (currentAccessClient == null) {
            // Not using a POS. Check if there is any unassigned POS, and if the user can activate it
            List<AccessClient> unassigned = accessClientService.listVisible(getLoggedUser(), AccessClientStatus.UNASSIGNED);
            for (AccessClient accessClient : unassigned) {
                // Only the first unassigned client whose type grants activate decides the result;
                // the unassign flag is read from that same type and the method returns, so each
                // entry is added at most once.
                if (getProducts().member().getMyAccessClients().isSet(accessClient.getType(), QProductMyAccessClient.productMyAccessClient.activate)) {
                    // There is an unassigned POS and the user is allowed to activate it
                    operations.add(MobileOperation.POS_ASSIGN);

                    // May unassign a POS of this type?
                    if (getProducts().member().getMyAccessClients().isSet(accessClient.getType(), QProductMyAccessClient.productMyAccessClient.unassign)) {
                        operations.add(MobileOperation.POS_UNASSIGN);
                    }
                    return;
                }
            }
        } else if (getLoggedUser().equals(currentAccessClient.getUser())) {
            // Is using a POS of himself. Check if he's able to unassign it

            // May unassign the current POS?
            if (getProducts().member().getMyAccessClients().isSet(currentAccessClient.getType(), QProductMyAccessClient.productMyAccessClient.unassign)) {
                operations.add(MobileOperation.POS_UNASSIGN);
            }

            // May activate the current POS?
            if (getProducts().member().getMyAccessClients().isSet(currentAccessClient.getType(), QProductMyAccessClient.productMyAccessClient.activate)) {
                operations.add(MobileOperation.POS_ASSIGN);
            } else {
                // The current POS cannot be activated - check if there is any other POS unassigned like in the case above
                List<AccessClient> unassigned = accessClientService.listVisible(getLoggedUser(), AccessClientStatus.UNASSIGNED);
                // Unlike the unpaired case, this scan looks only for activate rights and stops at
                // the first match, so it adds POS_ASSIGN at most once and never POS_UNASSIGN.
                for (AccessClient ac : unassigned) {
                    if (getProducts().member().getMyAccessClients().isSet(ac.getType(), QProductMyAccessClient.productMyAccessClient.activate)) {
                        // There is an unassigned POS and the user is allowed to activate it
                        operations.add(MobileOperation.POS_ASSIGN);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Resolves the POS access client given the token. Returns null if not found or not assigned to the logged user.
     */
    private AccessClient getAccessClient(String token, SessionData sessionData) throws InvalidAccessClientException {
        // The lookup is given the session's network along with the token.
        AccessClient accessClient = accessClientService.findByToken(sessionData.getNetwork(), token);
        if (accessClient == null) {
            return null;
        }
        // The access client is not assigned to the user
        if (!sessionData.getLoggedUser().equals(accessClient.getUser())) {
            // A client found by token but owned by another user is treated the same as one that
            // was not found.
            return null;
        }
        return accessClient;
    }

    /**
     * Builds the list in MobileOperation declaration order, with any POS entries at the end; the
     * session data is read once and shared with every check.
     */
    private List<MobileOperation> getAllowedOperations(final AccessClient currentAccessClient) {
        SessionData sessionData = getSessionData();
        List<MobileOperation> operations = new ArrayList<MobileOperation>();
        for (MobileOperation operation : MobileOperation.values()) {
            // POS operations are handled later
            if (operation == MobileOperation.POS_ASSIGN || operation == MobileOperation.POS_UNASSIGN) {
                // Skipping these is required because isAllowedOperation throws
                // IllegalArgumentException for both.
                continue;
            }
            if (isAllowedOperation(operation, operations, sessionData)) {
                operations.add(operation);
            }
        }
        addPosOperations(operations, currentAccessClient, sessionData);
        return operations;
    }

    /**
     * Returns true only when the user holds the pay-to-user or pay-to-system permission and the
     * transaction service offers at least one account for such a payment. The destination passed
     * is null for user payments and the system account owner otherwise.
     */
    private boolean hasMakePaymentPermission(boolean isToUser, SessionData sessionData) {
        InternalAccountOwner to;
        if (isToUser) {
            if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER)) {
                return false;
            }
            to = null;
        } else {
            if (!sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM)) {
                return false;
            }
            to = SystemAccountOwner.instance();
        }
        PerformPaymentData paymentData = transactionService.getPaymentData(sessionData.getLoggedUser(), to, null);
        return CollectionHelper.isNotEmpty(paymentData.getAccounts());
    }

    /**
     * Needs both the receive permission and at least one account in the receive payment data.
     */
    private boolean hasReceivePaymentPermission(SessionData sessionData) {
        if (!sessionData.hasPermission(Permission.MY_PAYMENTS_RECEIVE)) {
            return false;
        }
        ReceivePaymentData receiveData = transactionService.getReceivePaymentData();
        return CollectionHelper.isNotEmpty(receiveData.getAccounts());
    }

    /**
     * Decides a single non-POS operation from the session's role flags, permissions and product
     * settings; any constant not named in the switch falls to the default and is denied.
     */
    private boolean isAllowedOperation(MobileOperation operation, final List<MobileOperation> currentOperations, SessionData sessionData) {
        // Distinct code is executed when running in a POS session
        AccessClient accessClient = sessionData.getAccessClient();
        boolean isPos = accessClient != null;
        // Avoid checking permission when user is an admin or broker
        boolean isUserManager = sessionData.isBroker() || sessionData.isAdmin();
        ProductsAccessor products = sessionData.getProducts();
        switch (operation) {
            case VIEW_USER_PROFILE:
                // Brokers and admins see profiles without needing the visibility permission.
                return isUserManager || sessionData.hasPermission(Permission.USER_VISIBILITY_PROFILE);
            case VIEW_ACCOUNT_INFORMATION:
                // Accessible accounts, from the secured account service, and member status are
                // both required, so a session that is not a member is excluded whatever its
                // accounts.
                return accountService.hasAccessibleAccounts() && sessionData.isMember();
            case MAKE_USER_PAYMENT:
                return hasMakePaymentPermission(true, sessionData);
            case MAKE_SYSTEM_PAYMENT:
                return hasMakePaymentPermission(false, sessionData);
            case RECEIVE_PAYMENT:
                return hasReceivePaymentPermission(sessionData);
            case VOUCHERS:
                // Voucher operations use the inherited hasPermission instead of the session data's
                // check and are offered in POS sessions as well.
                return hasPermission(Permission.MY_VOUCHERS_VIEW_BOUGHT);
            case BUY_VOUCHER:
                return hasPermission(Permission.MY_VOUCHERS_BUY);
            case REDEEM_VOUCHER:
                return hasPermission(Permission.MY_VOUCHERS_REDEEM);
            case VIEW_REDEEMED:
                return hasPermission(Permission.MY_VOUCHERS_VIEW_REDEEMED);
            case MANAGE_CONTACTS:
                return !isPos && hasPermission(Permission.MY_CONTACTS_ENABLE);
            case USERS_SEARCH:
                // Only the admin flag bypasses the search permission here; brokers still need the
                // permission.
                return sessionData.isAdmin() || sessionData.hasPermission(Permission.USER_VISIBILITY_SEARCH);
            case MANAGE_OPERATORS:
                return hasPermission(Permission.MY_OPERATORS_MANAGE_OPERATORS, Permission.USER_OPERATORS_MANAGE);
            case NFC_ACTIVATE:
                // NFC activation and deactivation are never offered in a POS session; otherwise a
                // single token type that the member may enable (or cancel, below) and that is an
                // NFC device is enough.
                if (isPos) {
                    return false;
                }
                for (TokenPrincipalType tokenPrincipal : products.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.enable)) {
                    if (tokenPrincipal.getTokenType().isNFCDevice()) {
                        return true;
                    }
                }
                return false;
            case NFC_DEACTIVATE:
                if (isPos) {
                    return false;
                }
                for (TokenPrincipalType tokenPrincipal : products.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.cancel)) {
                    if (tokenPrincipal.getTokenType().isNFCDevice()) {
                        return true;
                    }
                }
                return false;
            case POS_ASSIGN:
            case POS_UNASSIGN:
                // getAllowedOperations skips these two before calling here, so this is reached
                // only if another caller passes them.
                throw new IllegalArgumentException("Unsupported mobile operation : " + operation);
            case MAP_DIRECTORY:
                // Map directory needs the map enabled in configuration, at least one accessible
                // group that also appears among the flattened map directory groups, and either the
                // admin flag or the map visibility permission. Example: accessible {G1, G2} and
                // map groups flattening to {G2, G3} intersect in {G2}, so the group condition
                // holds.
                ConfigurationAccessor configuration = sessionData.getConfiguration();
                Set<Group> accessibleGroups = groupsHandler.getAccessibleGroups();
                boolean hasAccessibleGroups = CollectionHelper.isNotEmpty(accessibleGroups);
                boolean hasVisibleGroupsOnMap = false;
                // The intersection is skipped when no group is accessible, leaving the flag false.
                if (hasAccessibleGroups) {
                    //check if there is at least one accessible group visible on map
                    Set<BasicGroup> mapGroups = groupsHandler.getUserDirectoryOnGroups();
                    Set<Group> groupsOnMap = groupsHandler.flatten(mapGroups);
                    hasVisibleGroupsOnMap = !CollectionUtils.intersection(accessibleGroups, groupsOnMap).isEmpty();
                }
                boolean canViewMapDirectory = hasVisibleGroupsOnMap && (sessionData.isAdmin() || sessionData.hasPermission(Permission.USER_VISIBILITY_MAP_DIRECTORY));
                return configuration.isUseMap() && canViewMapDirectory;
            case CARD_INITIALIZE:
            case CARD_FORMAT:
                // Initialize and format share one rule: not a POS session and at least one user
                // token type with the initialize flag.
                return !isPos && !products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.initialize).isEmpty();
            case CARD_PERSONALIZE:
                // Since && binds tighter than ||, this reads as not POS and either a user manager
                // with a personalize-flagged user token type or any member activate token type.
                return !isPos && (isUserManager && !products.userManagement().getUserTokenTypes().keysSet(QProductTokenType.productTokenType.personalize).isEmpty() || !products.member().getActivateUserTokenTypes().isEmpty());
            case CARD_PERSONALIZE_SELF:
                // Self personalization looks at the member's own token types instead of the user
                // management ones.
                return !isPos && !products.member().getMyTokenTypes().keysSet(QProductTokenType.productTokenType.personalize).isEmpty();
            case CARD_READ:
                // Reading needs the view flag on at least one user management token type.
                return !isPos && !products.userManagement().getUserTokenTypes().keysSet(QProductUserTokenType.productUserTokenType.view).isEmpty();
            default:
                return false;
        }
    }
}
