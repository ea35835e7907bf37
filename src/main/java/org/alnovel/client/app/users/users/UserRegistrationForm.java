/*
 * Builds a user registration form from UserRegistrationData, adding its fields in a fixed order.
 * The username field is left out when usernames are generated. A send-activation-email checkbox is
 * added only when the email field was added, and it is bound inversely to the DTO's
 * skipActivationEmail flag.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationData;

public class UserRegistrationForm extends AbstractRegistrationForm {

    private BooleanField sendRegistrationEmail;

    @SuppressWarnings("rawtypes")
    public UserRegistrationForm(final UserRegistrationData data) {
        super(data);
        this.data = data;

        addGroupField();
        addNameField();

        if (!data.isGeneratedUsername()) {
            addUsernameField();
        }
        // The checkbox depends on addEmailField returning true.
        if (addEmailField(data.isEmailRequired())) {
            addSendRegistrationEmail();
        }
        addPhones();
        addAddressFields();
        addCustomFields();
        data.isAllowSetBroker();
        addImages();
        addPasswords();
    }

    private void addSendRegistrationEmail() {
        if (data instanceof UserRegistrationData) {
            boolean allowSetSendActivationEmail = ((UserRegistrationData) data).isAllowSetSendActivationEmail();
            // Returns before creating the checkbox, so sendRegistrationEmail stays null when the
            // data forbids it.
            if (!allowSetSendActivationEmail) {
                return;
            }
        }

        final UserRegistrationDTO dto = (UserRegistrationDTO) getModel();

        sendRegistrationEmail = new BooleanField(message(UsersKeys.Users.SEND_ACTIVATION_EMAIL));
        // Inverted binding: skipActivationEmail false shows the box checked, and unchecking it
        // later sets skip to true.
        sendRegistrationEmail.setValue(!dto.isSkipActivationEmail());
        sendRegistrationEmail.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                dto.setSkipActivationEmail(!sendRegistrationEmail.isChecked());
            }
        });
        add(sendRegistrationEmail);
    }
}
