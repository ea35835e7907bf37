/*
 * Builds the page for making a payment: the page anchor decides who pays and who receives,
 * initializeComponents loads the payment data for that pair, and only then does the base class
 * build the form. The loaded data is kept in paymentData, which createForm, getData, hasAccounts
 * and isNoPaymentTypes all read, so none of them can run before the load completes. The form's
 * handlers fetch recipient data and payment type data as selections change, and preview sends each
 * transaction kind to its own service.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

public class PerformPaymentPage extends BasePaymentPage<PerformPaymentForm> {

    /**
     * Set only in the initializeComponents callback and cleared by reset, so it is null between a
     * reset and the next load.
     */
    private PerformPaymentData paymentData;

    @Override
    public void reset() {
        paymentData = null;
        super.reset();
    }

    @Override
    protected PerformPaymentForm createForm() {
        // In the as-user modes resolveFrom builds a UserVO from the asUserId parameter, so the
        // payer in the loaded data is a user and the cast holds; in other modes no user is passed
        // to the form.
        UserVO asUser = isAsUser() ? (UserVO) paymentData.getFrom() : null;
        final PerformPaymentForm form = new PerformPaymentForm(paymentData, asUser);

        // A form is useless only when there is no fixed recipient, no principal type to locate one
        // with, and no account; returning null after the error means no form is shown.
        if (paymentData.getTo() == null && CollectionHelper.isEmpty(paymentData.getPrincipalTypes()) && CollectionHelper.isEmpty(paymentData.getAccounts())) {
            Notification.error(message(BankingKeys.Transactions.NO_PAYMENT_PRINCIPAL_TYPES));
            return null;
        }

        // Setup the to change handle
        form.setToChangeHandler(to -> {
            // If the base page refuses to locate a recipient, the change is ignored and nothing is
            // loaded.
            if (!okToLocate()) {
                return;
            }
            Notification.hide();

            if (to instanceof InternalAccountOwner) {
                // User selected. Try to load the payment to owner data
                form.getSubmitButton().setEnabled(false);
                form.lockSubject();
                transactionService.getPaymentToOwnerData(paymentData.getFrom(), (InternalAccountOwner) to, null, RpcCallback.callback(data -> {
                    form.setPaymentToOwnerData(data);
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
                    } else {
                        form.getSubmitButton().setEnabled(true);
                    }
                }, caught -> {
                    // A recipient that was not found leaves submit disabled, while any other
                    // failure re-enables it and falls back to the default error handling.
                    if (caught instanceof EntityNotFoundException) {
                        // Not found: leave the submit button disabled
                        return;
                    }

                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            } else {
                // Nothing selected
                form.setPaymentToOwnerData(null);
            }
        });

        // A null type clears the type data; otherwise submit is disabled while the data for that
        // payer, recipient and type loads, and only the failure path below re-enables it.
        form.setTypeChangeHandler(transferType -> {
            final InternalAccountOwner from = form.getFrom();
            final InternalAccountOwner to = form.getTo();
            if (transferType == null) {
                form.setPaymentTypeData(null);
            } else {
                form.getSubmitButton().setEnabled(false);
                transactionService.getPaymentTypeData(from, to, transferType, RpcCallback.callback(result -> form.setPaymentTypeData(result), caught -> {
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            }
        });

        // Configure installments calculation
        form.setCalculateInstallmentsHandler(event -> scheduledPaymentService.calculateInstallments(form.getCalculateInstallmentsDTO(), installments -> form.setInstallments(installments)));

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
        InternalAccountOwner from = resolveFrom();
        InternalAccountOwner to = resolveTo();
        // paymentData is assigned before initialize() so that the form built during initialization
        // can read it.
        transactionService.getPaymentData(from, to, null, (RpcCallback<PerformPaymentData>) data -> {
            paymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // Returns true only when the recipient is fixed but offers no payment types; with no fixed
        // recipient the types arrive later, once a recipient is chosen.
        if (paymentData.getTo() != null && CollectionHelper.isEmpty(paymentData.getPaymentTypes())) {
            return true;
        }
        return false;
    }

    @Override
    protected void preview(PerformTransactionDTO transaction, RpcCallback<BasePaymentPreviewVO> callback) {
        // Each transaction subtype is previewed by its own service; any other subtype throws,
        // since no service can preview it.
        if (transaction instanceof PerformPaymentDTO) {
            paymentService.preview((PerformPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformRecurringPaymentDTO) {
            recurringPaymentService.preview((PerformRecurringPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformScheduledPaymentDTO) {
            scheduledPaymentService.preview((PerformScheduledPaymentDTO) transaction, callback);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_PAYMENT;
    }

    /**
     * For example, PAYMENT_AS_USER_TO_USER gives a UserVO built from the required asUserId
     * parameter, and PAYMENT_SYSTEM_TO_USER gives the system owner; an anchor none of the three
     * checks match throws.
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

    protected InternalAccountOwner resolveTo() {
        if (isToSystem()) {
            return SystemAccountOwner.instance();
        } else if (isToSelf()) {
            // Paying to self reuses the payer's owner, so both sides are the same account owner.
            return resolveFrom();
        } else if (isToUser()) {
            // The to parameter is optional; without it the recipient is null and must be chosen in
            // the form.
            Long toUserId = parameters.getLong("to");
            return toUserId == null ? null : new UserVO(toUserId);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Each of the eight payment anchors matches exactly one of the three payer checks and one of
     * the three recipient checks, which keeps resolveFrom and resolveTo from throwing for those
     * anchors.
     */
    private boolean isAsUser() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF || getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER || getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isFromMe() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SELF || getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_USER || getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isFromSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isToSelf() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SELF || getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isToSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isToUser() {
        if (getPageAnchor() == TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER || getPageAnchor() == TransactionsPageAnchor.PAYMENT_USER_TO_USER || getPageAnchor() == TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER) {
            return true;
        } else {
            return false;
        }
    }
}
