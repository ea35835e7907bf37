/*
 * Guards the transaction service by checking access before anything reaches the local
 * TransactionServiceLocal. Public operations first resolve the account owners (defaulting to the
 * logged user where locateOrCurrent is used), then apply checks from the sibling security
 * services, and only then delegate. Queries are changed in place, so their owner, authorization
 * status, account types and natures are narrowed before the search runs. isAccessible decides
 * whether one transaction is visible: first by who performed or received it, then by feature
 * permissions for its nature, then by operator access to its accounts. resolveEntityCheck routes
 * entity visibility to isAccessible.
 */
package org.alnovel.security.banking;

import com.google.common.collect.Sets;
import com.querydsl.core.types.Path;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.PaymentServiceImpl;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AuthorizedTransactionQuery;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionEntryVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.users.users.IUser;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransactionServiceSecurity extends BaseServiceSecurity implements TransactionService {

    /**
     * Local service with the real transaction logic; the methods here call it after running their
     * own checks.
     */
    @Autowired
    private TransactionServiceLocal transactionService;
    /**
     * These sibling security services give per-feature view permissions and load the detail data
     * for each transaction nature in getData.
     */
    @Autowired
    private PaymentServiceSecurity paymentServiceSecurity;
    @Autowired
    private ChargebackServiceSecurity chargebackServiceSecurity;
    @Autowired
    private TicketServiceSecurity ticketServiceSecurity;
    @Autowired
    private RecurringPaymentServiceSecurity recurringPaymentServiceSecurity;
    /**
     * Used only to list the account types visible to the current session when narrowing queries.
     */
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private TransactionAuthorizationServiceSecurity transactionAuthorizationServiceSecurity;
    @Autowired
    private ExternalPaymentServiceSecurity externalPaymentServiceSecurity;
    @Autowired
    private PaymentRequestServiceSecurity paymentRequestServiceSecurity;
    @Autowired
    private AccountServiceSecurity accountServiceSecurity;
    @Autowired
    private ScheduledPaymentServiceSecurity scheduledPaymentServiceSecurity;
    /**
     * Used only to get the POS channel when a receive payment needs its type resolved.
     */
    @Autowired
    private ChannelServiceLocal channelService;
    /**
     * Gives the operator group's access level for an account type, which isAccessible uses to
     * filter by payment direction.
     */
    @Autowired
    private OperatorServiceLocal operatorService;

    /**
     * Replaces the query's account types with the result of applying the visible set as the
     * allowed set, then lets account security check the query further; the query object itself is
     * modified.
     */
    public void checkBaseTransactionQuery(final BaseTransactionQuery query) {
        Set<AccountTypeVO> accessibleAccounts = conversionHandler.convertSet(AccountTypeVO.class, accountTypeService.listAllVisible());
        query.setAccountTypes(PermissionHelper.applyAllowed(query.getAccountTypes(), accessibleAccounts));
        accountServiceSecurity.checkTransQuery(query);
    }

    /**
     * Unpacks the DTO into the private checkPerform and returns the transfer type it resolved; the
     * DTO is left unchanged.
     */
    public PaymentTransferType checkPerform(final CalculateInstallmentsDTO params) {
        return checkPerform(params.getFrom(), params.getTo(), params.getCurrency(), params.getType());
    }

    /**
     * Same unpacking as the overload above, for internal transaction DTOs.
     */
    public PaymentTransferType checkPerform(final PerformInternalTransactionDTO params) {
        return checkPerform(params.getFrom(), params.getTo(), params.getCurrency(), params.getType());
    }

    /**
     * Modifies the query in place in this order: resolve the owner, check management, fix the
     * authorization status, then narrow account types. search depends on that order, because it
     * reads the resolved owner afterwards.
     */
    public void checkQuery(final BaseOwnerTransactionQuery query) {
        // Locate the current owner
        if (query instanceof AuthorizedTransactionQuery) {
            // Authorized transaction queries don't default to the logged user
            query.setOwner(accountHandler.locate(query.getOwner())
                    .getInternalAccountOwner());
        } else {
            query.setOwner(accountHandler.locateOrCurrent(query.getOwner()).getInternalAccountOwner());
        }
        // Check the logged user manages the owner
        if (query.getOwner() != null && query.getOwner() instanceof IUser) {
            // Only owners that are users need the management check; any other owner type skips it.
            checkManagesUser((IUser) query.getOwner());
        }
        // Check authorized transactions
        final TransactionAuthorizationStatus authorizationStatus = query.getAuthorizationStatus();
        // Read after the owner is resolved, so the permission is checked against the real owner
        // and not the raw value from the request.
        final boolean canViewAuthorized = transactionAuthorizationServiceSecurity.hasViewPermission(query.getOwner());
        if (authorizationStatus == null) {
            // When not searching for any specific status, the default is:
            // - View non-authorized: both authorized and non-authorized transactions, according to the permission checks below
            // - Don't view non-authorized: only AUTHORIZED transactions
            if (!canViewAuthorized) {
                // Example: a user without authorization view who leaves the status null gets
                // AUTHORIZED forced here; the same user asking for any other status hits the
                // exception below.
                query.setAuthorizationStatus(TransactionAuthorizationStatus.AUTHORIZED);
            }
        } else {
            // The user requested a given non-null authorization status.
            // If can't view non-authorized, it should only be able to see AUTHORIZED status
            if (!canViewAuthorized && authorizationStatus != TransactionAuthorizationStatus.AUTHORIZED) {
                throw new PermissionDeniedException();
            }
        }
        // Account type narrowing runs last, once the owner is final.
        checkBaseTransactionQuery(query);
    }

    /**
     * The receiver is always the logged user. It is written into the DTO after the check, so any
     * client-supplied destination is overwritten and the check itself only looks at the payer.
     */
    public PaymentTransferType checkReceive(final CalculateInstallmentsDTO parameters) {
        PaymentTransferType paymentType = checkReceive(parameters.getFrom(), parameters.getCurrency(), parameters.getType());
        // Sets the logged User entity here, while the overload below sets a UserVO built from its
        // id.
        parameters.setTo(getLoggedUser());
        return paymentType;
    }

    public PaymentTransferType checkReceive(final PerformInternalTransactionDTO parameters) {
        PaymentTransferType paymentType = checkReceive(parameters.getFrom(), parameters.getCurrency(), parameters.getType());
        parameters.setTo(new UserVO(getLoggedUser().getId()));
        return paymentType;
    }

    /**
     * Converts the VO to an entity only to read its nature, then sends the id to the security
     * service that owns that nature. Each branch returns directly, and natures with no branch fail
     * loudly.
     */
    @Override
    public TransactionData getData(final TransactionVO vo) throws FrameworkException {
        Transaction transaction = conversionHandler.convert(Transaction.class, vo);
        switch (transaction.getNature()) {
            case PAYMENT:
            case ORDER_PAYMENT:
                return paymentServiceSecurity.getData(transaction.getId());
            case SCHEDULED_PAYMENT:
                return scheduledPaymentServiceSecurity.getData(transaction.getId());
            case RECURRING_PAYMENT:
                return recurringPaymentServiceSecurity.getData(transaction.getId());
            case IMPORT:
                // Imports have no dedicated security service here, so the original VO goes to the
                // local service instead of an id.
                return transactionService.getData(vo);
            case CHARGEBACK:
                return chargebackServiceSecurity.getData(transaction.getId());
            case PAYMENT_REQUEST:
                return paymentRequestServiceSecurity.getData(transaction.getId());
            case EXTERNAL_PAYMENT:
                return externalPaymentServiceSecurity.getData(transaction.getId());
            case TICKET:
                // The ticket service takes a TicketVO that wraps the transaction id.
                return ticketServiceSecurity.getData(new TicketVO(transaction.getId()));
            default:
                throw new IllegalStateException("Unhandled transaction nature: " + transaction.getNature());
        }
    }

    @Override
    public Page<MaturityTableItemData> getMaturityTable(final MaturityTableQuery query) {
        PaymentTransferType paymentTransferType = conversionHandler.convert(PaymentTransferType.class, query.getTransferType());
        // Checks the owner with a null destination and the converted type before the table is
        // computed; if the check throws, nothing is returned.
        transactionService.check(accountHandler.locateOrCurrent(query.getOwner()), null, paymentTransferType);
        return transactionService.getMaturityTable(query);
    }

    @Override
    public PerformPaymentData getPaymentData(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeVO paymentType)
        throws FrameworkException {
        // The payer defaults to the logged user and the payee is located for payment. This check
        // has no transfer type, unlike getPaymentTypeData.
        transactionService.check(accountHandler.locateOrCurrent(from), transactionService.locateForPayment(to));
        return transactionService.getPaymentData(from, to, paymentType);
    }

    @Override
    public PerformPaymentToOwnerData getPaymentToOwnerData(final InternalAccountOwner from, final InternalAccountOwner to,
            final TransferTypeVO transferType) throws FrameworkException {
        // Same pair check as getPaymentData, before loading owner-to-owner data.
        transactionService.check(accountHandler.locateOrCurrent(from), transactionService.locateForPayment(to));
        return transactionService.getPaymentToOwnerData(from, to, transferType);
    }

    @Override
    public PerformPaymentTypeData getPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to,
            final TransferTypeVO transferTypeVO) throws FrameworkException {
        PaymentTransferType paymentTransferType = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        // Includes the converted transfer type in the check, so the type must be valid for this
        // pair.
        transactionService.check(accountHandler.locateOrCurrent(from), transactionService.locateForPayment(to), paymentTransferType);
        return transactionService.getPaymentTypeData(from, to, transferTypeVO);
    }

    @Override
    public ReceivePaymentData getReceivePaymentData() throws FrameworkException {
        // Only the receive permission is checked here; the stricter member and transfer-type
        // checks happen in checkReceive when a payment is actually received.
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        return transactionService.getReceivePaymentData();
    }

    @Override
    public ReceivePaymentFromUserData getReceivePaymentFromUserData(final UserLocatorVO locator, final TransferTypeVO paymentType)
            throws FrameworkException {
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        return transactionService.getReceivePaymentFromUserData(locator, paymentType);
    }

    @Override
    public PerformPaymentTypeData getReceivePaymentTypeData(final UserLocatorVO locator, final TransferTypeVO transferTypeVO)
            throws FrameworkException {
        checkPermission(Permission.MY_PAYMENTS_RECEIVE);
        return transactionService.getReceivePaymentTypeData(locator, transferTypeVO);
    }

    @Override
    public TransactionSearchData getSearchData(InternalAccountOwner owner) throws FrameworkException {
        // First, locate the account owner
        owner = accountHandler.locateOrCurrent(owner).getInternalAccountOwner();

        // Only if the user can view the account he should be able to search transactions
        accountServiceSecurity.checkViewAccounts(owner);
        // The local service builds the data, and the two flags below are then overwritten by this
        // layer's own permission checks on the resolved owner.
        TransactionSearchData data = transactionService.getSearchData(owner);

        // Set the features the user can view regarding the scheduled payments
        data.setCanViewScheduled(scheduledPaymentServiceSecurity.hasViewPermission(owner));
        // Tells the client whether pending-authorization transactions can be shown for this owner.
        data.setCanViewAuthorized(transactionAuthorizationServiceSecurity.hasViewPermission(owner));
        return data;
    }

    /**
     * Checks if the given transaction can be accessed by the current logged user
     */
    public boolean isAccessible(final Transaction transaction) {
        // The decision has three stages: shortcuts by participant, feature permissions by
        // transaction type, then operator access on the source or destination account. A later
        // stage only runs while the result is still true.
        SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();

        // If the transaction was performed by the logged user, he should be able to view
        if (loggedBasicUser != null && loggedBasicUser.equals(transaction.getActualBy())) {
            // This shortcut skips every later check, including the operator account access
            // restrictions.
            return true;
        }
        boolean hasViewPermission = true;
        if (transaction instanceof BasePayment) {
            BasePayment payment = (BasePayment) transaction;
            // If the transaction is a payment, then the receiver user is also able to view it
            List<BasicUser> possibleUsers = payment.isReceived() ? Arrays.asList(payment.getToUser(), payment.getReceivedBy())
                    : Arrays.asList(transaction.getActualBy());
            if (possibleUsers.contains(loggedBasicUser)) {
                return true;
            }
            // Scheduled and recurring payments need that feature's view permission on the source
            // owner; other payments start as visible.
            if (payment instanceof ScheduledPayment) {
                hasViewPermission = scheduledPaymentServiceSecurity.hasViewPermission(payment.getFromOwner());
            } else if (payment instanceof RecurringPayment) {
                hasViewPermission = recurringPaymentServiceSecurity.hasViewPermission(payment.getFromOwner());
            }
            // A payment not yet authorized needs authorization view on either the source or the
            // destination owner; admins must also pass the role check below.
            if (hasViewPermission && !payment.isAuthorized()) {
                if (!transactionAuthorizationServiceSecurity.hasViewPermission(transaction.getFromOwner())
                        && !transactionAuthorizationServiceSecurity.hasViewPermission((InternalAccountOwner) transaction.getToOwner())) {
                    hasViewPermission = false;
                } else if (sessionData.isAdmin()) {
                    // The admin is able to view the pending authorization only if has permission for at least one authorization level
                    PaymentTransferType paymentType = (PaymentTransferType) transaction.getType();
                    // Collects the roles across every authorization level of the payment's
                    // transfer type.
                    Set<AuthorizationRole> allRoles = new HashSet<AuthorizationRole>();
                    for (AuthorizationLevel level : paymentType.getAuthorizationLevels()) {
                        allRoles.addAll(level.getRoles());
                    }
                    // Roles the admin's products grant view on.
                    Set<AuthorizationRole> visibleRoles = sessionData.getProducts().admin().getAuthorizationRoles()
                            .keysSet((Path) QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
                    // Example: levels with roles {R1} and {R2} give allRoles {R1, R2}; an admin
                    // who can view only R2 still sees the payment, while one who can view only R3
                    // does not.
                    hasViewPermission = CollectionUtils.containsAny(visibleRoles, allRoles);
                }
            }
        } else if (transaction instanceof PaymentRequest) {
            // Payment requests are accessible if the logged user can view requests of the source or destination owner
            hasViewPermission = paymentRequestServiceSecurity.hasViewPermission(transaction.getFromOwner())
                    || paymentRequestServiceSecurity.hasViewPermission((InternalAccountOwner) transaction.getToOwner());
        } else if (transaction instanceof ExternalPayment) {
            // External payments are accessible if the logged user can view those of the source owner
            hasViewPermission = externalPaymentServiceSecurity.hasViewPermission(transaction.getFromOwner());
        } else if (transaction instanceof Ticket) {
            // For tickets, the whole module-level decision is left to the ticket security.
            hasViewPermission = ticketServiceSecurity.isAccessible((Ticket) transaction);
        }

        // Checking module permissions OK
        if (hasViewPermission) {
            // The source account is tested first; if it is visible, the destination is never
            // looked at.
            AccountLocator source = transaction.getSourceAccountLocator();
            AccountLocator dest = transaction.getDestinationAccountLocator();
            if (source != null && accountServiceSecurity.isVisible(source)) {
                // The user can only access the payment if he has permission "view outgoing payments" on the source account ...
                OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(source.getType());
                // When accountAccess returns null, the switch is skipped and the result stays
                // true.
                if (operatorAccess != null) {
                    switch (operatorAccess) {
                        case NONE:
                        case INCOMING_PAYMENTS:
                            hasViewPermission = false;
                            break;
                        case OWN_PAYMENTS:
                            // Own-payments access on the source side means the logged user must be
                            // the one who performed the transaction.
                            hasViewPermission = loggedBasicUser.equals(transaction.getActualBy());
                            break;
                        case OUTGOING_PAYMENTS:
                        // These cases fall out of the switch with no change, so the earlier true
                        // result stands.
                        case ALL_PAYMENTS:
                    }
                }
            } else if (dest != null && accountServiceSecurity.isVisible(dest)) {
                // ... or "view incoming payments" on the dest account
                OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(dest.getType());
                if (operatorAccess != null) {
                    switch (operatorAccess) {
                        case NONE:
                        case OUTGOING_PAYMENTS:
                            hasViewPermission = false;
                            break;
                        case OWN_PAYMENTS:
                            // On the destination side, own-payments access means being the user
                            // who received it, which only payments record; any other transaction
                            // type is denied.
                            hasViewPermission = transaction instanceof BasePayment && loggedBasicUser.equals(((BasePayment) transaction).getReceivedBy());
                            break;
                        case INCOMING_PAYMENTS:
                        // Incoming or all-payments access keeps the result true.
                        case ALL_PAYMENTS:
                    }
                }
            } else {
                // ... or if he can view an authorization of that transaction ...
                if (transaction instanceof BasePayment) {
                    // When neither account is visible, a payment is visible only if the user could
                    // take some authorization action on it.
                    Set<AuthorizationAction> actions = transactionAuthorizationServiceSecurity.getPossibleActions((BasePayment) transaction);
                    hasViewPermission = CollectionHelper.isNotEmpty(actions);
                } else if (transaction instanceof Ticket) {
                    // The user was able to view the ticket previously. So, let him access it
                    // Note that, at this point, the permissions regarding source and destination account have already been checked, so
                    // it's not bad to leave ticket creations/redemtions alone
                    hasViewPermission = true;
                } else {
                    // ... otherwise no permission
                    hasViewPermission = false;
                }
            }
        }
        // Non-payment types not matched above keep the module result, then face the same account
        // checks.
        return hasViewPermission;
    }

    @Override
    public TransactionVO load(final Long id) throws FrameworkException {
        // Ensure it can be loaded
        find(Transaction.class, id);
        // find is called only for its check and its result is discarded, so this load is reached
        // only when find returns normally.
        return transactionService.load(id);
    }

    @Override
    public TransactionVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        // The id is not known until the transaction is loaded, so loading happens first and the VO
        // is returned only after find succeeds for that id.
        TransactionVO vo = transactionService.loadByTransactionNumber(transactionNumber);
        // Ensure it can be loaded
        find(Transaction.class, vo.getId());
        return vo;
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException {
        // Ensure it can be loaded
        find(Transaction.class, id);
        // Same check-then-delegate order as load, before the printable stream is produced.
        return transactionService.print(id);
    }

    @Override
    public void requestNewOTPForReceive(final PerformInternalTransactionDTO parameters, final SendMedium medium) throws FrameworkException,
            SmsSendingException {
        // Besides checking, this sets the DTO's destination to the logged user, so the OTP request
        // goes out with that receiver.
        checkReceive(parameters);
        transactionService.requestNewOTPForReceive(parameters, medium);
    }

    @Override
    public Page<TransactionEntryVO> search(final TransactionQuery query) throws FrameworkException {
        // Must come first: it resolves the owner that the per-feature checks below read from the
        // query.
        checkQuery(query);
        // Restrict the transaction natures based on the accessible features
        Set<TransactionNature> allowed = Sets.newHashSet(TransactionNature.values());
        if (!scheduledPaymentServiceSecurity.hasViewPermission(query.getOwner())) {
            allowed.remove(TransactionNature.SCHEDULED_PAYMENT);
        }
        if (!paymentRequestServiceSecurity.hasViewPermission(query.getOwner())) {
            allowed.remove(TransactionNature.PAYMENT_REQUEST);
        }
        if (!recurringPaymentServiceSecurity.hasViewPermission(query.getOwner())) {
            allowed.remove(TransactionNature.RECURRING_PAYMENT);
        }
        if (!externalPaymentServiceSecurity.hasViewPermission(query.getOwner())) {
            allowed.remove(TransactionNature.EXTERNAL_PAYMENT);
        }

        if (!ticketServiceSecurity.hasViewPermission(query.getOwner())) {
            allowed.remove(TransactionNature.TICKET);
        }
        // The query's requested natures are combined with the allowed set before the search is
        // delegated.
        query.setNatures(PermissionHelper.applyAllowed(query.getNatures(), allowed));
        return transactionService.search(query);
    }

    /**
     * Each flag is combined with a logical AND against the possible actions, so this can clear a
     * flag but never set one.
     */
    public void setAuthorizationActions(final BasePayment transaction, final BasePaymentData data) {
        Set<AuthorizationAction> actions = transactionAuthorizationServiceSecurity.getPossibleActions(transaction);
        // Example: canAuthorize true with possible actions {DENIED} becomes false, while canDeny
        // keeps its previous value.
        data.setCanAuthorize(data.isCanAuthorize() && actions.contains(AuthorizationAction.AUTHORIZED));
        data.setCanDeny(data.isCanDeny() && actions.contains(AuthorizationAction.DENIED));
        data.setCanCancelAuthorization(data.isCanCancelAuthorization() && actions.contains(AuthorizationAction.CANCELED));
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Entity visibility for transactions goes to isAccessible. The sessionData argument is not
        // used because isAccessible reads the session itself.
        return new BaseEntityCheck<Transaction>(Transaction.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final Transaction transaction) {
                return TransactionServiceSecurity.this.isAccessible(transaction);
            }
        };
    }

    private PaymentTransferType checkPerform(final InternalAccountOwner rawFrom, final InternalAccountOwner rawTo, final CurrencyVO currency,
            final TransferTypeVO type) {
        // The payer defaults to the logged user; the payee is located by the payment-specific
        // lookup.
        LocateAccountOwnerResult from = accountHandler.locateOrCurrent(rawFrom);
        LocateAccountOwnerResult to = transactionService.locateForPayment(rawTo);
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
        // When the client gave no type, one is resolved from the pair, currency, session channel
        // and principal type for a plain payment.
        if (paymentType == null) {
            // Resolve the payment type when it was not specified
            final SessionData sessionData = getSessionData();
            paymentType = transactionService.resolvePaymentType(from.getInternalAccountOwner(), to.getInternalAccountOwner(), currency, sessionData.getChannel(),
                    sessionData.getPrincipalType(), PaymentServiceImpl.PaymentOperation.PAYMENT);

        }
        if (paymentType == null) {
            // Both a missing type and one that cannot be resolved produce the same required-field
            // error on the DTO's type field.
            String message = message(GeneralKeys.Errors.REQUIRED, message(BankingKeys.Transactions.TYPE));
            throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
        }
        // The final check covers payer, payee and type together.
        transactionService.check(from, to, paymentType);
        return paymentType;
    }

    private PaymentTransferType checkReceive(InternalAccountOwner from, final CurrencyVO currency, final TransferTypeVO type) {
        SessionData sessionData = getSessionData();
        // Receiving payments is open only to member sessions; anyone else is refused before any
        // lookup.
        if (!sessionData.isMember()) {
            throw new PermissionDeniedException();
        }
        final LocateAccountOwnerResult fromResult = transactionService.locateForReceiving(from);
        // The parameter is reassigned to the located payer, so the code below uses the resolved
        // owner.
        from = fromResult.getInternalAccountOwner();
        final User to = sessionData.getLoggedUser();
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, type);
        // Let's resolve the payment type, when the type was not specified
        if (paymentType == null) {
            // Resolution uses the POS channel and the payer's principal type (not the session's),
            // for the receive-payment operation.
            paymentType = transactionService.resolvePaymentType(
                    from,
                    to,
                    currency,
                    channelService.getPos(),
                    fromResult.getPrincipalType(),
                    PaymentServiceImpl.PaymentOperation.RECEIVE_PAYMENT);
        }
        // The type must go from a user to a user. Example: a resolved type whose source is not a
        // user is rejected with the same required error as a missing type.
        if (paymentType == null || !paymentType.isFromUser() || !paymentType.isToUser()) {
            String message = message(GeneralKeys.Errors.REQUIRED, message(BankingKeys.Transactions.TYPE));
            throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
        }
        // The destination account type is cast to a user account type, and the member's products
        // for that type must grant the receive permission.
        boolean canReceive = sessionData.getProducts().member((UserAccountType) paymentType.getTo())
                .hasPermission(Permission.MY_PAYMENTS_RECEIVE);
        if (!canReceive) {
            throw new PermissionDeniedException();
        }
        return paymentType;
    }

}
