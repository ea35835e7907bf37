/*
 * Guards external payments made from an internal account owner, which is either the system or a
 * user, by checking permissions before each call to the local service. Three permission families
 * are used: pay (perform, preview and both data lookups, through checkPerform), view (search,
 * after the transaction guard's query check) and cancel (cancel through checkCancel, and getData,
 * which narrows its canCancel flag). Each family branches on whether the owner is the system or a
 * user. Incoming payment and transfer type references are first converted to entities so their
 * owners and types can be checked.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentEntryVO;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentQuery;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.banking.ExternalPaymentService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ExternalPaymentServiceSecurity extends BaseServiceSecurity implements ExternalPaymentService {

    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private TransactionServiceSecurity transactionServiceSecurity;

    @Override
    public void cancel(final ExternalPaymentActionDTO params) {
        // Converted to the entity so checkCancel can read its paying owner.
        final ExternalPayment externalPayment = conversionHandler.convert(ExternalPayment.class, params.getExternalPayment());
        // The check comes before the cancel, so a refusal leaves the payment untouched.
        checkCancel(externalPayment);
        externalPaymentService.cancel(params);
    }

    @Override
    public ExternalPaymentData getData(final Long id) throws FrameworkException {
        final ExternalPaymentData data = externalPaymentService.getData(id);
        // Resolves the paying account of the loaded transaction to its internal owner for the
        // cancel check.
        final InternalAccountOwner fromOwner = accountHandler.locate(data.getTransaction().getFromOwner()).getInternalAccountOwner();
        // Both must hold: true from the local service with no cancel permission gives false. The
        // data is still returned, only the flag is narrowed.
        data.setCanCancel(data.isCanCancel() && hasCancelPermission(fromOwner));
        return data;
    }

    @Override
    public PerformExternalPaymentData getExternalPaymentData(InternalAccountOwner from) {
        // No transfer type is known for this lookup, so the pay permission is checked with a null
        // type.
        checkPerform(from, null);
        return externalPaymentService.getExternalPaymentData(from);
    }

    @Override
    public PerformExternalPaymentTypeData getExternalPaymentTypeData(InternalAccountOwner from, final TransferTypeVO transferTypeVO) throws FrameworkException {
        final TransferType transferType = conversionHandler.convert(TransferType.class, transferTypeVO);
        // Here the pay permission is narrowed to the requested transfer type.
        checkPerform(from, transferType);
        return externalPaymentService.getExternalPaymentTypeData(from, transferTypeVO);
    }

    /**
     * Owners that are neither the system nor a user, null included, fail every instanceof test and
     * get false.
     */
    public boolean hasViewPermission(final InternalAccountOwner owner) {
        boolean hasPermission = false;
        if (owner instanceof SystemAccountOwner) {
            hasPermission = hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW);
        } else if (owner instanceof User) {
            hasPermission = permission((BasicUser) owner).my(Permission.MY_EXTERNAL_PAYMENTS_VIEW).user(Permission.USER_EXTERNAL_PAYMENTS_VIEW).granted();
        }
        return hasPermission;
    }

    @Override
    public ExternalPaymentVO perform(PerformExternalPaymentDTO parameters) throws FrameworkException {
        final TransferType type = conversionHandler.convert(TransferType.class, parameters.getType());
        // Preview below runs the same check, so a preview passes exactly when the payment itself
        // would.
        checkPerform(parameters.getFrom(), type);
        return externalPaymentService.perform(parameters);
    }

    @Override
    public ExternalPaymentPreviewVO preview(PerformExternalPaymentDTO parameters) throws FrameworkException {
        final TransferType type = conversionHandler.convert(TransferType.class, parameters.getType());
        checkPerform(parameters.getFrom(), type);
        return externalPaymentService.preview(parameters);
    }

    @Override
    public Page<ExternalPaymentEntryVO> search(final ExternalPaymentQuery query) throws FrameworkException {
        // General query checks from the transaction guard run before the external-payment view
        // check on the query owner.
        transactionServiceSecurity.checkQuery(query);
        // A null or unknown owner yields false here and is therefore denied.
        if (!hasViewPermission(query.getOwner())) {
            throw new PermissionDeniedException();
        }
        return externalPaymentService.search(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    /**
     * A null payment skips the check and returns without error.
     */
    protected void checkCancel(final ExternalPayment externalpayment) {
        if (externalpayment != null && !hasCancelPermission(externalpayment.getFromOwner())) {
            throw new PermissionDeniedException();
        }
    }

    private void checkPerform(InternalAccountOwner from, final TransferType transferType) {
        // The argument is replaced by the internal owner that locateOrCurrent resolves, so the
        // branches below test the resolved owner rather than the caller's raw value.
        from = accountHandler.locateOrCurrent(from).getInternalAccountOwner();
        if (from instanceof SystemAccountOwner) {
            // The system pay permission is checked, narrowed to the given transfer type when one
            // is passed.
            permissionOptionalValue(Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER).value(transferType).check();
        } else if (from instanceof User) {
            permissionOptionalValue((User) from).my(Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER)
                    .user(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER)
                    .value(transferType).check();

        } else {
            // Unlike the view and cancel helpers, which return false, an unknown owner kind here
            // throws IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Mirrors hasViewPermission with the cancel permissions; null or unknown owners give false.
     */
    private boolean hasCancelPermission(final InternalAccountOwner owner) {
        boolean hasPermission = false;
        if (owner instanceof SystemAccountOwner) {
            hasPermission = hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_CANCEL);
        } else if (owner instanceof User) {
            hasPermission = permission((BasicUser) owner).my(Permission.MY_EXTERNAL_PAYMENTS_CANCEL).user(Permission.USER_EXTERNAL_PAYMENTS_CANCEL).granted();
        }
        return hasPermission;
    }
}
