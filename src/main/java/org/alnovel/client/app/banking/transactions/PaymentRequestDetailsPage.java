/*
 * Shows one payment request and the actions the server allows on it. The request is loaded by the
 * required "id" parameter; the callback stores the data and then builds the form, the action panel
 * and the buttons, each selected by a permission flag. Deny, cancel, reschedule and
 * change-expiration each open a modal popup created by createAction, which holds a form bound to a
 * fresh action DTO prefilled from the request. Their confirm handlers are attached afterwards; on
 * success they call the service, hide the popup, notify and reset. Accept instead previews the
 * operation and navigates to the confirm-payment page.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.Arrays;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.PaymentRequestRpcService;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Page that displays a payment request details
 * 
 */
public class PaymentRequestDetailsPage extends AbstractMutableFormPage {

    private PaymentRequestRpcService paymentRequestService = PaymentRequestRpcService.get();
    /**
     * Set only in the load callback; createAction reads the confirmation password requirement from
     * it.
     */
    private PaymentRequestData data;
    /**
     * Assigned at the start of initialize(); createAction and every click handler read it, so it
     * must be set before any action is created.
     */
    private PaymentRequestVO paymentRequest;

    /**
     * Adds a confirm handler to the common action widgets. The handler is set after creation
     * because it needs the widgets reference to hide its own popup.
     */
    private static class PaymentRequestActionWidgets<T extends PaymentRequestActionDTO> extends TransactionActionHelper.ActionWidgets {
        /**
         * Must be set before the popup's confirm action is used, since that action calls it
         * directly.
         */
        private Consumer<T> confirmHandler;

        public PaymentRequestActionWidgets(final ActionButton button, final ConfirmationPasswordInput confirmationPasswordInput,
                final ContainerPopup popup) {
            super(button, confirmationPasswordInput, popup);
        }

        public Consumer<T> getConfirmHandler() {
            return confirmHandler;
        }

        public void setConfirmHandler(final Consumer<T> confirmHandler) {
            this.confirmHandler = confirmHandler;
        }

    }

