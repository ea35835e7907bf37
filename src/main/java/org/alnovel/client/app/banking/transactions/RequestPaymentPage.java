/*
 * Page for sending a payment request. The anchor decides who requests (the payee: the system, the
 * user given by asUserId, or the logged user). It also decides who is asked (the payer: the
 * system, or the user in the optional "to" parameter). initializeComponents fetches
 * RequestPaymentData for that pair and only then calls initialize, which leads to createForm. The
 * form's payer and type handlers each fetch more data from the payment request service, with
 * submit disabled during the call. On submit, the user confirms, the request is sent, and the page
 * navigates to the request details.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class RequestPaymentPage extends BasePaymentPage<RequestPaymentForm> {
    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    private RequestPaymentData data;

    @Override
    public void reset() {
        // The data is cleared before the base reset, so a later initialization fetches data for
        // the current anchor and parameters instead of reusing the previous pair's.
        data = null;
        super.reset();
    }

    @Override
    protected RequestPaymentForm createForm() {
        // The payee is passed as the acting user only in the two as-user anchors; resolvePayee
        // builds a UserVO for those, so the cast holds.
        final UserVO asUser = isAsUser() ? (UserVO) data.getPayee() : null;
        // The payer from the loaded data is passed as fixed. It is null when no "to" parameter was
        // given, which leaves the payer to be chosen in the form.
        RequestPaymentForm form = new RequestPaymentForm(data, asUser, data.getPayer());
        form.setPayerChangeHandler(payer -> {
            Notification.hide();
            if (payer == null) {
                // A cleared payer resets the form locally, with no server call.
                form.setRequestPaymentPayerData(null);
            } else {
                form.getSubmitButton().setEnabled(false);
                form.lockSubject();
                // Inside this callback, data is the payer data returned by the service, shadowing
                // the page's field.
                paymentRequestService.getRequestPaymentPayerData(data.getPayee(), payer, RpcCallback.callback(data -> {
                    form.setRequestPaymentPayerData(data);
                    form.getSubmitButton().setEnabled(true);
                    // The form is still loaded with the payer's data; the error only tells the
                    // user that this payer offers no payment types.
                    if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
                        Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES));
                    }
                }, caught -> {
                    // A missing entity returns without re-enabling submit, so the button stays
                    // disabled and no message is shown.
                    if (caught instanceof EntityNotFoundException) {
                        return;
                    }
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            }
        });
        form.setTypeChangeHandler(transferType -> {
            // The form reports the payee as getFrom and the payer as getTo, so the service
            // receives payee first, then payer.
            InternalAccountOwner payer = form.getTo();
            InternalAccountOwner payee = form.getFrom();
            if (transferType == null) {
                form.setPaymentTypeData(null);
            } else {
                form.getSubmitButton().setEnabled(false);
                paymentRequestService.getRequestPaymentTypeData(payee, payer, transferType, RpcCallback.callback(result -> {
                    form.setPaymentTypeData(result);
                    form.getSubmitButton().setEnabled(true);
                }, caught -> {
                    form.getSubmitButton().setEnabled(true);
                    RpcCallback.defaultFailureAction(caught);
                }));
            }
        });
        return form;
    }

    @Override
    protected HasPrincipalTypeInputs getData() {
        return data;
    }

    @Override
    protected boolean hasAccounts() {
        return CollectionHelper.isNotEmpty(data.getAccounts());
    }

    @Override
    protected void initializeComponents() {
        final InternalAccountOwner payee = resolvePayee();
        final InternalAccountOwner payer = resolvePayer();
        // The form must be built only after the data arrives, because createForm, hasAccounts and
        // isNoPaymentTypes all dereference the data field.
        paymentRequestService.getRequestData(payee, payer, null, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isToSystem() ? BankingKeys.Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING : BankingKeys.Transactions.PAYMENT_REQUEST_TO_USER_HEADING;
        setHeading(message(key));
    }

    @Override
    protected boolean isNoPaymentTypes() {
        // Empty types count as "no payment types" only once a payer is known; without one, the
        // form is still waiting for a payer to be picked.
        if (data.getPayer() != null && CollectionHelper.isEmpty(data.getPaymentTypes())) {
            return true;
        }
        return false;
    }

    @Override
    protected void preview(final PerformTransactionDTO transaction, final RpcCallback<BasePaymentPreviewVO> callback) {
        // No preview is shown and the callback parameter is not used. Once the user confirms, the
        // request is sent straight away, and failures go to handlePaymentException.
        Notification.confirm(BankingKeys.Transactions.PAYMENT_REQUEST_SEND_CONFIRMATION, new NotificationCallback() {

            @Override
            public void onSuccess(final Void result) {
                final SendPaymentRequestDTO sendDTO = (SendPaymentRequestDTO) transaction;
                paymentRequestService.send(sendDTO, new RpcCallback<PaymentRequestVO>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        handlePaymentException(caught);
                    }

                    @Override
                    public void onSuccess(final PaymentRequestVO result) {
                        // The static confirmed flag is set and the form cleared before navigating
                        // away.
                        ConfirmPaymentPage.confirmed = true;
                        form.clear();
                        Parameters parameters = new Parameters();
                        parameters.setLong("id", result.getId());
                        // The payment parameter encodes this page's anchor and parameters as a
                        // token for the details page.
                        parameters.setString("payment", Pages.token(getPageAnchor(), getParameters()));
                        Navigation.push(TransactionsPageAnchor.PAYMENT_REQUEST_DETAILS, parameters);
                    }
                });
            }
        });
    }

    @Override
    protected PageAnchor<?> resolveConfirmationPageAnchor() {
        return TransactionsPageAnchor.CONFIRM_PAYMENT;
    }

    private boolean isAsUser() {
        // Both as-user anchors count here, whether the request goes to the system or to a user.
        if (getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER) {
            return true;
        }
        return false;
    }

    private boolean isFromMe() {
        if (getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER) {
            return true;
        }
        return false;
    }

    private boolean isFromSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER) {
            return true;
        }
        return false;
    }

    private boolean isToSystem() {
        if (getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM) {
            return true;
        }
        return false;
    }

    private boolean isToUser() {
        if (getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER
                || getPageAnchor() == TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER) {
            return true;
        }
        return false;
    }

    private InternalAccountOwner resolvePayee() {
        // The checks run in order: system, then as-user, then the logged user. An anchor matching
        // none of them throws IllegalStateException.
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

    private InternalAccountOwner resolvePayer() {
        if (isToSystem()) {
            return SystemAccountOwner.instance();
        } else if (isToUser()) {
            // A missing "to" parameter yields a null payer rather than an error, leaving the payer
            // open.
            Long toUserId = parameters.getLong("to");
            return toUserId == null ? null : new UserVO(toUserId);
        } else {
            throw new IllegalStateException();
        }
    }
}
