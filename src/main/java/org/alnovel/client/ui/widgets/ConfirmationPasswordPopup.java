/*
 * Modal popup that asks for a password to confirm an action and hands the entered value to a
 * confirm handler. The static show methods first check whether the input can be confirmed at all.
 * If not, they alert with the status message and return null; otherwise they build, fill and
 * display the popup. Cancel clears the field, hides the popup and runs the optional cancel
 * handler. Confirm rejects a blank password with a required-field error, and otherwise clears the
 * field, hides the popup and passes the value on.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.Collections;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.utils.StringHelper;

public class ConfirmationPasswordPopup extends ContainerPopup {

    private HTML message;
    private PasswordInputField confirmationPassword;
    /**
     * Both handlers are read only when a button is clicked, so they may be set or replaced after
     * construction.
     */
    private Consumer<String> confirmHandler;
    private Runnable cancelHandler;

    public static ConfirmationPasswordPopup show(final IPasswordInputDTO confirmationPasswordInput,
                                                 final String message, final Consumer<String> confirmHandler,
                                                 final Runnable cancelHandler) {
        PasswordInputDTO passwordInput = (PasswordInputDTO) confirmationPasswordInput;

        // Callers must expect null when the input cannot be confirmed; no popup is created in that
        // case.
        if (!ActionConfirmationHelper.isCanConfirm(passwordInput)) {
            Notification.alert(ConfirmationPasswordInput.getMessage(passwordInput));
            return null;
        }

        ConfirmationPasswordPopup popup = new ConfirmationPasswordPopup(passwordInput);
        popup.setMessage(message);
        popup.setConfirmHandler(confirmHandler);
        popup.setVisible(true);
        // Setting this after showing is harmless, because the Cancel action reads the field only
        // on click.
        popup.setCancelHandler(cancelHandler);
        return popup;
    }

    public static ConfirmationPasswordPopup show(final PasswordInputDTO confirmationPasswordInput,
                                                 final String message, final Consumer<String> confirmHandler) {
        // With a null cancel handler, Cancel only clears the field and hides the popup.
        return ConfirmationPasswordPopup.show(confirmationPasswordInput, message, confirmHandler, null);
    }

    public ConfirmationPasswordPopup(final PasswordInputDTO input) {
        popup.addStyleDependentName("confirmationPassword");
        setHeading(input.getName());
        setWidth("600px");
        setAlignment(WidgetAlignment.CENTER);
        setGlassStyle(GlassStyle.LIGHT);
        setModal(true);

        message = new HTML();
        message.setStylePrimaryName("message");

        confirmationPassword = new PasswordInputField(input);
        confirmationPassword.addStyleDependentName("centered");
        confirmationPassword.setSize(FieldSize.MEDIUM);

        add(message);

        if (input.isConfirmationPasswordOncePerSession()) {
            Label oncePerSessionMessage = new Label(Translation.message(GeneralKeys.Ui.CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION));
            oncePerSessionMessage.setStyleName("confirmationPasswordMessage");
            add(oncePerSessionMessage);
        }

        add(confirmationPassword);

        addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> {
            confirmationPassword.clear();
            setVisible(false);
            if (cancelHandler != null) {
                cancelHandler.run();
            }
        }, ActionPanel.Position.LEFT);

        addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> {
            // Without a confirm handler the Confirm button does nothing and the popup stays open.
            if (confirmHandler == null) {
                return;
            }
            // The value is read before clear() runs, since clearing would discard it.
            String passwordValue = confirmationPassword.getValue();
            // A blank entry shows a required error naming the input, refocuses the field and keeps
            // the popup open.
            if (StringHelper.isBlank(passwordValue)) {
                String error = Translation.message(GeneralKeys.Errors.REQUIRED, input.getName());
                confirmationPassword.setValidationErrors(Collections.singletonList(error));
                confirmationPassword.setFocus(true);
                return;
            }
            confirmationPassword.clear();
            setVisible(false);
            // The handler runs after the popup is hidden and the field cleared, so it only ever
            // sees the captured value.
            confirmHandler.accept(passwordValue);
        }, ActionPanel.Position.RIGHT);

        // Puts focus on the password field each time the popup is shown.
        addPopupShownHandler(event -> confirmationPassword.setFocus(true));
    }

    public void setCancelHandler(final Runnable cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    public void setConfirmHandler(final Consumer<String> confirmHandler) {
        this.confirmHandler = confirmHandler;
    }

    public void setMessage(final String messageText) {
        // Text is escaped and line breaks are kept, so markup in messageText shows literally.
        // position() re-runs because the content size changed.
        message.setHTML(new SafeHtmlBuilder().appendEscapedLines(messageText).toSafeHtml());
        position();
    }

}
