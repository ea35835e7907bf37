/*
 * A page where the current user receives a payment from a chosen payer. initializeComponents loads
 * ReceivePaymentData asynchronously, stores it, and only then calls initialize, so createForm,
 * getData and hasAccounts read data that is already loaded. createForm wires three handlers on the
 * form. Choosing a payer fetches that payer's data and payment types, choosing a type fetches the
 * type's data, and asking for installments has them calculated on the server. preview sends each
 * transaction DTO subtype to its own service, and reset drops the stored data before the
 * superclass reset.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * The page responsible for receiving payments
 * 
 */
public class ReceivePaymentPage extends BasePaymentPage<ReceivePaymentForm> {
    /**
     * Written by initializeComponents and cleared by reset; until the load completes this is null,
     * so anything reading it must run after initialize.
     */
    private ReceivePaymentData receivePaymentData;

    @Override
    public void reset() {
        // Cleared before delegating so that, after a reset, createForm, getData and hasAccounts
        // see null until a new load stores fresh data.
        receivePaymentData = null;
        super.reset();
    }

    @Override
    protected ReceivePaymentForm createForm() {
        final ReceivePaymentForm form = new ReceivePaymentForm(receivePaymentData);
        // A non-null payer is looked up only when okToLocate() allows it; otherwise the handler
        // returns and the form keeps its state. A null payer skips that check and reaches the
        // clearing branch below.
        form.setFromChangeHandler(from -> {
            if (from != null && !okToLocate()) {
                return;
            }
            UserLocatorVO locator = null;
            // A locator selection is used as it is; any other non-null selection is turned into a
            // locator carrying only its id.
            if (from instanceof UserLocatorVO) {
                locator = (UserLocatorVO) from;
            } else if (from != null) {
                // Locate the selected user only by its id
                locator = new UserLocatorVO();
                locator.setId(from.getId());
            }
            // Hides any message left from a previous payer before the new lookup can show its own.
            Notification.hide();
            // Only a valid locator triggers the server request; a null payer leaves locator null
            // and falls to the else branch, which clears the payer data.
            if (ModelHelper.isValid(locator)) {
                // Payment stays disabled and the subject locked while the request runs.
                // updateSubmit is called again only on success with payment types, or on an
                // unexpected failure.
                form.disablePayment();
                form.lockSubject();
                transactionService.getReceivePaymentFromUserData(locator, null, RpcCallback.callback(data -> {
                    // Update the data with the selected from
                    form.setReceivePaymentFromUserData(data);
                    // With no payment types for this payer, an error is shown and updateSubmit is
                    // skipped, so payment stays disabled.
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE));
                    } else {
                        form.updateSubmit();
                    }
                }, caught -> {
                    // Rethrows the failure so the catch clauses can branch on its type. A
                    // not-found payer is ignored silently, the two POS cases show specific errors,
                    // and only the catch-all re-runs updateSubmit and applies the default failure
                    // action.
                    try {
                        throw caught;
                    } catch (EntityNotFoundException e) {
                        // The "from" is invalid
                    } catch (PosPayerNotInChannelException e) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_USER_NOT_IN_POS_CHANNEL));
                    } catch (PosPayerNotOperativeException e) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_PAYER_NOT_OPERATIVE));
                    } catch (final Throwable e) {
                        form.updateSubmit();
                        RpcCallback.defaultFailureAction(caught);
                    }
                }));
            } else {
                form.setReceivePaymentFromUserData(null);
            }
        });
        form.setTypeChangeHandler(transferType -> {
            final ReceivePaymentFromUserData fromUserData = form.getReceivePaymentFromUserData();
            // Without payer data or a chosen type there is nothing to look up, so type data is
            // cleared and no request is sent.
            if (fromUserData == null || transferType == null) {
                form.setPaymentTypeData(null);
                return;
            }
            form.disablePayment();
            final BasicUserVO from = fromUserData.getFrom();
            // Prefers the locator carried by the payer and falls back to one built from the
            // payer's id.
            UserLocatorVO locator = from.getLocator();
            if (locator == null) {
                locator = new UserLocatorVO(from.getId());
            }
            transactionService.getReceivePaymentTypeData(locator, transferType, RpcCallback.callback(result -> {
                form.setPaymentTypeData(result);
                form.updateSubmit();
            }, caught -> {
                // Re-runs updateSubmit on failure so the form is not left disabled after the call
                // above.
                form.updateSubmit();
                RpcCallback.defaultFailureAction(caught);
            }));
        });
        form.setCalculateInstallmentsHandler(event -> {
            // Sends the form's current installment parameters and replaces the form's installments
            // with the result.
            scheduledPaymentService.calculateInstallmentsReceive(form.getCalculateInstallmentsDTO(), result -> {
                form.setInstallments(result);
            });
        });
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return receivePaymentData;
    }

    @Override
    protected boolean hasAccounts() {
        // Reads receivePaymentData without a null check, so it is only valid after
        // initializeComponents has stored the data.
        return CollectionHelper.isNotEmpty(receivePaymentData.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        // The page is built only inside this callback, after the data arrives, which is what lets
        // createForm pass the loaded data to the form.
        transactionService.getReceivePaymentData(data -> {
            receivePaymentData = data;
            initialize();
        });
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // On the receive payment page, there is no condition in which the
        // system might not allow the current user to receive payments
        return false;
    }

    @Override
    protected void preview(final PerformTransactionDTO transaction, final RpcCallback<BasePaymentPreviewVO> callback) {
        // Picks the preview service by the DTO's runtime type; for example, a
        // PerformScheduledPaymentDTO goes to scheduledPaymentService.previewReceive. Any other
        // subtype ends in an IllegalStateException.
        if (transaction instanceof PerformPaymentDTO) {
            paymentService.previewReceive((PerformPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformRecurringPaymentDTO) {
            recurringPaymentService.previewReceive((PerformRecurringPaymentDTO) transaction, callback);
        } else if (transaction instanceof PerformScheduledPaymentDTO) {
            scheduledPaymentService.previewReceive((PerformScheduledPaymentDTO) transaction, callback);
        } else {
            // Not a valid transaction type
            throw new IllegalStateException();
        }
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_RECEIVE_PAYMENT;
    }
}
