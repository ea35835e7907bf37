package org.alnovel.security.banking;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.TransactionAuthorizationServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.TransactionAuthorizationService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for payment authorizations. Authorize, deny and cancel are each enforced through
 * getPossibleActions, so the set shown to a user and the set enforced are the same.
 */
@Security
public class TransactionAuthorizationServiceSecurity extends BaseServiceSecurity implements TransactionAuthorizationService {

    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;
    @Autowired
    private ScheduledPaymentServiceSecurity scheduledPaymentServiceSecurity;
    @Autowired
    private TransactionServiceLocal transactionService;

    @Override
    public void authorize(final TransactionAuthorizationDTO dto) {
        checkAction(dto, AuthorizationAction.AUTHORIZED);
        transactionAuthorizationService.authorize(dto);
    }

    @Override
    public void cancel(final TransactionAuthorizationDTO dto) {
        checkAction(dto, AuthorizationAction.CANCELED);
        transactionAuthorizationService.cancel(dto);
    }

    @Override
    public void deny(final TransactionAuthorizationDTO dto) {
        checkAction(dto, AuthorizationAction.DENIED);
        transactionAuthorizationService.deny(dto);
    }

    @Override
    public TransactionsToAuthorizeSearchData getAuthorizationSearchData() throws FrameworkException {
        checkPermission(Permission.ADMIN_AUTHORIZATIONS_MANAGE, Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE,
                Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE);
        return transactionAuthorizationService.getAuthorizationSearchData();
    }

