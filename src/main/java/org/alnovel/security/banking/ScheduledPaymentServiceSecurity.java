/*
 * Guards the scheduled payment service by checking the caller's permissions and then handing each
 * call to the local service. Calls on an existing payment or installment first resolve it through
 * conversionHandler or find, then test the permission for the action, and throw
 * PermissionDeniedException before the local service is reached. Perform, preview and receive
 * calls get their transfer type resolved by transactionServiceSecurity, which then replaces the
 * type on the DTO. Visibility of payments and installments is decided by isAccessible, which is
 * registered as the entity check for both types. getData combines the flags the local service
 * computes with the same permission rules, so a flag ends up true only when both sides agree.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ScheduledPaymentServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each public service method has the same signature as in ScheduledPaymentService, so callers can
 * use this class wherever that interface is expected.
 */
@Security
public class ScheduledPaymentServiceSecurity extends BaseServiceSecurity implements ScheduledPaymentService {

    /**
     * Local service that does the real work once the checks here have passed.
     */
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    /**
     * Answers whether an account owner may see a given account type; the block, cancel, unblock,
     * settle and visibility rules use it.
     */
    @Autowired
    private AccountServiceSecurity accountServiceSecurity;
    /**
     * Used to check that the transfer from the payer to the payee is allowed before installments
     * are processed.
     */
    @Autowired
    private TransactionServiceLocal transactionService;
    /**
     * Shared checks for perform, receive and queries, plus the authorization action flags on
     * payment data.
     */
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    /**
     * Resolves the payment first, so a reference that cannot be converted fails before any
     * permission is tested, and then requires the block permission for the paying side.
     */
    @Override
    public void block(final ScheduledPaymentActionDTO dto) throws FrameworkException {
        ScheduledPayment payment = checkAccess(dto);
        if (!canBlock(payment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.block(dto);
    }

    /**
     * checkPerform returns the transfer type the caller may use, and the DTO's type is replaced
     * with a VO carrying only that id, so the local service calculates with the checked type.
     */
    @Override
    public List<ScheduledPaymentInstallmentDTO> calculateInstallments(final CalculateInstallmentsDTO params) throws FrameworkException {
        PaymentTransferType type = transactionServiceSecurity.checkPerform(params);
        params.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.calculateInstallments(params);
    }

    /**
     * Same as calculateInstallments, but the type is resolved by the receive check.
     */
    @Override
    public List<ScheduledPaymentInstallmentDTO> calculateInstallmentsReceive(final CalculateInstallmentsDTO params) throws FrameworkException {
        PaymentTransferType type = transactionServiceSecurity.checkReceive(params);
        params.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.calculateInstallmentsReceive(params);
    }

    @Override
    public void cancel(final ScheduledPaymentActionDTO dto) throws FrameworkException {
        ScheduledPayment payment = checkAccess(dto);
        if (!canCancel(payment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.cancel(dto);
    }

    /**
     * Loads the payment with find before building the data, so the lookup runs before any data is
     * returned.
     */
    @Override
    public ScheduledPaymentData getData(final Long id) throws FrameworkException {
        ScheduledPayment payment = find(id);
        final ScheduledPaymentData data = scheduledPaymentService.getData(id);

        // Set authorization action fields
        transactionServiceSecurity.setAuthorizationActions(payment, data);

        // Set can block / can unblock / can cancel
        data.setCanBlock(data.isCanBlock() && canBlock(payment));
        data.setCanUnblock(data.isCanUnblock() && canUnblock(payment));
        data.setCanCancel(data.isCanCancel() && canCancel(payment));

        // Set can process installments
        boolean canProcessInstallments = canProcessInstallments(payment);
        // transactionService.check signals a forbidden transfer by throwing
        // PermissionDeniedException; here it only turns off installment processing and does not
        // fail the whole call.
        if (canProcessInstallments) {
            try {
                transactionService.check(accountHandler.locateOrCurrent(payment.getFromOwner()), transactionService.locateForPayment(payment.getToOwner()), payment.getType());
            } catch (final PermissionDeniedException e) {
                canProcessInstallments = false;
            }
        }
        // Each per-installment flag is ANDed with the payment-wide result, for example [true,
        // false] with canProcessInstallments false becomes [false, false].
        final List<Boolean> processInstallment = data.getCanProcessInstallment();
        for (int i = 0; i < processInstallment.size(); i++) {
            processInstallment.set(i, processInstallment.get(i) && canProcessInstallments);
        }

        // Set settle installments
        boolean canSettleInstallments = canSettleInstallments(payment);
        // setCanSettle is only ever set to true here, once any installment stays settleable, so a
        // value already set to true by the local service is kept even if every installment flag
        // turns false.
        final List<Boolean> settleInstallments = data.getCanSettleInstallment();
        for (int i = 0; i < settleInstallments.size(); i++) {
            final boolean canSettle = settleInstallments.get(i) && canSettleInstallments;
            settleInstallments.set(i, canSettle);
            if (canSettle) {
                data.setCanSettle(true);
            }
        }

        return data;
    }

    /**
     * A system owner needs the system view permission, and a User owner needs the my or user view
     * permission. Any other owner, including null, since instanceof is false for null, gets false.
     */
    public boolean hasViewPermission(final InternalAccountOwner owner) {
        boolean hasPermission = false;
        if (owner instanceof SystemAccountOwner) {
            hasPermission = hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW);
        } else if (owner instanceof User) {
            hasPermission = permission((BasicUser) owner).my(Permission.MY_SCHEDULED_PAYMENTS_VIEW).user(Permission.USER_SCHEDULED_PAYMENTS_VIEW).granted();
        }
        return hasPermission;
    }

    /**
     * The transfer type is checked and then replaced on the DTO before the payment is created, as
     * in calculateInstallments.
     */
    @Override
    public ScheduledPaymentVO perform(final PerformScheduledPaymentDTO dto) throws FrameworkException {
        PaymentTransferType type = transactionServiceSecurity.checkPerform(dto);
        dto.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.perform(dto);
    }

    /**
     * Checks the same way as perform, so a preview is only shown for a payment the caller could
     * perform.
     */
    @Override
    public ScheduledPaymentPreviewVO preview(final PerformScheduledPaymentDTO dto) throws FrameworkException {
        PaymentTransferType type = transactionServiceSecurity.checkPerform(dto);
        dto.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.preview(dto);
    }

    /**
     * Receive counterpart of preview, with the type resolved by checkReceive.
     */
    @Override
    public ScheduledPaymentPreviewVO previewReceive(final PerformScheduledPaymentDTO dto) throws FrameworkException, TransferException {
        PaymentTransferType type = transactionServiceSecurity.checkReceive(dto);
        dto.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.previewReceive(dto);
    }

    /**
     * The result of find is discarded; the call is made only so the lookup and its check run
     * before the report is built.
     */
    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException, ReportExecutionException {
        find(id); // Make the access check
        return scheduledPaymentService.print(id);
    }

    /**
     * Applies the same query checks as search, so the printed list is limited to what the caller
     * may search.
     */
    @Override
    public SerializableInputStream printScheduledPayments(final ScheduledPaymentQuery params) {
        checkQuery(params);
        return scheduledPaymentService.printScheduledPayments(params);
    }

    /**
     * The installment reference is converted, and the permission is taken from its parent payment.
     * Unlike getData, a PermissionDeniedException from transactionService.check reaches the caller
     * here.
     */
    @Override
    public Long processInstallment(final ScheduledPaymentInstallmentActionDTO dto) throws FrameworkException, TransferException {
        ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, dto.getInstallment());
        ScheduledPayment payment = installment.getScheduledPayment();
        if (!canProcessInstallments(payment)) {
            throw new PermissionDeniedException();
        }
        transactionService.check(accountHandler.locateOrCurrent(payment.getFromOwner()), transactionService.locateForPayment(payment.getToOwner()), payment.getType());
        return scheduledPaymentService.processInstallment(dto);
    }

    /**
     * Resolves the type with the receive check, then replaces it on the DTO before delegating.
     */
    @Override
    public ScheduledPaymentVO receive(final PerformScheduledPaymentDTO dto) throws FrameworkException, TransferException {
        PaymentTransferType type = transactionServiceSecurity.checkReceive(dto);
        dto.setType(new TransferTypeVO(type.getId()));
        return scheduledPaymentService.receive(dto);
    }

    /**
     * checkQuery throws before the search runs if the owner or user in the query is not allowed.
     */
    @Override
    public Page<ScheduledPaymentEntryVO> search(final ScheduledPaymentQuery params) throws FrameworkException {
        checkQuery(params);
        return scheduledPaymentService.search(params);
    }

    /**
     * Installment queries go through the same checkQuery as payment queries.
     */
    @Override
    public Page<ScheduledPaymentInstallmentEntryVO> searchInstallments(final ScheduledPaymentInstallmentQuery params) throws FrameworkException {
        checkQuery(params);
        return scheduledPaymentService.searchInstallments(params);
    }

    /**
     * Settling is decided on the receiving side of the parent payment, not the paying side.
     */
    @Override
    public void settleInstallment(final ScheduledPaymentInstallmentActionDTO dto) throws FrameworkException, TransferException {
        ScheduledPaymentInstallment installment = conversionHandler.convert(ScheduledPaymentInstallment.class, dto.getInstallment());
        ScheduledPayment payment = installment.getScheduledPayment();
        if (!canSettleInstallments(payment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.settleInstallment(dto);
    }

    /**
     * Uses the same receiving-side permission as settling a single installment.
     */
    @Override
    public void settleRemaining(final ScheduledPaymentActionDTO dto) throws FrameworkException, TransferException {
        ScheduledPayment payment = checkAccess(dto);
        if (!canSettleInstallments(payment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.settleRemaining(dto);
    }

    /**
     * Mirrors block, with the unblock permissions.
     */
    @Override
    public void unblock(final ScheduledPaymentActionDTO dto) throws FrameworkException {
        ScheduledPayment payment = checkAccess(dto);
        if (!canUnblock(payment)) {
            throw new PermissionDeniedException();
        }
        scheduledPaymentService.unblock(dto);
    }

    /**
     * Runs three checks in order: the shared transaction query check, then view permission on the
     * query owner, then checkVO on the query user. The first failure throws, and the later checks
     * do not run.
     */
    protected void checkQuery(final BaseOwnerTransactionQuery query) {
        transactionServiceSecurity.checkQuery(query);
        if (!hasViewPermission(query.getOwner())) {
            throw new PermissionDeniedException();
        }
        checkVO(User.class, query.getUser());
    }

    /**
     * Installments have no visibility rule of their own; an installment is visible exactly when
     * its scheduled payment passes isAccessible.
     */
    @Override
    protected void doInitialize() {
        getEntityCheckRegistry().register(new BaseEntityCheck<ScheduledPaymentInstallment>(ScheduledPaymentInstallment.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final ScheduledPaymentInstallment installment) {
                return isAccessible(installment.getScheduledPayment());
            }
        });
    }

    /**
     * Visibility check used for ScheduledPayment entities, delegating to isAccessible.
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<ScheduledPayment>(ScheduledPayment.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final ScheduledPayment scheduledPayment) {
                return isAccessible(scheduledPayment);
            }
        };
    }

    /**
     * A system-originated payment needs the system block permission and system visibility of the
     * type's from account type. Otherwise the my or user block permission is checked against the
     * paying user.
     */
    private boolean canBlock(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (!permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_BLOCK).granted() || !accountServiceSecurity.isVisible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return false;
            }
        } else {
            User user = scheduledPayment.getFromUser();
            if (!permission(user).my(Permission.MY_SCHEDULED_PAYMENTS_BLOCK).user(Permission.USER_SCHEDULED_PAYMENTS_BLOCK).granted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as canBlock, with the cancel permissions.
     */
    private boolean canCancel(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (!permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_CANCEL).granted() || !accountServiceSecurity.isVisible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return false;
            }
        } else {
            User user = scheduledPayment.getFromUser();
            if (!permission(user).my(Permission.MY_SCHEDULED_PAYMENTS_CANCEL).user(Permission.USER_SCHEDULED_PAYMENTS_CANCEL).granted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike block, cancel and unblock, the system branch checks only the permission and not
     * account visibility.
     */
    private boolean canProcessInstallments(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (!permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).granted()) {
                return false;
            }
        } else {
            User user = scheduledPayment.getFromUser();
            if (!permission(user).my(Permission.MY_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).user(Permission.USER_SCHEDULED_PAYMENTS_PROCESS_INSTALLMENT).granted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks at the receiving side: isToSystem, the type's to account type and getToUser, where the
     * other checks use the paying side.
     */
    private boolean canSettleInstallments(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isToSystem()) {
            if (!permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT).granted() || !accountServiceSecurity.isVisible(SystemAccountOwner.instance(), scheduledPayment.getType().getTo())) {
                return false;
            }
        } else {
            User user = scheduledPayment.getToUser();
            if (!permission(user).my(Permission.MY_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT).user(Permission.USER_SCHEDULED_PAYMENTS_SETTLE_INSTALLMENT).granted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as canBlock, with the unblock permissions.
     */
    private boolean canUnblock(final ScheduledPayment scheduledPayment) {
        if (scheduledPayment.isFromSystem()) {
            if (!permission(Permission.SYSTEM_SCHEDULED_PAYMENTS_UNBLOCK).granted() || !accountServiceSecurity.isVisible(SystemAccountOwner.instance(), scheduledPayment.getType().getFrom())) {
                return false;
            }
        } else {
            User user = scheduledPayment.getFromUser();
            if (!permission(user).my(Permission.MY_SCHEDULED_PAYMENTS_UNBLOCK).user(Permission.USER_SCHEDULED_PAYMENTS_UNBLOCK).granted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only converts the DTO's payment reference into the entity; callers apply the action-specific
     * permission afterwards.
     */
    private ScheduledPayment checkAccess(final ScheduledPaymentActionDTO dto) {
        return conversionHandler.convert(ScheduledPayment.class, dto.getScheduledPayment());
    }

    private ScheduledPayment find(final Long id) {
        return find(ScheduledPayment.class, id);
    }

    /**
     * When the logged user is the receiver, only isReceived or isShowToReceiver count, and view
     * permissions are not considered. Otherwise view permission on either owner is enough, for
     * example a system payer with the system view permission.
     */
    private boolean isAccessible(final ScheduledPayment scheduledPayment) {
        boolean hasPermission = false;
        if (scheduledPayment.getToOwner() != null && scheduledPayment.getToOwner().equals(getLoggedUser())) {
            // If owner = to, then we should consider the "show to receiver" column
            hasPermission = scheduledPayment.isReceived() || scheduledPayment.isShowToReceiver();
        } else {
            // Otherwise, check the permission over the from or to account owner
            hasPermission = hasViewPermission(scheduledPayment.getFromOwner()) || hasViewPermission(scheduledPayment.getToOwner());
        }
        // Permission alone is not enough: the from owner must also see the type's from account
        // type, or the to owner must see its to account type. A receiver with isShowToReceiver
        // true but neither account visible is still denied.
        if (hasPermission && (accountServiceSecurity.isVisible(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom()) || accountServiceSecurity.isVisible(scheduledPayment.getToOwner(), scheduledPayment
                .getType().getTo()))) {
            return true;
        } else {
            return false;
        }

    }
}
