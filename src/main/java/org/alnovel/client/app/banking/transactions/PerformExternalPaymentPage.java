/*
 * Sets up the page for an external payment. The page anchor decides the paying owner: the system,
 * a user acted for, or the logged user. initializeComponents resolves that owner, fetches
 * PerformExternalPaymentData through the external payment RPC service, stores it and then calls
 * initialize. createForm, getData, hasAccounts and isNoPaymentTypes all read the stored data. The
 * form built here gets a type change handler that loads per-type data asynchronously, and preview
 * sends the form's DTO to the same service.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.utils.CollectionHelper;

public class PerformExternalPaymentPage extends BasePaymentPage<PerformExternalPaymentForm> {

    private PerformExternalPaymentData paymentData;
    /**
     * The RPC service is looked up when the page object is created and is shared by data loading,
     * per-type loading and preview.
     */
    protected ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();

    @Override
    public void reset() {
        paymentData = null;
        super.reset();
    }

    @Override
    protected PerformExternalPaymentForm createForm() {
        // The UserVO cast expects the loaded data's source to be a user on the as-user anchor,
        // which matches the UserVO that resolveFrom sends for that anchor.
        UserVO asUser = isAsUser() ? (UserVO) paymentData.getFrom() : null;
        PerformExternalPaymentForm form = new PerformExternalPaymentForm(paymentData, asUser);
        // The form is constructed before this check, so its constructor's reload runs even when no
        // principal types exist and null is returned.
        if (CollectionHelper.isEmpty(paymentData.getPrincipalTypes())) {
            Notification.error(message(BankingKeys.Transactions.NO_PAYMENT_PRINCIPAL_TYPES));
            return null;
        }

        // When the payment type changes, load the data for the new payment type
        form.setTypeChangeHandler(transferType -> {
            // Retrieve the payment type data based on the selected from and payment type
            InternalAccountOwner from = form.getFrom();
            // Clearing the type sets no type data and makes no server call.
            if (transferType == null) {
                form.setPaymentTypeData(null);
            } else {
                // Submit is disabled while the request is outstanding; both callbacks re-enable
                // it, so a failed request does not leave the form locked.
                form.getSubmitButton().setEnabled(false);
                // The source is read from the form when the type changes, so the request pairs the
                // current owner with the selected type.
                externalPaymentService.getExternalPaymentTypeData(from, transferType, RpcCallback.callback(paymentTypeData -> {
                    form.setPaymentTypeData(paymentTypeData);
                    form.getSubmitButton().setEnabled(true);
                }, error -> {
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(error);
                }));
            }
        });

        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return paymentData;
    }

    @Override
    protected boolean hasAccounts() {
        return CollectionHelper.isNotEmpty(paymentData.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        // Retrieve the payment data, based on the "from" owner
        InternalAccountOwner from = resolveFrom();
        // createForm, hasAccounts and isNoPaymentTypes dereference paymentData without null
        // checks, so the assignment happens before initialize is called.
        externalPaymentService.getExternalPaymentData(from, data -> {
            paymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        return CollectionHelper.isEmpty(paymentData.getPaymentTypes());
    }

    @Override
    protected void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback) {
        // The cast matches the DTO type that PerformExternalPaymentForm.newPerformDTO creates.
        externalPaymentService.preview((PerformExternalPaymentDTO) transaction, callback);
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_EXTERNAL_PAYMENT;
    }

    /**
     * Anchors are checked in order (system, as-user, own). The as-user anchor needs an asUserId
     * parameter, and any other anchor throws IllegalStateException.
     */
    protected InternalAccountOwner resolveFrom() {
        if (isFromSystem()) {
            return SystemAccountOwner.instance();
        } else if (isAsUser()) {
            return new UserVO(parameters.getRequiredLong("asUserId"));
        } else if (isFromMe()) {
            return new UserVO(LoggedUser.getUserId());
        } else {
            throw new IllegalStateException();
        }
    }

    private boolean isAsUser() {
        boolean isAsUser;
        if (getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER) {
            isAsUser = true;
        } else {
            isAsUser = false;
        }
        return isAsUser;
    }

    private boolean isFromMe() {
        boolean isFromMe;
        if (getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER) {
            isFromMe = true;
        } else {
            isFromMe = false;
        }
        return isFromMe;
    }

    private boolean isFromSystem() {
        boolean isFromSystem;
        if (getPageAnchor() == TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER) {
            isFromSystem = true;
        } else {
            isFromSystem = false;
        }
        return isFromSystem;
    }
}
