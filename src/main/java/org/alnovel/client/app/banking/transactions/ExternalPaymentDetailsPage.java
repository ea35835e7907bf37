/*
 * Shows the details of one external payment and, when the loaded data allows it, offers a cancel
 * action that is confirmed in a modal popup. initializeComponents reads the "id" page parameter
 * and fetches the page data asynchronously, and only that callback calls initialize, so data and
 * externalPayment stay null until the response arrives. createAction bundles a button, a popup
 * with a comments form and an optional confirmation password into ExternalPaymentActionWidgets.
 * The caller then sets the confirm handler that sends the action to the service. A successful
 * cancel hides the popup, notifies the user and calls reset, the same step run on every
 * activation.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.function.Consumer;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactions.ExternalPaymentActionDTO;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.ExternalPaymentRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ExternalPaymentDetailsPage extends AbstractMutableFormPage {

    private ExternalPaymentRpcService externalPaymentService = ExternalPaymentRpcService.get();
    private ExternalPaymentData data;
    private ExternalPaymentVO externalPayment;

    @Override
    public void onActivate() {
        reset();
    }

    @Override
    public Submodule requiredTranslation() {
        // Translations for transactions, transfers and authorizations are requested together as
        // one aggregated submodule.
        return Submodules.aggregate(BankingSubmodule.TRANSACTIONS, BankingSubmodule.TRANSFERS, BankingSubmodule.AUTHORIZATIONS);
    }

    @Override
    protected void initializeComponents() {
        // Everything below the fetch is built inside the asynchronous callback, so no component
        // that depends on data may be created before it.
        Long id = getParameters().getRequiredLong("id");
        externalPaymentService.getData(id, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // The cast requires this page to be opened only through a TransactionsPageAnchor, whose
        // heading key lets one page class carry different headings.
        TransactionsPageAnchor anchor = (TransactionsPageAnchor) getPageAnchor();
        setHeading(message(anchor.getHeadingKey()));
    }

    /**
     * Creates the button and confirmation popup for an action based on the given parameters
     */
    private ExternalPaymentActionWidgets createAction(MessageKey buttonKey, MessageKey titleKey, Consumer<Form<ExternalPaymentActionDTO>> formCustomizer) {
        // createAction dereferences both externalPayment and data, so it must only run after
        // initialize has assigned them.
        final ActionButton button = new ActionButton(Translation.message(buttonKey));
        final ContainerPopup popup = new ContainerPopup(Translation.message(titleKey));
        // A single action object is created per createAction call and reused on every confirm, so
        // comments typed before a cancelled popup are still there when it is reopened.
        final ExternalPaymentActionDTO action = new ExternalPaymentActionDTO();
        action.setExternalPayment(externalPayment);
        // The comments area starts prefilled with the payment's existing comments, because the
        // text field is bound to this same action object.
        action.setComments(externalPayment.getComments());
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setModal(true);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);

        // The form
        final Form<ExternalPaymentActionDTO> form = new Form<ExternalPaymentActionDTO>(action);
        // The optional customizer runs before the comments field is added, so any fields it adds
        // appear above the comments; the cancel action passes null.
        if (formCustomizer != null) {
            formCustomizer.accept(form);
        }
        final TextAreaField comments = new TextAreaField(message(BankingKeys.Transactions.COMMENTS));
        comments.setSize(FieldSize.LARGE);
        comments.bind(action, ExternalPaymentActionDTO.COMMENTS);
        form.add(comments);
        // Set the form as the current form
        setCurrentForm(form);
        popup.add(form);

        // The confirmation password (if used)
        final PasswordInputDTO confirmationPasswordInputDTO = data.getConfirmationPasswordInput();
        final ConfirmationPasswordInput confirmationPasswordInput;
        // The password input exists only when the loaded data supplies a confirmation password
        // input; otherwise it stays null, and both the show handler and the confirm action skip
        // it.
        if (confirmationPasswordInputDTO != null) {
            confirmationPasswordInput = new ConfirmationPasswordInput(
                    confirmationPasswordInputDTO);
            popup.add(confirmationPasswordInput);
        } else {
            confirmationPasswordInput = null;
        }

        popup.addPopupShownHandler(event -> {
            if (confirmationPasswordInput != null) {
                // Clearing on every show keeps a password typed during an earlier opening from
                // being sent again.
                confirmationPasswordInput.clear();
            }
            form.focusFirstField();
        });

        // Clear the current form on close
        popup.addCloseHandler(event -> setCurrentForm(null));

        // The widgets object that contains the button, the confirmation password and the popup
        final ExternalPaymentActionWidgets widgets = new ExternalPaymentActionWidgets(button,
                confirmationPasswordInput, popup);

        // The cancel button
        popup.addAction(Translation.message(GeneralKeys.Ui.CANCEL),
                () -> popup.setVisible(false),
                ActionPanel.Position.LEFT);

        // The confirm button
        popup.addAction(Translation.message(GeneralKeys.Ui.CONFIRM),
                () -> {
                    // The password is copied into the action only at confirm time, so the value
                    // sent is whatever is in the input when Confirm is pressed.
                    if (confirmationPasswordInput != null) {
                        action.setConfirmationPassword(confirmationPasswordInput.getValue());
                    }
                    @SuppressWarnings("unchecked")
                    Consumer<ExternalPaymentActionDTO> handler = (Consumer<ExternalPaymentActionDTO>) widgets.getConfirmHandler();
                    handler.accept(action);
                },
                ActionPanel.Position.RIGHT);

        // The action button will display the popup on click
        button.addClickHandler(e -> popup.setVisible(true));
        return widgets;
    }

    private void initialize() {
        externalPayment = data.getTransaction();
        // The breadcrumb detail is set only when the transaction number is non-blank.
        if (StringHelper.isNotBlank(externalPayment.getTransactionNumber())) {
            setBreadCrumbDetails(externalPayment.getTransactionNumber());
        }
        setMenuTokenFromAnchor(TransactionsPageAnchor.resolveMenuAnchor(externalPayment));
        ExternalPaymentDetailsForm form = new ExternalPaymentDetailsForm(data);
        form.initialize();
        form.addStyleName("formContainer-regular");
        // The action panel sits inside the details form, and action buttons are added to its left
        // side.
        ActionPanel actions = new ActionPanel();
        form.add(actions);
        add(form);

        // Cancel action
        if (data.isCanCancel()) {
            // The cancel button and popup are built only when the loaded data reports that
            // cancelling is allowed.
            final ExternalPaymentActionWidgets cancel = createAction(BankingKeys.Transactions.ACTION_CANCEL_EXTERNAL_PAYMENT,
                    BankingKeys.Transactions.ACTION_CANCEL_EXTERNAL_PAYMENT_HEADING, null);
            // On success the popup is hidden, an information notice is shown and reset is called;
            // no failure callback is given here, so on failure the popup stays open.
            cancel.setConfirmHandler(params -> externalPaymentService.cancel(params,
                    result -> {
                        cancel.getPopup().setVisible(false);
                        Notification.information(message(BankingKeys.Transactions.ACTION_CANCEL_EXTERNAL_PAYMENT_DONE));
                        reset();
                    }));
            actions.addLeft(cancel.getButton());
        }
    }

    /**
     * Simple object holding the button, confirmationPassword if available and popup for the action
     */
    private static class ExternalPaymentActionWidgets extends TransactionActionHelper.ActionWidgets {
        /**
         * Stored with a wildcard type and read back in createAction through an unchecked cast to a
         * consumer of ExternalPaymentActionDTO.
         */
        private Consumer<? extends ExternalPaymentActionDTO> confirmHandler;

        public ExternalPaymentActionWidgets(final ActionButton button, ConfirmationPasswordInput confirmationPasswordInput,
                final ContainerPopup popup) {
            super(button, confirmationPasswordInput, popup);
        }

        public Consumer<? extends ExternalPaymentActionDTO> getConfirmHandler() {
            return confirmHandler;
        }

        public void setConfirmHandler(Consumer<? extends ExternalPaymentActionDTO> confirmHandler) {
            this.confirmHandler = confirmHandler;
        }
    }
}