    /**
     * Computes what the logged user may do with a payment. A payment not pending authorization
     * always yields an empty set. Deny is granted exactly when authorize is.
     */
    public Set<AuthorizationAction> getPossibleActions(final BasePayment transaction) {
        boolean canAuthorize = false;
        boolean canCancel = false;
        final SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        if (transaction.isPendingAuthorization()) {
            // It's ok to use account, as we're only using visible fields
            final Account fromAccount = accountService.load(transaction.getFromOwner(), transaction.getType().getFrom());
            final boolean managesFromUser = sessionData.manages(transaction.getFromUser());
            final AuthorizationLevel level = transaction.getNextAuthorizationLevel();
            boolean adminAuthorizingWithRequiredRole = false;
            // Only admin authorization roles with the manage flag count. The admin qualifies if
            // any of them is among the roles required by the next level.
            if (sessionData.isAdmin()) {
                final Set<AuthorizationRole> authorizationRoles = sessionData.getProducts()
                        .admin()
                        .getAuthorizationRoles()
                        .keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.manage);
                adminAuthorizingWithRequiredRole = CollectionHelper.containsAny(authorizationRoles, level.getRoles());
            }
            if (transaction.isFromSystem()) {
                if (transaction.isToSystem()) {
                    // For system-to-system payments, both actions need access to the system from
                    // account; without it both stay false.
                    if (accountService.hasAccess(fromAccount)) {
                        // System to system payments. Any admin with attempting authorization role can manage the next level, and manage permissions
                        canAuthorize = adminAuthorizingWithRequiredRole && sessionData.hasPermission(Permission.ADMIN_AUTHORIZATIONS_MANAGE);
                        canCancel = sessionData.hasPermission(Permission.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL);
                    }
                } else {
                    // System-to-user payments: either a qualified admin, or the payee when the
                    // next level is a receiver level.
                    canAuthorize = adminAuthorizingWithRequiredRole && sessionData.hasPermission(Permission.ADMIN_AUTHORIZATIONS_MANAGE) ||
                            level.isReceiver() && loggedUser.equals(transaction.getToUser())
                            && sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);
                    canCancel = sessionData.hasPermission(Permission.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL);
                }
            } else {
                // User to system or user to user
                final User fromUser = transaction.getFromUser();
                final User toUser = transaction.getToUser();
                // Being the payer's broker counts only when the next level is a broker level.
                final boolean brokerAuthorizing = level.isBroker() && sessionData.isBrokerOf(fromUser);
                // The branches are exclusive: the first that matches decides. An admin with a
                // required role who manages the payer gets only the account-access result, even if
                // a later branch would grant.
                if (adminAuthorizingWithRequiredRole && managesFromUser) {
                    // The admin is authorizing with one of the required authorization roles - check if it has
                    // access to the payer account (since it's part of the role definition)
                    canAuthorize = accountService.hasAccess(fromAccount);
                } else if (brokerAuthorizing && sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    // The logged user is the payer's broker, and he's authorized to act
                    canAuthorize = true;
                } else if (loggedUser != null &&
                        (level.isPayer() || level.isReceiver()) &&
                        sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    // The user is payer or receiver for the next payment level
                    canAuthorize = loggedUser.equals(fromUser) && level.isPayer() || loggedUser.equals(toUser) && level.isReceiver();
                }
                // Cancel on user-paid payments depends on the caller's own or managed-user cancel
                // permission over the payer, not on the level.
                canCancel = (permission(fromUser).my(Permission.MY_AUTHORIZED_PAYMENTS_CANCEL)
                        .user(Permission.USER_AUTHORIZED_PAYMENTS_CANCEL)).granted();
            }
        }

        // An admin might try authorizing a payment he has just signed - check for that
        // (more performance-consuming, so perform after the main check)
        if (canAuthorize && loggedUser != null && loggedUser.isAdmin()) {
            for (final TransactionAuthorization auth : transaction.getAuthorizations()) {
                if (loggedUser.equals(auth.getBy())) {
                    // The payment was already authorized by this admin - prevent another authorization
                    canAuthorize = false;
                    break;
                }
            }
        }

        final Set<AuthorizationAction> actions = EnumSet.noneOf(AuthorizationAction.class);
        if (canAuthorize) {
            // Both authorize and deny if allowed to authorize
            actions.add(AuthorizationAction.AUTHORIZED);
            actions.add(AuthorizationAction.DENIED);
        }
        if (canCancel) {
            // A denied cancel check only drops the cancel action. Any other exception still
            // propagates.
            try {
                // The following would check whether it's OK to cancel a payment from a given account
                // (since an account could be view-only, for instance) and also access to the payer user.
                // However, also check for payeeAccount and the right context, since we may for instance cancel
                // a visible payment, but be trying to cancel it from the owner (which may not have permission).
                transactionService.checkIgnoringSessionData(
                        accountHandler.locate(transaction.getFromOwner()),
                        transactionService.locateForPayment(transaction.getToOwner()),
                        transaction.getType());
                actions.add(AuthorizationAction.CANCELED);
            } catch (final PermissionDeniedException e) {
                // Can't cancel
            }
        }
        return actions;
    }

    @Override
    public TransactionSearchData getTransactionSearchData(InternalAccountOwner owner) throws FrameworkException {
        // The owner is normalized through the account handler before the permission check and the
        // delegate call.
        owner = accountHandler.locate(owner).getInternalAccountOwner();
        if (!hasViewPermission(owner)) {
            throw new PermissionDeniedException();
        }
        final TransactionSearchData data = transactionAuthorizationService.getTransactionSearchData(owner);
        // Ensure the user is allowed to use scheduled payments
        data.setCanViewScheduled(scheduledPaymentServiceSecurity.hasViewPermission(owner));
        return data;
    }

    public boolean hasViewPermission(final InternalAccountOwner owner) {
        // A null owner means a search across all owners.
        if (owner == null) {
            // Only brokers or admins
            return hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW, Permission.ADMIN_AUTHORIZATIONS_VIEW);
        }
        if (owner instanceof SystemAccountOwner) {
            // Check if admin
            return hasPermission(Permission.ADMIN_AUTHORIZATIONS_VIEW);
        }
        // For a user owner: the user themselves, or a broker or admin managing them.
        return permission(conversionHandler.convert(User.class, owner))
                .my(Permission.MY_AUTHORIZED_PAYMENTS_VIEW)
                .user(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW, Permission.ADMIN_AUTHORIZATIONS_VIEW)
                .granted();
    }

    @Override
    public Page<TransactionVO> searchAuthorizedTransactions(final AuthorizedTransactionQuery query) throws FrameworkException {
        checkQuery(query);
        return transactionAuthorizationService.searchAuthorizedTransactions(query);
    }

    @Override
    public Page<TransactionVO> searchTransactionsToAuthorize(final TransactionsToAuthorizeQuery query)
            throws FrameworkException {
        // The user filter must be visible to the caller before anything else runs.
        checkVO(User.class, query.getUser());
        // Restrict the account types in the query to the visible ones
        final Set<AccountType> visibleAccountTypes = new HashSet<AccountType>(accountTypeService.listAllVisible());
        Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, query.getAccountTypes());
        accountTypes = PermissionHelper.applyAllowed(accountTypes, visibleAccountTypes);
        // The query now holds only the types that passed applyAllowed against the visible ones.
        query.setAccountTypes(conversionHandler.convertSet(AccountTypeVO.class, accountTypes));
        return transactionAuthorizationService.searchTransactionsToAuthorize(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<TransactionAuthorization>(TransactionAuthorization.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final TransactionAuthorization entity) {
                // An authorization is visible exactly when its payment is accessible.
                return transactionServiceSecurity.isAccessible(entity.getTransaction());
            }
        };
    }

    private void checkAction(final TransactionAuthorizationDTO dto, final AuthorizationAction action) {
        final BasePayment transaction = getTransaction(dto);
        if (!getPossibleActions(transaction).contains(action)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkQuery(final AuthorizedTransactionQuery query) {
        final SessionData sessionData = getSessionData();
        InternalAccountOwner owner = accountHandler.locate(query.getOwner()).getInternalAccountOwner();
        // Admins with no owner keep an unrestricted search. Brokers are filtered by their brokered
        // users, and other users are forced onto their own payments.
        if (owner == null && !sessionData.isAdmin()) {
            // The user is not admin, which might mean it's a broker.
            // If it's a broker, then query the broker's authorized payments. If not, then query the user's own payments
            if (sessionData.isBroker()) {
                // For a broker, set his ID as a broker filter
                query.setBroker(new UserVO(sessionData.getLoggedUser().getId()));
            } else {
                // For a common user, set it as the logged user
                owner = sessionData.getLoggedUser();
                query.setOwner(owner);
            }
        }

        final Set<AccountType> accountTypeParam = conversionHandler.convertSet(AccountType.class, query.getAccountTypes());
        final Set<AccountType> accountTypes = PermissionHelper.applyAllowed(accountTypeParam,
                transactionAuthorizationService.listAccountTypes(owner));
        // The delegate gets id-only account type VOs.
        query.setAccountTypes(accountTypes.stream().map(at -> new AccountTypeVO(at.getId())).collect(Collectors.toSet()));

        // Runs last, so it sees the owner, broker and account types filled in above.
        transactionServiceSecurity.checkQuery(query);
    }

    private BasePayment getTransaction(final TransactionAuthorizationDTO dto) {
        return conversionHandler.convert(BasePayment.class, dto.getTransaction());
    }
}