    @Override
    public void onActivate() {
        // Each activation calls reset(), the same call that the action callbacks make after a
        // successful change.
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregates three submodules so that messages from all of them are available to this
        // page.
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // A missing id makes the parameter lookup fail instead of loading nothing.
        final Long id = getParameters().getRequiredLong("id");
        paymentRequestService.getData(id, new RpcCallback<PaymentRequestData>() {
            @Override
            public void onSuccess(final PaymentRequestData result) {
                // Stored before initialize() because both that method and createAction read the
                // field.
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        // The heading key comes from whichever TransactionsPageAnchor opened the page, so the same
        // page can carry different headings.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * Builds the button, a centered modal popup, and a form bound to the given model, with
     * optional customizer fields followed by a comments area. It adds a password input when one is
     * required and Cancel and Confirm actions. Confirm reads the handler at click time, which is
     * why setConfirmHandler may be called after this method returns.
     */
    private <T extends PaymentRequestActionDTO> PaymentRequestActionWidgets<T> createAction(final MessageKey buttonKey,
            final MessageKey titleKey, final Consumer<Form<T>> formCustomizer, final T model) {
        ActionButton button = new ActionButton(Translation.message(buttonKey));
        ContainerPopup popup = new ContainerPopup(Translation.message(titleKey));
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setModal(true);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        // Every popup starts from the request's current values rather than from an empty model.
        model.setPaymentRequest(paymentRequest);
        model.setComments(paymentRequest.getComments());
        // AcceptPaymentRequestDTO, which is also used by deny and reschedule, gets the current
        // process date. The expiration-date DTO gets the current expiration date, and its comments
        // replace the general comments set just above.
        if (model instanceof AcceptPaymentRequestDTO) {
            AcceptPaymentRequestDTO accept = (AcceptPaymentRequestDTO) model;
            accept.setProcessDate(paymentRequest.getProcessDate());
        } else if (model instanceof ChangePaymentRequestExpirationDateDTO) {
            ChangePaymentRequestExpirationDateDTO change = (ChangePaymentRequestExpirationDateDTO) model;
            change.setNewExpirationDate(paymentRequest.getExpirationDate());
            change.setComments(paymentRequest.getExpirationDateComments());
        }
        Form<T> form = new Form<T>(model);
        // Customizer fields are added before the comments area, so the comments always come last.
        if (formCustomizer != null) {
            formCustomizer.accept(form);
        }
        TextAreaField comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
        comments.setSize(FieldSize.LARGE);
        comments.bind(model, PaymentRequestActionDTO.COMMENTS);
        form.add(comments);
        // The form is registered as the current form here, and closing the popup clears it again.
        setCurrentForm(form);
        popup.add(form);
        PasswordInputDTO confirmationPasswordInputDTO = data.getConfirmationPasswordInput();
        ConfirmationPasswordInput confirmationPasswordInput;
        // A password input is created only when the server sends a requirement; with none,
        // confirming leaves the model's password unset.
        if (confirmationPasswordInputDTO != null) {
            confirmationPasswordInput = new ConfirmationPasswordInput(confirmationPasswordInputDTO);
            popup.add(confirmationPasswordInput);
        } else {
            confirmationPasswordInput = null;
        }
        // On every opening, any previously typed password is cleared and focus moves to the first
        // field.
        popup.addPopupShownHandler(event -> {
            if (confirmationPasswordInput != null) {
                confirmationPasswordInput.clear();
            }
            form.focusFirstField();
        });
        popup.addCloseHandler(event -> setCurrentForm(null));
        // The widgets must exist before the confirm lambda so that the lambda can fetch the
        // handler that setConfirmHandler later stores.
        final PaymentRequestActionWidgets<T> widgets = new PaymentRequestActionWidgets<T>(button, confirmationPasswordInput, popup);
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        // The popup is not hidden here; each handler hides it only in its RPC success callback.
        popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            if (confirmationPasswordInput != null) {
                model.setConfirmationPassword(confirmationPasswordInput.getValue());
            }
            Consumer<T> handler = widgets.getConfirmHandler();
            handler.accept(model);
        }, ActionPanel.Position.RIGHT);
        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                popup.setVisible(true);
            }

        });
        return widgets;
    }

    /**
     * Builds the page once the data has arrived; this must not run before data is set.
     */
    private void initialize() {
        paymentRequest = (PaymentRequestVO) (Object) data.getTransaction();
        // The breadcrumb gets the transaction number only when it is non-blank.
        if (StringHelper.isNotBlank(paymentRequest.getTransactionNumber())) {
            setBreadCrumbDetails(paymentRequest.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(paymentRequest));

        PaymentRequestDetailsForm form = new PaymentRequestDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        // The action panel sits inside the form, so the buttons appear below the details.
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        add(form);

        // When navigated with a flow token, include the "new payment request" and "add to contacts" buttons
        String newPaymentRequestToken = getParameters().getString("payment");
        if (StringHelper.isNotBlank(newPaymentRequestToken)) {
            ActionButton newPayment = new ActionButton(message(BankingKeys.Transactions.PAYMENT_REQUEST_NEW));
            newPayment.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    Navigation.backOrGo(newPaymentRequestToken);
                }
            });
            actions.addLeft(newPayment);
            for (ActionButton button : TransactionActionHelper.addToContactsButtons(data)) {
                actions.addLeft(button);
            }
        }

        // Add some payment request actions
        if (data.isCanAccept()) {
            ActionButton accept = new ActionButton(message(BankingKeys.Transactions.ACTION_ACCEPT));
            accept.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    paymentRequestService.previewAccept(paymentRequest, new RpcCallback<AcceptPaymentRequestPreviewVO>() {
                        @Override
                        public void onSuccess(final AcceptPaymentRequestPreviewVO result) {
                            ConfirmPaymentPage.preview = result;
                            ConfirmPaymentPage.from = (InternalAccountOwner) paymentRequest.getToOwner();
                            ConfirmPaymentPage.to = paymentRequest.getFromOwner();
                            String token = Pages.token(getPageAnchor(), getParameters());
                            Navigation.push(TransactionsPageAnchor.CONFIRM_PAYMENT, "payment", token);
                        }
                    });
                }
            });
            actions.addLeft(accept);
        }
        if (data.isCanDeny()) {
            // Deny reuses AcceptPaymentRequestDTO without a customizer, so only the comments field
            // is editable.
            final PaymentRequestActionWidgets<AcceptPaymentRequestDTO> deny = createAction(BankingKeys.Transactions.ACTION_DENY_REQUEST,
                    BankingKeys.Transactions.ACTION_DENY_REQUEST_HEADING, null, new AcceptPaymentRequestDTO());
            deny.setConfirmHandler(new Consumer<AcceptPaymentRequestDTO>() {
                @Override
                public void accept(final AcceptPaymentRequestDTO params) {
                    paymentRequestService.deny(params, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(final Void result) {
                            deny.getPopup().setVisible(false);
                            Notification.information(message(BankingKeys.Transactions.ACTION_DENY_REQUEST_DONE));
                            reset();
                        }
                    });
                }
            });
            actions.addLeft(deny.getButton());
        }
        if (data.isCanCancel()) {
            // Cancel uses the base DTO, so only the request and the comments are sent.
            final PaymentRequestActionWidgets<PaymentRequestActionDTO> cancel = createAction(BankingKeys.Transactions.ACTION_CANCEL_REQUEST,
                    BankingKeys.Transactions.ACTION_CANCEL_REQUEST_HEADING, null, new PaymentRequestActionDTO());
            cancel.setConfirmHandler(new Consumer<PaymentRequestActionDTO>() {
                @Override
                public void accept(final PaymentRequestActionDTO params) {
                    paymentRequestService.cancel(params, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(final Void result) {
                            cancel.getPopup().setVisible(false);
                            Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_REQUEST_DONE));
                            reset();
                        }
                    });
                }
            });
            actions.addLeft(cancel.getButton());
        }
        if (data.isCanReschedule()) {
            // Adds a choice between processing now and rescheduling. Choosing process now clears
            // the process date and hides the date field; choosing reschedule restores the
            // request's process date and shows the field.
            Consumer<Form<AcceptPaymentRequestDTO>> formCustomizer = new Consumer<Form<AcceptPaymentRequestDTO>>() {
                @Override
                public void accept(final Form<AcceptPaymentRequestDTO> customForm) {
                    final AcceptPaymentRequestDTO action = customForm.getModel();
                    DateField processDate = new DateField(message(BankingKeys.Transactions.PROCESS_DATE));
                    processDate.bind(action, AcceptPaymentRequestDTO.PROCESS_DATE);
                    final RadioButtonGroupField<RescheduleOption> option = new RadioButtonGroupField<PaymentRequestDetailsPage.RescheduleOption>();
                    option.setOptions(Arrays.asList(RescheduleOption.values()));
                    option.addChangeHandler(new ChangeHandler() {
                        @Override
                        public void onChange(final ChangeEvent event) {
                            boolean processNow = option.getValue() == RescheduleOption.PROCESS_NOW;
                            if (processNow) {
                                action.setProcessDate(null);
                            } else {
                                action.setProcessDate(paymentRequest.getProcessDate());
                            }
                            customForm.setVisible(processDate, !processNow);
                        }
                    });
                    // Starts on RESCHEDULE, which matches the process date that createAction
                    // already copied into the model.
                    option.setValue(RescheduleOption.RESCHEDULE);
                    customForm.add(option);
                    customForm.add(processDate);
                }
            };
            final PaymentRequestActionWidgets<AcceptPaymentRequestDTO> reschedule = createAction(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST,
                    BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_HEADING, formCustomizer, new AcceptPaymentRequestDTO());
            reschedule.setConfirmHandler(new Consumer<AcceptPaymentRequestDTO>() {
                @Override
                public void accept(final AcceptPaymentRequestDTO params) {
                    // The updated request returned by the service is not used; reset() refreshes
                    // the page instead.
                    paymentRequestService.reschedule(params, new RpcCallback<PaymentRequestVO>() {
                        @Override
                        public void onSuccess(final PaymentRequestVO result) {
                            reschedule.getPopup().setVisible(false);
                            Notification.information(message(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_DONE));
                            reset();
                        }
                    });
                }
            });
            actions.addLeft(reschedule.getButton());

        }
        if (data.isCanChangeExpirationDate()) {
            // The date field is bound to the new expiration date, which createAction prefilled
            // with the current expiration date.
            Consumer<Form<ChangePaymentRequestExpirationDateDTO>> formCustomizer = new Consumer<Form<ChangePaymentRequestExpirationDateDTO>>() {
                @Override
                public void accept(final Form<ChangePaymentRequestExpirationDateDTO> customForm) {
                    ChangePaymentRequestExpirationDateDTO model = customForm.getModel();
                    DateField expirationDate = new DateField(message(BankingKeys.Transactions.NEW_EXPIRATION_DATE));
                    expirationDate.bind(model, ChangePaymentRequestExpirationDateDTO.NEW_EXPIRATION_DATE);
                    customForm.add(expirationDate);
                }
            };
            final PaymentRequestActionWidgets<ChangePaymentRequestExpirationDateDTO> changeExpirationDate = createAction(
                    BankingKeys.Transactions.ACTION_CHANGE_EXPIRATION_DATE_REQUEST, BankingKeys.Transactions.ACTION_CHANGE_EXPIRATION_DATE_REQUEST_HEADING,
                    formCustomizer, new ChangePaymentRequestExpirationDateDTO());
            changeExpirationDate.setConfirmHandler(new Consumer<ChangePaymentRequestExpirationDateDTO>() {
                @Override
                public void accept(final ChangePaymentRequestExpirationDateDTO params) {
                    paymentRequestService.changeExpirationDate(params, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(final Void result) {
                            changeExpirationDate.getPopup().setVisible(false);
                            Notification.information(message(BankingKeys.Transactions.ACTION_CHANGE_EXPIRATION_DATE_REQUEST_DONE));
                            reset();
                        }
                    });
                }
            });
            actions.addLeft(changeExpirationDate.getButton());
        }
    }

    /**
     * The radio group lists the constants in declaration order, PROCESS_NOW first, and each is
     * labelled by its message key.
     */
    private enum RescheduleOption implements HasMessageKey {
        PROCESS_NOW(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_PROCESS_NOW), RESCHEDULE(BankingKeys.Transactions.ACTION_RESCHEDULE_REQUEST_RESCHEDULE);
        MessageKey key;

        private RescheduleOption(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

}
