/*
 * Popup where a phone's verification code is typed, with a button to send or resend the code. The
 * caller supplies both the send and confirm behavior as Runnables and must set them before the
 * popup is used; the popup only manages its widgets. The send button disables itself when clicked,
 * clears any shown notification and runs the send action; it comes back on when the popup is shown
 * again or when the caller calls enableSendCodeAction. The caller reads the typed code through
 * getVerificationCode.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.ManagedPhoneVO;

/**
 * Allow entering a verification code, which optionally can be resent
 */
public class VerifyPhonePopup extends ContainerPopup {

    private TextField verificationCode;
    private ActionButton sendCodeButton;
    private Runnable sendCodeAction;
    private Runnable confirmCodeAction;

    public VerifyPhonePopup(ManagedPhoneVO phone) {
        setAlignment(Popup.WidgetAlignment.CENTER);
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);

        setHeading(message(UsersKeys.Phones.VERIFY_HEADING, phone.getFormattedNumber()));

        sendCodeButton = new ActionButton(message(UsersKeys.Phones.VERIFY_SEND_CODE));
        sendCodeButton.addClickHandler(event -> {
            // Disabled first, so repeated clicks cannot request several codes while one send is in
            // progress.
            sendCodeButton.setEnabled(false);
            Notification.hide();
            sendCodeAction.run();
        });

        verificationCode = new TextField(message(UsersKeys.Phones.VERIFY_CODE));
        verificationCode.setSize(FieldSize.SMALL);
        verificationCode.setDetailsWidget(sendCodeButton);

        add(new SimplePanel(new Space()));

        FieldsPanel form = new FieldsPanel(true);
        form.setWidth("500px");
        form.add(verificationCode);
        form.addFull(new SimplePanel(new Space()));
        form.addFull(new InlineLabel(message(UsersKeys.Phones.VERIFY_MESSAGE)));
        form.addFull(new SimplePanel(new Space()));
        add(form);

        addAction(message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
        // Confirmation is left to the caller, who reads the code field and decides when to close
        // the popup.
        addAction(message(GeneralKeys.Ui.CONFIRM), () -> confirmCodeAction.run(), ActionPanel.Position.RIGHT);

        // Each time the popup opens, a code can be requested again.
        addPopupShownHandler(event -> sendCodeButton.setEnabled(true));
    }

    /**
     * Lets the caller allow a resend, for example after a failed send; it also clears the typed
     * code.
     */
    public void enableSendCodeAction() {
        sendCodeButton.setEnabled(true);
        verificationCode.setValue(null);
    }

    public TextField getVerificationCode() {
        return verificationCode;
    }

    public void setConfirmCodeAction(Runnable confirmCodeAction) {
        this.confirmCodeAction = confirmCodeAction;
    }

    public void setSendCodeAction(Runnable sendCodeAction) {
        this.sendCodeAction = sendCodeAction;
    }

}
