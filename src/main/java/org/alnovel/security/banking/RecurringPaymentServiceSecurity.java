/*
 * Guards recurring payment operations by checking the logged user's permissions before handing
 * each call to the local recurring payment service. Actions on a stored payment first load it, or
 * convert its reference, and then apply payment-specific rules such as who may cancel. Perform,
 * preview and receive calls are validated by the transaction security service, and the transfer
 * type it approves replaces the one in the request. Searches and printed lists pass a query check,
 * and payments and their failed occurrences get entity checks that share one accessibility rule.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.FailedPaymentOccurrence;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.RecurringPaymentServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BaseOwnerTransactionQuery;
import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecurringPaymentServiceSecurity extends BaseServiceSecurity implements RecurringPaymentService {

    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    private AccountServiceSecurity accountServiceSecurity;
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;
    @Autowired
    private TransactionServiceLocal transactionService;

    @Override
    public void cancel(final RecurringPaymentActionDTO params) throws FrameworkException {
        // Only converts the referenced payment into an entity; the cancel-specific rule is applied
        // separately below, before the local service is ever called.
        final RecurringPayment recurringPayment = checkAccess(params);
        if (!canCancel(recurringPayment)) {
            throw new PermissionDeniedException();
        }
        recurringPaymentService.cancel(params);
    }

    @Override
    public RecurringPaymentData getData(final Long id) throws FrameworkException {
        // Loads the entity before the local data is built so the permission checks below can
        // inspect its owners and type.
        final RecurringPayment recurringPayment = find(id);
        final RecurringPaymentData data = recurringPaymentService.getData(id);
        transactionServiceSecurity.setAuthorizationActions(recurringPayment, data);
        // The local service's flag is ANDed with the cancel permission: a flag that starts false
        // stays false, and a true flag survives only if this user may cancel.
        data.setCanCancel(data.isCanCancel() && canCancel(recurringPayment));
        // The transfer check runs only when processing is otherwise allowed; a permission denial
        // just clears the flag instead of failing the whole call, while any other exception still
        // propagates.
        if (data.isCanProcessFailed()) {
            try {
                checkProcessFailure(recurringPayment);
            } catch (final PermissionDeniedException e) {
                data.setCanProcessFailed(false);
            }
        }
        return data;
    }

    /**
     * System owners need the system view permission, and users need the my/user view permission
     * pair; any other owner type, including null, fails both instanceof tests and yields false.
     */
    public boolean hasViewPermission(final InternalAccountOwner owner) {
        boolean hasPermission = false;
        if (owner instanceof SystemAccountOwner) {
            hasPermission = hasPermission(Permission.SYSTEM_RECURRING_PAYMENTS_VIEW);
        } else if (owner instanceof User) {
            hasPermission = permission((BasicUser) owner)
                    .my(Permission.MY_RECURRING_PAYMENTS_VIEW)
                    .user(Permission.USER_RECURRING_PAYMENTS_VIEW)
                    .granted();
        }
        return hasPermission;
    }

    @Override
    public RecurringPaymentVO perform(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        // Overwrites whatever type the caller sent with the id of the type the check approved, so
        // the local service acts on the validated type.
        final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return recurringPaymentService.perform(parameters);
    }

    @Override
    public RecurringPaymentPreviewVO preview(final PerformRecurringPaymentDTO parameters) throws FrameworkException {
        final PaymentTransferType paymentType = transactionServiceSecurity.checkPerform(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return recurringPaymentService.preview(parameters);
    }

    @Override
    public RecurringPaymentPreviewVO previewReceive(final PerformRecurringPaymentDTO parameters)
            throws FrameworkException, TransferException {
        // Receiving is checked with the receive rule rather than the perform rule; the approved
        // type again replaces the requested one.
        final PaymentTransferType paymentType = transactionServiceSecurity.checkReceive(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return recurringPaymentService.previewReceive(parameters);
    }

    @Override
    public SerializableInputStream print(final Long id) throws FrameworkException, ReportExecutionException {
        // The result is discarded; the lookup is done only to load the payment before the report
        // is produced.
        find(id);
        return recurringPaymentService.print(id);
    }

    @Override
    public SerializableInputStream printRecurringPayments(final RecurringPaymentQuery query) {
        checkQuery(query);
        return recurringPaymentService.printRecurringPayments(query);
    }

    @Override
    public Long processFailure(final FailedOccurrenceActionDTO params) throws FrameworkException {
        // The failure is looked up by its own id, and the transfer check then uses the owners and
        // type of the payment it belongs to.
        final FailedPaymentOccurrence occurrence = find(FailedPaymentOccurrence.class, params.getFailureId());
        final RecurringPayment recurringPayment = occurrence.getRecurringPayment();
        checkProcessFailure(recurringPayment);
        return recurringPaymentService.processFailure(params);
    }

    @Override
    public RecurringPaymentVO receive(final PerformRecurringPaymentDTO parameters) throws FrameworkException, TransferException {
        final PaymentTransferType paymentType = transactionServiceSecurity.checkReceive(parameters);
        parameters.setType(new TransferTypeVO(paymentType.getId()));
        return recurringPaymentService.receive(parameters);
    }

    @Override
    public Page<RecurringPaymentEntryVO> search(final RecurringPaymentQuery query) throws FrameworkException {
        checkQuery(query);
        return recurringPaymentService.search(query);
    }

    /**
     * Order matters: the general transaction query check runs first, then the owner's view
     * permission, and finally the user filter is validated as a User reference.
     */
    protected void checkQuery(final BaseOwnerTransactionQuery query) {
        transactionServiceSecurity.checkQuery(query);
        if (!hasViewPermission(query.getOwner())) {
            throw new PermissionDeniedException();
        }
        checkVO(User.class, query.getUser());
    }

    @Override
    protected void doInitialize() {
        // Failed occurrences get no rule of their own; one is visible exactly when its recurring
        // payment passes the accessibility rule below.
        getEntityCheckRegistry().register(new BaseEntityCheck<FailedPaymentOccurrence>(FailedPaymentOccurrence.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final FailedPaymentOccurrence failure) {
                return RecurringPaymentServiceSecurity.this.isAccessible(failure.getRecurringPayment());
            }
        });
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // The main entity check for recurring payments, which uses the same accessibility rule as
        // failed occurrences.
        return new BaseEntityCheck<RecurringPayment>(RecurringPayment.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final RecurringPayment recurringPayment) {
                return RecurringPaymentServiceSecurity.this.isAccessible(recurringPayment);
            }
        };
    }

    /**
     * System-paid payments require the system cancel permission and the type's source account
     * being visible to the system owner; otherwise the paying user is checked with the my/user
     * cancel permissions.
     */
    private boolean canCancel(final RecurringPayment recurringPayment) {
        if (recurringPayment.isFromSystem()) {
            if (permission(Permission.SYSTEM_RECURRING_PAYMENTS_CANCEL).granted() && accountServiceSecurity.isVisible(SystemAccountOwner.instance(), recurringPayment.getType().getFrom())) {
                return true;
            } else {
                return false;
            }
        }
        final User user = recurringPayment.getFromUser();
        return permission(user).my(Permission.MY_RECURRING_PAYMENTS_CANCEL).user(Permission.USER_RECURRING_PAYMENTS_CANCEL).granted();
    }

    /**
     * No check beyond the conversion itself is made here; callers add their own rules after it.
     */
    private RecurringPayment checkAccess(final RecurringPaymentActionDTO params) {
        return conversionHandler.convert(RecurringPayment.class, params.getRecurringPayment());
    }

    private void checkProcessFailure(final RecurringPayment recurringPayment) {
        // Locates the accounts of both owners and asks the transaction service whether the
        // payment's type may be used between them, which is the same check that decides the
        // processFailure flag in getData.
        transactionService.check(accountHandler.locate(recurringPayment.getFromOwner()), accountHandler.locate(recurringPayment.getToOwner()), recurringPayment.getType());
    }

    private RecurringPayment find(final Long id) {
        return find(RecurringPayment.class, id);
    }

    /**
     * Returns whether the current user has access to a recurring payment
     */
    private boolean isAccessible(final RecurringPayment recurringPayment) {
        // Two steps: first decide permission by role, then require that at least one side's
        // account of the payment type be visible.
        boolean hasPermission = false;
        // The logged user as receiver sees the payment only once it is received or flagged to be
        // shown to the receiver; view permissions are not consulted in that case.
        if (recurringPayment.getToOwner() != null && recurringPayment.getToOwner().equals(getLoggedUser())) {
            hasPermission = recurringPayment.isReceived() || recurringPayment.isShowToReceiver();
        } else {
            // For anyone else, view permission on either the paying or the receiving owner is
            // enough for the first step.
            hasPermission = hasViewPermission(recurringPayment.getFromOwner()) || hasViewPermission(recurringPayment.getToOwner());
        }
        // Even with permission, the payment stays hidden unless the source account is visible for
        // its owner or the destination account is visible for its owner. For example, a receiver
        // whose payment is neither received nor shown gets false here without any account check.
        if (hasPermission && (accountServiceSecurity.isVisible(recurringPayment.getFromOwner(), recurringPayment.getType().getFrom()) || accountServiceSecurity.isVisible(recurringPayment.getToOwner(),
                recurringPayment.getType().getTo()))) {
            return true;
        }
        return false;
    }

}
