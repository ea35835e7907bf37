/*
 * Runs payments through a chain of authorization levels and searches payments that are waiting for
 * authorization or have already been through it. Authorize, deny and cancel follow the same order.
 * Each validates the request, checks the confirmation password and that the payment is still
 * pending. It then fires the extension points' validated event, records a
 * TransactionAuthorization, returns any reserved amount, sets the status, runs the handler
 * registered for the action, notifies users and updates order payments, and finally fires the
 * saved event. The transfer type's ordered list of authorization levels decides which level comes
 * after the one the payment's nextAuthorizationLevel points at. Searches add query predicates from
 * the session: admin authorization roles, member and broker permissions, and the scheduled-payment
 * visibility rules in applyNatureFilter.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ManualTransferType;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.QAuthorizationLevel;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QManualTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.extensionpoints.AuthorizationExtensionPointEvent;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransactionAuthorizationServiceImpl extends BaseServiceImpl implements TransactionAuthorizationServiceLocal {

    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    /**
     * Handlers are keyed by action and exact class, filled by registerHandler and looked up by
     * runHandler, which walks up the payment's class chain. A handler registered for a base
     * payment class therefore also serves subclasses that have no handler of their own.
     */
    private Map<Pair<AuthorizationAction, Class<Transaction>>, Consumer<Transaction>> actionHandlers = new HashMap<>();

    @Override
    public void authorize(final TransactionAuthorizationDTO params) {
        // Comments are optional when authorizing; only deny passes true here to make them
        // required.
        validate(params, false);
        BasePayment transaction = conversionHandler.convert(BasePayment.class, params.getTransaction());
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException();
        }

        // If the logged user is admin, and that admin has already authorized, the authorization must be performed by different admins
        final User user = getLoggedUser();
        // Only admins get this duplicate check: an admin who already appears as the author of any
        // earlier authorization entry of this payment is rejected, so each level needs a different
        // admin.
        if (user != null && user.isAdmin() && CollectionHelper.isNotEmpty(transaction.getAuthorizations())) {
            for (TransactionAuthorization authorization : transaction.getAuthorizations()) {
                if (user.equals(authorization.getBy())) {
                    throw new IllegalActionException();
                }
            }
        }
        // Passing true makes doAuthorize notify the possible authorizers of the following level
        // when the chain is not yet finished.
        doAuthorize(transaction, params.getComments(), true);
    }

    @Override
    public void authorizeFirstLevelIfNeeded(final BasePayment transaction) throws FrameworkException {
        // A null level means the transfer type needs no authorization, or the chain is already
        // done, so there is nothing to pre-authorize.
        AuthorizationLevel authLevel = transaction.getNextAuthorizationLevel();
        if (authLevel == null) {
            return;
        }

        SessionData sessionData = getSessionData();
        boolean authorize = false;
        // An admin authorizes the level only when one of the level's roles is among the admin's
        // manage roles, checked with manage set to true.
        if (sessionData.isAdmin()) {
            authorize = hasAuthorizationRoles(authLevel, true);
        } else {
            User loggedUser = sessionData.getLoggedUser();
            if (loggedUser == null) {
                return;
            } else {
                // Each flag needs three things: the level allows that party, the logged user is
                // that party, and the matching permission is held. For example, a level with payer
                // set, logged user equal to the payer and MY_AUTHORIZED_PAYMENTS_AUTHORIZE held
                // gives authorizeAsPayer true.
                boolean authorizeAsPayer = loggedUser.equals(transaction.getFromUser()) && authLevel.isPayer() && sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);
                boolean authorizeAsReceiver = loggedUser.equals(transaction.getToUser()) && authLevel.isReceiver() && sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE);
                // The broker case is tied only to the payer: the logged user must be a broker of
                // the from user.
                boolean authorizeAsBroker = sessionData.isBrokerOf(transaction.getFromUser()) && authLevel.isBroker() && sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE);
                authorize = authorizeAsPayer || authorizeAsReceiver || authorizeAsBroker;
            }
        }
        if (authorize) {
            // False suppresses the pending notification, so when further levels remain, their
            // authorizers are not notified from this path.
            doAuthorize(transaction, null, false);
        }
    }

    @Override
    public void cancel(final BasePayment payment, String comments) {
        if (!payment.isPendingAuthorization()) {
            throw new IllegalActionException();
        }
        doCancel(payment, comments);
    }

    @Override
    public void cancel(final TransactionAuthorizationDTO params) {
        validate(params, false);
        BasePayment transaction = conversionHandler.convert(BasePayment.class, params.getTransaction());
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException();
        }
        doCancel(transaction, params.getComments());
    }

    @Override
    public int cancelAll(final UserAccount account) throws FrameworkException {
        // Selects pending payments whose payer is this account's owner and whose transfer type
        // starts from this account's type, then cancels each with no comment. The count from
        // processBatch is narrowed to int.
        QBasePayment t = QBasePayment.basePayment;
        CloseableIterator<BasePayment> toCancel = from(t)
                .where(t.authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION))
                .where(t.fromUser().eq(account.getUser()))
                .where(t.type().from().eq(account.getType()))
                .iterate(t);
        return (int) processBatch(toCancel, payment -> {
            doCancel(payment, null);
        });
    }

    @Override
    public void deny(final TransactionAuthorizationDTO params) {
        // True makes the comments property required, so a denial always carries a reason.
        validate(params, true);
        BasePayment transaction = conversionHandler.convert(BasePayment.class, params.getTransaction());
        passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException();
        }

        // The accessor is built before any change, so its currentLevel attribute holds the level
        // being denied.
        ExtensionPointAccessor extensionPoints = newExtensionPointAccessor(AuthorizationExtensionPointEvent.DENY, transaction, params.getComments());

        extensionPoints.fireValidated();

        AuthorizationLevel authorizationLevel = transaction.getNextAuthorizationLevel();
        // The denial is recorded against the current level; nextAuthorizationLevel is left as it
        // was, while the status change below ends the chain.
        createAuthorization(transaction, AuthorizationAction.DENIED, authorizationLevel, params.getComments());
        returnReservation(transaction);
        transaction.setAuthorizationStatus(TransactionAuthorizationStatus.AUTHORIZATION_DENIED);

        runHandler(AuthorizationAction.DENIED, transaction);

        // Only payments made by a user notify their source user; payments from a system account
        // send no denial notice.
        if (transaction.isFromUser()) {
            notificationHandler.user(transaction.getSourceUser()).account().authorizePaymentDenied(transaction,
                    transaction.getCurrencyAmount(), getLoggedUser(), transaction.getTransactionNumber());
        }
        // Order payments pass their new authorization state on to the order.
        if (transaction instanceof OrderPayment) {
            orderService.setOrderAuthorization((OrderPayment) transaction);
        }

        extensionPoints.fireSaved();
    }

    @Override
    public AuthorizationLevel firstAuthorizationLevel(final ManualTransferType transferType) throws FrameworkException {
        List<AuthorizationLevel> authorizationLevels = transferType.getAuthorizationLevels();
        if (transferType.isRequiresAuthorization() && !CollectionHelper.isEmpty(authorizationLevels)) {
            return CollectionHelper.first(authorizationLevels);
        } else {
            return null;
        }
    }

    @Override
    public TransactionsToAuthorizeSearchData getAuthorizationSearchData() throws FrameworkException {
        TransactionsToAuthorizeSearchData data = new TransactionsToAuthorizeSearchData();
        // Only admins get the transfer type choices, limited to types with at least one level the
        // admin may view.
        if (isAdmin()) {
            data.setTransferTypes(searchTransferTypes());
        }
        TransactionsToAuthorizeQuery query = QueryHelper.newQuery(TransactionsToAuthorizeQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public TransactionSearchData getTransactionSearchData(InternalAccountOwner owner) throws FrameworkException {
        // The owner is resolved through the account handler first, so the search data and the
        // query refer to the located internal owner.
        owner = accountHandler.locate(owner).getInternalAccountOwner();
        TransactionSearchData data = new TransactionSearchData();
        accountService.fillTransSearchData(data, null, owner);

        data.setAccountOwner(accountHandler.toAccountOwnerVO(owner));
        // The account types offered come from listAccountTypes, so they follow the same per-role
        // limits as the searches.
        data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, listAccountTypes(owner)));
        TransactionQuery query = QueryHelper.newQuery(TransactionQuery.class);
        query.setOwner(data.getAccountOwner());
        data.setQuery(query);
        return data;
    }

    @Override
    public List<AccountType> listAccountTypes(InternalAccountOwner owner) {

        // The result depends on the session. The system gets every account type, or the owner's.
        // Admins get the same set, reduced to types that have a level they may view. Members and
        // brokers get types only where a view permission covers the owner.
        SessionData sessionData = getSessionData();
        LocateAccountOwnerResult locator = accountHandler.locate(owner);
        // Stays an empty list for any non-admin case no branch below matches, such as a user who
        // is neither the logged user nor one of their brokered users.
        List<? extends AccountType> accountTypes = Collections.emptyList();
        if (sessionData.isSystem()) {
            accountTypes = owner == null ? accountTypeService.listAll() : accountTypeService.list(locator.getInternalAccountOwner());
        } else if (sessionData.isAdmin()) {
            if (locator.isEmpty()) {
                accountTypes = accountTypeService.listAll();
            } else {
                accountTypes = accountTypeService.list(locator.getInternalAccountOwner());
            }
            // Uses view rights, with manage set to false: an account type stays only if one of its
            // outgoing manual transfer types has a level whose roles meet the admin's view roles.
            accountTypes.removeIf(at -> !hasAuthorizationRoles((AccountType) at, false));
        } else {
            if (locator.isEmpty()) {
                // With no owner, a broker with the view permission gets the user account types its
                // broker product grants access to.
                accountTypes = sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW) ?
                        sessionData.getProducts().broker().getUserAccountsAccess() : Collections.emptyList();
            } else if (locator.isUser()) {
                User user = locator.getUser();
                if (sessionData.isBrokerOf(user)) {
                    accountTypes = sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW) ? accountTypeService.list(user) : Collections.emptyList();
                } else if (user.equals(sessionData.getLoggedUser())) {
                    accountTypes = sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW) ?
                            accountTypeService.list(user) : Collections.emptyList();
                }
            }
        }
        // An unchecked cast from the wildcard list to the declared return type.
        return (List<AccountType>) accountTypes;
    }

    @Override
    public void notifyPendingAuthorization(final BasePayment transaction) {
        // Nothing is sent when there is no pending level.
        AuthorizationLevel authLevel = transaction.getNextAuthorizationLevel();
        if (authLevel == null) {
            return;
        }
        User fromUser = transaction.getFromUser();
        User toUser = transaction.getToUser();
        // The receiver is notified only when the level allows receivers, the payment goes to a
        // user, and that user's product grants the authorize permission.
        if (authLevel.isReceiver() && transaction.isToUser() && productsHandler.getAccessor(toUser).product().hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
            notificationHandler.user(transaction.getDestinationUser()).account().paymentAwaitingAuthorization(transaction,
                    transaction.getCurrencyAmount(), fromUser);
        }
        if (authLevel.isBroker() && fromUser != null) {
            // Each broker of the payer is checked on its own, so only brokers whose product holds
            // the broker authorize permission are notified.
            for (User broker : fromUser.getBrokers()) {
                ProductAccessor brokerProduct = productsHandler.getAccessor(broker).product();
                if (brokerProduct.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                    notificationHandler.user(broker).account().paymentAwaitingAuthorization(transaction,
                            transaction.getCurrencyAmount(), fromUser);
                }
            }
        }
        // The payer side checks the permission on the from user but sends the notice to the source
        // user.
        if (authLevel.isPayer() && transaction.isFromUser() && productsHandler.getAccessor(fromUser).product().hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
            notificationHandler.user(transaction.getSourceUser()).account().paymentAwaitingAuthorization(transaction,
                    transaction.getCurrencyAmount(), fromUser);
        }
        // The admin channel is notified for every pending level, whatever the level's party flags
        // are.
        notificationHandler.admin().paymentAwaitingAuthorization(transaction);
    }

    @Override
    public <T extends BasePayment> void registerHandler(AuthorizationAction action, Class<T> transactionClass, Consumer<T> handler) {
        // Raw casts let handlers for any BasePayment subclass share one map. A second registration
        // for the same action and class replaces the first.
        actionHandlers.put(Pair.create(action, (Class) transactionClass), (Consumer) handler);
    }

    @Override
    public Page<TransactionVO> searchAuthorizedTransactions(final AuthorizedTransactionQuery params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        QBasePayment t = QBasePayment.basePayment;
        // The general transaction query is reused. The casts below rely on createQuery having
        // stored the transfer type and user aliases under the attribute names tt, fu and tu.
        DBQuery<?> query = transactionService.createQuery(null, t._super._super._super, params);

        final QPaymentTransferType tt = (QPaymentTransferType) query.getAttribute("tt");
        QUser fu = (QUser) query.getAttribute("fu");
        final QUser tu = (QUser) query.getAttribute("tu");

        applyNatureFilter(query, t, fu, tu, sessionData);

        // A non-null authorization status keeps only payments that went through authorization,
        // whatever their outcome.
        query.where(t.authorizationStatus.isNotNull());
        if (sessionData.isAdmin()) {

            // Admins see only payments whose transfer type has a level carrying one of their view
            // roles; with no view role at all the result is an empty page.
            Set<AuthorizationRole> authorizationRoles = sessionData.getProducts().admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
            if (authorizationRoles.isEmpty()) {
                return PageImpl.empty();
            }

            QAuthorizationLevel al = QAuthorizationLevel.authorizationLevel;
            BooleanExpression roles = null;

            // The role predicates are ORed together. For roles {A, B} the condition becomes roles
            // contains A or roles contains B.
            for (AuthorizationRole authorizationRole : authorizationRoles) {

                if (roles == null) {
                    roles = al.roles.contains(authorizationRole);
                } else {
                    roles = roles.or(al.roles.contains(authorizationRole));
                }
            }

            // An exists subquery over the authorization levels of the payment's transfer type
            // checks the roles without joining the levels, so one payment is not returned once for
            // each matching level.
            DBQuery<?> authRoleSubQuery = rawEntityManagerHandler.subQuery(al).where(roles);
            authRoleSubQuery.where(al.transferType().eq(tt._super._super));
            query.where(authRoleSubQuery.exists());
        }

        final BasicUser actionPerformer = conversionHandler.convert(BasicUser.class, params.getActionPerformedBy());
        // When a performer is given, only payments with at least one authorization entry made by
        // that user are kept.
        if (actionPerformer != null) {
            QTransactionAuthorization ta = QTransactionAuthorization.transactionAuthorization;
            DBQuery<?> subQuery = subQuery(ta).where(ta.transaction().eq(t._super))
                    .where(ta.by().eq(actionPerformer));
            query.where(subQuery.exists());
        }

        return query.page(TransactionVO.class, params, t);
    }

    @Override
    public Page<TransactionVO> searchTransactionsToAuthorize(TransactionsToAuthorizeQuery param) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        QBasePayment t = QBasePayment.basePayment;
        QAuthorizationLevel l = QAuthorizationLevel.authorizationLevel;
        QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
        QUser u = QUser.user;
        QUser fu = new QUser("fu");
        QUser tu = new QUser("tu");
        QGroup fg = new QGroup("fg");
        // Payer, payer group and receiver are left joins because payments from or to system
        // accounts have no user. The inner join on nextAuthorizationLevel drops payments that have
        // no level pending.
        DBQuery<?> query = from(t).leftJoin(t.fromUser(), fu).leftJoin(fu.group(), fg).leftJoin(t.toUser(), tu)
                .innerJoin(t.type(), tt._super._super)
                .innerJoin(t.nextAuthorizationLevel(), l);
        applyNatureFilter(query, t, fu, tu, sessionData);

        // Only payments still awaiting authorization are listed.
        query.where(t.authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION));
        if (sessionData.isAdmin()) {
            // Admins need manage roles here, where the authorized search needs view roles; without
            // any manage role the result is an empty page.
            Set<AuthorizationRole> authorizationRoles = sessionData.getProducts().admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.manage);
            if (authorizationRoles.isEmpty()) {
                return PageImpl.empty();
            }
            BooleanExpression roles = null;
            for (AuthorizationRole authorizationRole : authorizationRoles) {
                if (roles == null) {
                    roles = l.roles.contains(authorizationRole);
                } else {
                    roles = roles.or(l.roles.contains(authorizationRole));
                }
            }
            query.where(roles);

            // We must filter by the groups the admin can manage
            Set<Group> groups = groupsHandler.getAccessibleGroups();
            if (groups.isEmpty()) {
                // With no accessible groups, admins see only payments whose payer is not a user.
                query.where(fu.id.isNull());
            } else {
                Set<Long> groupIds = SimpleEntity.getUniqueIds(groups);
                // Payments with no user as payer are always kept; user payments are kept only when
                // the payer's group is one the admin can access.
                query.where(fu.id.isNull().or(fg.id.in(groupIds)));
            }
        } else if (!sessionData.isSystem()) {
            // Member
            User loggedUser = sessionData.getLoggedUser();
            ProductAccessor accessor = sessionData.getProducts().product();
            BooleanExpression exp = null;
            if (accessor.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                // Matches the payer side when the level allows payers and the payer is the logged
                // user, or the receiver side when the level allows receivers and the receiver is
                // the logged user.
                exp = l.payer.isTrue().and(t.fromUser().eq(loggedUser)).or(l.receiver.isTrue().and(t.toUser().eq(loggedUser)));
            }
            if (loggedUser.isBroker() && accessor.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                // This second, inner join of the payer under alias u applies to the whole query.
                // While this branch is active, payments without a user payer are excluded.
                query.innerJoin(t.fromUser(), u);
                BooleanExpression predicate = l.broker.isTrue().and(u.brokers.contains(loggedUser));
                if (exp == null) {
                    exp = predicate;
                } else {
                    exp = exp.or(predicate);
                }
            }
            if (exp == null) {
                // No permission to access this page
                return PageImpl.empty();
            }
            query.where(exp);
        }

        // A null period adds no date limit.
        DatePeriod period = conversionHandler.convert(DatePeriod.class, param.getPeriod());
        if (period != null) {
            query.where(t.date.period(period));
        }

        Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, param.getAccountTypes());
        if (!accountTypes.isEmpty()) {
            // An account type matches whether it is the transfer type's source or destination.
            query.where(tt.from().in(accountTypes).or(tt.to().in(accountTypes)));
        }
        Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, param.getTransferTypes());
        if (!transferTypes.isEmpty()) {
            query.where(t.type().in(transferTypes));
        }
        User user = conversionHandler.convert(User.class, param.getUser());
        if (user != null) {
            // The user filter matches payments where the user is either payer or receiver.
            query.where(t.fromUser().eq(user).or(t.toUser().eq(user)));
        }
        query.orderBy(t.date.desc());
        // Results come newest first and are paged with the caller's paging settings.
        return query.page(TransactionVO.class, param, t);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from an authorization entity to its network: through its payment's
        // transfer type, the source account type and that type's currency.
        networkPathRegistry.register(QTransactionAuthorization.transactionAuthorization.transaction().type().from().currency().network());
    }

    /**
     * Each condition added here has the form not (scheduled and X), so payments of other natures
     * always pass and only scheduled payments can be hidden.
     */
    private void applyNatureFilter(DBQuery<?> query, QBasePayment t, QUser fromUser, QUser toUser, SessionData sessionData) {
        // Don't show scheduled payments of another user, according to the logged user permissions
        User loggedUser = sessionData.getLoggedUser();

        ProductsAccessor products = sessionData.getProducts();
        // Scheduled payments with no user payer show only with the system scheduled view
        // permission.
        boolean viewSystemScheduled = products.admin().hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
        if (!viewSystemScheduled) {
            // Hide the system scheduled payments
            query.where(t.nature.eq(TransactionNature.SCHEDULED_PAYMENT).and(fromUser.isNull()).not());
        } // else -> allowed to view all

        if (sessionData.isMember()) {
            // A member without their own scheduled view permission loses scheduled payments where
            // they are payer or receiver.
            boolean viewMyScheduled = products.member().hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW);
            if (!viewMyScheduled) {
                // Hide my scheduled payments
                query.where(t.nature.eq(TransactionNature.SCHEDULED_PAYMENT).and(fromUser.eq(loggedUser).or(toUser.eq(loggedUser))).not());
            }
        }
        // If it's an admin or broker, check the user scheduled payment permission
        boolean viewUserScheduled = products.userManagement().hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW);
        if (!viewUserScheduled) {
            if (sessionData.isAdmin()) {
                // Hide the user scheduled payments
                query.where(t.nature.eq(TransactionNature.SCHEDULED_PAYMENT).and(fromUser.isNotNull()).not());
            } else if (sessionData.isBroker()) {
                // Hide the scheduled payments not made by the logged user
                query.where(t.nature.eq(TransactionNature.SCHEDULED_PAYMENT).and(fromUser.ne(loggedUser)).not());
            }
        }
    }

    /**
     * Creates a new authorization of the given action
     */
    private TransactionAuthorization createAuthorization(final BasePayment transaction, final AuthorizationAction action,
            AuthorizationLevel level, String comments) {
        // The entry always has type LEVEL and is attributed to the logged basic user. It is
        // persisted and also added to the payment's collection, so later checks in the same flow
        // see it.
        TransactionAuthorization authorization = new TransactionAuthorization();
        authorization.setTransaction(transaction);
        authorization.setLevel(level);
        authorization.setType(TransactionAuthorizationType.LEVEL);
        authorization.setBy(getLoggedBasicUser());
        authorization.setDate(DateHelper.now());
        authorization.setAction(action);
        authorization.setComments(comments);
        persist(authorization);
        transaction.getAuthorizations().add(authorization);
        return authorization;
    }

    private void doAuthorize(final BasePayment transaction, String comment, final boolean notify) {
        // Example with levels [L1, L2, L3]: when the payment waits at L2, currentLevel is L2,
        // nextLevel is L3 and processed is false. When it waits at L3, nextLevel is null and the
        // payment becomes AUTHORIZED.
        AuthorizationLevel currentLevel = transaction.getNextAuthorizationLevel();
        AuthorizationLevel nextLevel = getSecondNextAuthorizationLevel(transaction);

        // If the next authorization level is null, it was the last one. Update the transaction as processed
        boolean processed = nextLevel == null;

        // The accessor is created before the level moves forward, so currentLevel is the level
        // being authorized and nextLevel the one that follows.
        ExtensionPointAccessor extensionPoints = newExtensionPointAccessor(AuthorizationExtensionPointEvent.AUTHORIZE, transaction, comment)
                .attribute("nextLevel", nextLevel);

        extensionPoints.fireValidated();

        // The entry is recorded against the level that was just cleared, and only then does the
        // payment move to the next level, which is null after the last one.
        createAuthorization(transaction, AuthorizationAction.AUTHORIZED, currentLevel, comment);
        transaction.setNextAuthorizationLevel(nextLevel);

        if (processed) {
            // Only after the final level is any reserved amount returned, the status set to
            // AUTHORIZED and the handler run; the same notifications and order update as in deny
            // follow.
            returnReservation(transaction);
            transaction.setAuthorizationStatus(TransactionAuthorizationStatus.AUTHORIZED);

            runHandler(AuthorizationAction.AUTHORIZED, transaction);

            if (transaction.isFromUser()) {
                notificationHandler.user(transaction.getSourceUser()).account().authorizePaymentSucceeded(transaction,
                        transaction.getCurrencyAmount(), transaction.getToOwner(), transaction.getTransactionNumber());
            }
            if (transaction instanceof OrderPayment) {
                orderService.setOrderAuthorization((OrderPayment) transaction);
            }
        } else if (notify) {
            // Notify the users it can be authorized
            notifyPendingAuthorization(transaction);
        }

        extensionPoints.fireSaved();
    }

    private void doCancel(final BasePayment transaction, String comments) {
        ExtensionPointAccessor extensionPoints = newExtensionPointAccessor(AuthorizationExtensionPointEvent.CANCEL, transaction, comments);

        extensionPoints.fireValidated();

        // The cancellation is recorded against the level that was pending when it was cancelled.
        AuthorizationLevel authorizationLevel = transaction.getNextAuthorizationLevel();
        createAuthorization(transaction, AuthorizationAction.CANCELED, authorizationLevel, comments);
        returnReservation(transaction);
        transaction.setAuthorizationStatus(TransactionAuthorizationStatus.AUTHORIZATION_CANCELED);
        runHandler(AuthorizationAction.CANCELED, transaction);

        User loggedUser = getLoggedUser();

        BasicUser source = transaction.getSourceUser();
        // The source user is not notified when they cancelled the payment themselves; a payment
        // with no source user sends no notice.
        if (source != null && !source.getUser().equals(loggedUser)) {
            notificationHandler.user(source).account().authorizePaymentCanceled(transaction, transaction.getCurrencyAmount(), loggedUser, transaction.getTransactionNumber());
        }
        if (transaction instanceof OrderPayment) {
            orderService.setOrderAuthorization((OrderPayment) transaction);
        }

        // Fired last, after the status, handler, notification and order updates.
        extensionPoints.fireSaved();

    }

    private AuthorizationLevel getSecondNextAuthorizationLevel(final BasePayment transaction) {
        AuthorizationLevel authorizationLevel = transaction.getNextAuthorizationLevel();
        // The cast assumes every payment going through authorization has a manual transfer type.
        ManualTransferType transferType = (ManualTransferType) transaction.getType();
        List<AuthorizationLevel> authorizationLevels = transferType.getAuthorizationLevels();
        // Index -1 covers transfer types that need no authorization and levels not found in the
        // list. Example with three levels: index 0 returns the level at 1, while index 2 is the
        // last and returns null.
        int index = !transferType.isRequiresAuthorization() ? -1 : authorizationLevels.indexOf(authorizationLevel);
        if (index < 0 || index == authorizationLevels.size() - 1) {
            return null;
        }
        return authorizationLevels.get(index + 1);
    }

    /**
     * Returns whether for the given account type the logged admin can manage or view any authorization level
     */
    private boolean hasAuthorizationRoles(final AccountType accountType, final boolean manage) {
        // Only admins can match, and only transfer types that start from this account type are
        // checked; the first level with a matching role ends the search.
        if (isAdmin()) {
            // Find any ManualTransferType that it is possible to authorize
            Set<TransferType> tts = accountType.getFromTransferTypes();
            for (TransferType tt : tts) {
                // Only manual transfer types carry authorization levels, so other transfer types
                // are skipped.
                if (tt instanceof ManualTransferType) {
                    ManualTransferType manualTT = (ManualTransferType) tt;
                    List<AuthorizationLevel> authorizationLevels = manualTT.getAuthorizationLevels();
                    for (AuthorizationLevel authLevel : authorizationLevels) {
                        // For this authorization level, check if we have authorization access
                        if (hasAuthorizationRoles(authLevel, manage)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns whether for the given authorization level, the logged admin can manage or view
     */
    private boolean hasAuthorizationRoles(final AuthorizationLevel authLevel, final boolean manage) {
        if (isAdmin()) {
            QAdminProductAuthorizationRole par = QAdminProductAuthorizationRole.adminProductAuthorizationRole;
            // The manage flag chooses which role column is read, manage or view. The level matches
            // when its roles share at least one role with that set.
            Set<AuthorizationRole> authorizationRoles = getProducts().admin().getAuthorizationRoles().keysSet(manage ? par.manage : par.view);
            return CollectionHelper.containsAny(authLevel.getRoles(), authorizationRoles);
        }
        return false;
    }

    private ExtensionPointAccessor newExtensionPointAccessor(AuthorizationExtensionPointEvent event, BasePayment transaction, String comment) {
        // The filter on the payment's transfer type limits which extension points fire. The
        // attributes give them the payment, its pending level and the comment.
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(transaction.getType()))
                .attribute("transaction", transaction)
                .attribute("currentLevel", transaction.getNextAuthorizationLevel())
                .attribute("comment", comment);
    }

    private void returnReservation(final BasePayment transaction) {
        // Releases the amount only when a reservation for this authorization exists, so payments
        // without one pass through unchanged.
        if (accountService.getAmountReservationForAuthorization(transaction) != null) {
            accountService.dereserveAmountForAuthorization(transaction);
        }
    }

    private void runHandler(AuthorizationAction action, Transaction transaction) {
        Consumer<Transaction> handler = null;
        // Starts at the payment's own class and walks up superclasses until a handler is found or
        // the chain ends. For example, a handler registered for BasePayment serves an OrderPayment
        // that has no handler of its own. At most one handler runs.
        for (Class<?> type = transaction.getClass(); handler == null && type != null; type = type.getSuperclass()) {
            handler = actionHandlers.get(Pair.create(action, (Class) type));
        }
        if (handler != null) {
            handler.accept(transaction);
        }
    }

    /**
     * Searches all transfer types for which the admin can view at least one of the authorization levels
     */
    private List<TransferTypeVO> searchTransferTypes() {
        ProductsAccessor accessor = getProducts();

        // Limited to the account types the admin can reach: user account types through user
        // management and system accounts through the admin product.
        List<UserAccountType> userAccounts = accessor.userManagement().getUserAccountsAccess();
        List<SystemAccountType> systemAccounts = accessor.admin().getSystemAccounts();
        Set<AuthorizationRole> authorizationRoles = accessor.admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);

        // No view role, or no reachable account type, means no transfer type can qualify, so an
        // empty list is returned without a query.
        if (authorizationRoles.isEmpty() || (systemAccounts.isEmpty() && userAccounts.isEmpty())) {
            return new ArrayList<TransferTypeVO>();
        }

        QAuthorizationLevel l = QAuthorizationLevel.authorizationLevel;
        QManualTransferType tt = QManualTransferType.manualTransferType;
        // An empty account list yields an always-false term, so the OR then matches only the
        // other list's account types.
        BooleanExpression systemAccountExpr = CollectionHelper.isNotEmpty(systemAccounts) ? tt.from().in(systemAccounts) : tt.id.isNull();
        BooleanExpression userAccountExpr = CollectionHelper.isNotEmpty(userAccounts) ? tt.from().in(userAccounts) : tt.id.isNull();
        // A transfer type qualifies when any of its levels shares a view role and its source
        // account type is reachable. Distinct removes the repeats that several matching levels
        // would produce, and results are sorted by name.
        return from(l).innerJoin(l.transferType(), tt)
                .where(l.roles.any().in(authorizationRoles).and(systemAccountExpr.or(userAccountExpr))).orderBy(tt.name.asc()).distinct()
                .list(TransferTypeVO.class, tt);

    }

    private void validate(TransactionAuthorizationDTO params, boolean commentsRequired) {
        Validator validator = new Validator();
        // Only deny requires comments; the confirmation password is checked separately by each
        // caller.
        if (commentsRequired) {
            validator.property(TransactionAuthorizationDTO.COMMENTS, BankingKeys.Authorizations.COMMENTS).required();
        }
        validate(validator, params);
    }
}
