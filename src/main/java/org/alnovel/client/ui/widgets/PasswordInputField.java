package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A field to enter a password as the {@link PasswordInputDTO} describes it: typed in a text box
 * or clicked on a virtual keyboard. For one-time passwords, a link per send medium requests a new
 * password. Enter confirms the password and Escape cancels.
 */
public class PasswordInputField extends Field<String> {

    /**
     * Requests a new one-time password to be sent by a medium
     */
    @FunctionalInterface
    public interface OTPHandler {
        /**
         * The callback learns only whether the request succeeded; defaultOTPHandler notifies the
         * user before passing the outcome on.
         */
        void execute(SendMedium medium, RpcCallback<Void> callback);
    }

    /**
     * Notifies a failed request for a new one-time password
     */
    public static void onFailedOTPRequest(final Throwable caught) {
        // An SMS sending failure gets its own message, and every other failure goes to the general
        // error handler.
        if (caught instanceof SmsSendingException) {
            Notification.error(Translation.message(AccessKeys.Passwords.NEW_OTP_BY_SMS_ERROR));
        } else {
            ErrorHandler.handle(caught);
        }
    }

    /**
     * Notifies that a new one-time password was sent by the medium to the given addresses
     */
    public static void onSuccessOTPRequest(final SendMedium medium, final List<String> args) {
        // Every medium other than EMAIL is reported with the SMS message.
        final MessageKey key = medium == SendMedium.EMAIL ? GeneralKeys.Ui.NEW_OTP_SENT_BY_EMAIL : GeneralKeys.Ui.NEW_OTP_SENT_BY_SMS;
        // A null address list is joined as empty, and two addresses are shown as "a, b".
        Notification.information(Translation.message(key, StringHelper.join(CollectionHelper.orEmpty(args), ", ")));
    }

    private PasswordInputDTO input;
    private PasswordField textBox;
    private VirtualKeyboard virtualKeyboard;
    private Label keyboardOutput;
    private Consumer<String> confirmHandler;
    private Runnable cancelHandler;
    /**
     * The constructor sets this only for OTP passwords that have send mediums; setOTPHandler can
     * replace it afterwards.
     */
    private Consumer<SendMedium> otpHandler;

    public PasswordInputField(final PasswordInputDTO input) {
        this(input, true);
    }

    /**
     * @param input Describes the password
     * @param labeled Whether the field is labeled with the password name
     */
    public PasswordInputField(final PasswordInputDTO input, final boolean labeled) {
        this.input = input;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("passwordInputField");
        // Exactly one of virtualKeyboard and textBox is built, and getValue, doSetValue and
        // onValidationChanged branch on which one is non-null.
        if (input.getInputMethod() == PasswordInputMethod.VIRTUAL_KEYBOARD) {
            keyboardOutput = new Label();
            keyboardOutput.setStylePrimaryName("inputField");
            keyboardOutput.addStyleName("virtualKeyboardOutput");
            // In keyboard mode no focus or blur handlers are added and no maximum length applies.
            virtualKeyboard = new VirtualKeyboard(input, keyboardOutput);
            virtualKeyboard.addChangeHandler(defaultChangeHandler());
            panel.add(keyboardOutput);
            panel.add(virtualKeyboard);
        } else {
            textBox = new PasswordField();
            textBox.addChangeHandler(defaultChangeHandler());
            textBox.addFocusHandler(defaultFocusHandler());
            textBox.addBlurHandler(defaultBlurHandler());
            final Integer maxLength = input.getMaxLength();
            // A null maximum length means no limit is set here.
            if (maxLength != null) {
                textBox.setMaxLength(maxLength);
            }
            textBox.addKeyDownHandler(event -> {
                final int keyCode = event.getNativeKeyCode();
                // Enter and Escape are handled only once the matching handler is set; otherwise
                // the key keeps its default behaviour.
                if (keyCode == KeyCodes.KEY_ENTER && confirmHandler != null) {
                    event.preventDefault();
                    confirmHandler.accept(getValue());
                } else if (keyCode == KeyCodes.KEY_ESCAPE && cancelHandler != null) {
                    event.preventDefault();
                    cancelHandler.run();
                }
            });
            panel.add(textBox);
        }
        if (input.getPasswordMode() == PasswordMode.OTP && CollectionHelper.isNotEmpty(input.getOtpSendMediums())) {
            // The default handler sends through defaultOTPHandler, so its notifications are the
            // only feedback the user gets.
            otpHandler = medium -> defaultOTPHandler().execute(medium, RpcCallback.voidCallback());
            final FlowPanel otpLinks = new FlowPanel();
            otpLinks.setStylePrimaryName("otpSendMediums");
            for (final SendMedium medium : input.getOtpSendMediums()) {
                final HyperlinkPanel link = new HyperlinkPanel(Translation.message(medium.getMessageKey()));
                // The field is read at click time, so a handler set later with setOTPHandler takes
                // effect on existing links.
                link.addClickHandler(event -> otpHandler.accept(medium));
                otpLinks.add(link);
            }
            panel.add(otpLinks);
        }
        initWidget(panel);
        // Unlabeled fields leave the label to the caller, as the label-first constructor does.
        if (labeled) {
            setLabel(input.getName());
        }
    }

    /**
     * Labels the field with the given text instead of the password name.
     */
    public PasswordInputField(final String label, final PasswordInputDTO input) {
        this(input, false);
        setLabel(label);
    }

    /**
     * Returns the handler which requests a new one-time password with the password service,
     * notifying the user of the result before passing it to the callback
     */
    public OTPHandler defaultOTPHandler() {
        return (medium, callback) -> PasswordRpcService.get().requestNewOTP(medium, new RpcCallback<List<String>>() {
            @Override
            public void onFailure(final Throwable caught) {
                onFailedOTPRequest(caught);
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(final List<String> result) {
                onSuccessOTPRequest(medium, result);
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public String getValue() {
        if (virtualKeyboard != null) {
            return virtualKeyboard.getValue();
        }
        // In text mode textBox is never null, because the constructor builds it whenever the
        // keyboard is absent.
        return textBox.getValue();
    }

    /**
     * Sets the handler run when the user cancels the input with Escape
     */
    public void setCancelHandler(final Runnable cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    /**
     * Sets the handler which receives the password when the user confirms it with Enter
     */
    public void setConfirmHandler(final Consumer<String> confirmHandler) {
        this.confirmHandler = confirmHandler;
    }

    /**
     * Sets the handler which requests a new one-time password by the chosen medium
     */
    public void setOTPHandler(final Consumer<SendMedium> otpHandler) {
        this.otpHandler = otpHandler;
    }

    @Override
    public void setSize(final FieldSize size) {
        // Only the text box can be resized; the virtual keyboard keeps its own size.
        if (textBox != null) {
            textBox.setSize(size);
        }
    }

    @Override
    protected void doSetValue(final String value) {
        if (virtualKeyboard != null) {
            // The keyboard cannot show a given value: it can only be cleared
            virtualKeyboard.clear();
        } else {
            textBox.setValue(value);
        }
    }

    @Override
    protected void onValidationChanged() {
        // The text box shows the errors itself, while the keyboard output only toggles an invalid
        // style.
        if (textBox != null) {
            textBox.setValidationErrors(validationErrors);
        } else if (hasValidationErrors()) {
            keyboardOutput.addStyleDependentName("invalid");
        } else {
            keyboardOutput.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // With the virtual keyboard there is nothing focusable, so null is returned.
        return textBox == null ? null : textBox.resolveFocusableElement();
    }
}
