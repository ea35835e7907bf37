/*
 * Inline password prompt for confirming an action, made of a message label, an optional
 * once-per-session notice and a password field built from the same password input. The message
 * starts as the text derived from the input's confirmation state. It switches to the
 * renewable-password text when a one-time password request succeeds, either through the handler
 * installed on the field here or when a caller reports it through onSuccessOTPRequest. Focus, tab
 * order, access key, value, validation errors and confirm and cancel handlers are passed straight
 * to the password field.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Label;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.model.utils.ActionPasswordConfirmationStatus;
import org.alnovel.model.utils.SendMedium;

public class ConfirmationPasswordInput extends Composite implements HasText, Focusable {

    private Label message;
    private PasswordInputField passwordField;
    private PasswordInputDTO input;

    /**
     * Resolves the message key for the status through the action-confirmation resolver, then
     * formats it with args.
     */
    public static String getMessage(ActionPasswordConfirmationStatus status, Object... args) {
        return Translation.message(ActionPasswordConfirmationStatus.resolverForActionConfirmation().resolveKey(status), args);
    }

    /**
     * The key depends on the input's state through ActionConfirmationHelper. The lower-cased input
     * name is the only argument, so a name "PIN" is passed as "pin".
     */
    public static String getMessage(PasswordInputDTO input) {
        return Translation.message(ActionConfirmationHelper.getMessageKey(ActionPasswordConfirmationStatus.resolverForActionConfirmation(), input),
                input.getName().toLowerCase());
    }

    public ConfirmationPasswordInput(final IPasswordInputDTO iinput) {
        // Requires the concrete PasswordInputDTO; any other implementation fails this cast with a
        // ClassCastException.
        input = (PasswordInputDTO) iinput;
        final FlowPanel passwordContainer = new FlowPanel();
        passwordContainer.setStylePrimaryName("confirmationPassword");
        passwordContainer.addStyleName("topSpace-full");

        message = new Label();
        message.setStyleName("confirmationPasswordMessage");
        // Stays hidden until setText runs. The constructor calls it below, so the label is visible
        // once construction finishes.
        message.setVisible(false);
        passwordContainer.add(message);

        if (input.isConfirmationPasswordOncePerSession()) {
            Label oncePerSessionMessage = new Label(Translation.message(GeneralKeys.Ui.CONFIRMATION_PASSWROD_FOR_WHOLE_SESSION));
            oncePerSessionMessage.setStyleName("confirmationPasswordMessage");
            passwordContainer.add(oncePerSessionMessage);
        }

        passwordField = new PasswordInputField(input);
        passwordField.setSize(FieldSize.MEDIUM);
        // Delegates to the field's default OTP request. On success the message becomes the
        // renewable-password text; failures are swallowed, so the message stays as it was.
        passwordField.setOTPHandler(medium -> {
            passwordField.defaultOTPHandler().execute(medium, new RpcCallback<Void>() {
                @Override
                public void onFailure(final Throwable caught) {
                    // ignore errors
                }

                @Override
                public void onSuccess(final Void result) {
                    onSuccessOTPRequest();
                }
            });
        });
        // Must run after input is assigned, because getMessage reads the input's name. Children
        // end up ordered as message, session notice (if any), then password field.
        setText(getMessage(input));
        passwordContainer.add(passwordField);
        initWidget(passwordContainer);
    }

    public void clear() {
        passwordField.clear();
    }

    public PasswordInputField getAuthenticationField() {
        return passwordField;
    }

    public Label getMessage() {
        return message;
    }

    @Override
    public int getTabIndex() {
        return passwordField.getTabIndex();
    }

    @Override
    public String getText() {
        return message.getText();
    }

    public String getValue() {
        return passwordField.getValue();
    }

    public void onFailedOTPRequest(final Throwable caught) {
        PasswordInputField.onFailedOTPRequest(caught);
    }

    public void onSuccessOTPRequest(final SendMedium sendMedium, final List<String> args) {
        PasswordInputField.onSuccessOTPRequest(sendMedium, args);
        // Runs the shared static success handling first, then updates this widget's own message.
        onSuccessOTPRequest();
    }

    @Override
    public void setAccessKey(final char key) {
        passwordField.setAccessKey(key);
    }

    public void setCancelHandler(final Runnable cancelHandler) {
        passwordField.setCancelHandler(cancelHandler);
    }

    public void setConfirmHandler(final Consumer<String> confirmHandler) {
        passwordField.setConfirmHandler(confirmHandler);
    }

    @Override
    public void setFocus(final boolean focused) {
        passwordField.setFocus(focused);
    }

    public void setOTPHandler(final Consumer<SendMedium> otpHandler) {
        passwordField.setOTPHandler(otpHandler);
    }

    @Override
    public void setTabIndex(final int index) {
        passwordField.setTabIndex(index);
    }

    @Override
    public void setText(final String text) {
        // Any text, even an empty string, makes the label visible.
        message.setVisible(true);
        message.setText(text);
    }

    public void setValidationErrors(final List<String> errors) {
        passwordField.setValidationErrors(errors);
    }

    private void onSuccessOTPRequest() {
        // Uses the same lower-cased name as the initial message.
        setText(getMessage(ActionPasswordConfirmationStatus.ACTIVE_RENEWABLE_PASSWORD, input.getName().toLowerCase()));
    }

}
