/*
 * Builds the administrator step of the setup wizard: five required fields bound to the
 * administrator name, username, email, password and password confirmation on the shared setup
 * model.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.UsersKeys;

/**
 * Defines the last step of the setup wizard
 */
public class SetupWizardAdministratorForm extends Form<SetupDTO> {

    private TextField adminName;
    private TextField adminUsername;
    private TextField adminEmail;
    private PasswordField adminPassword;
    private PasswordField adminConfirmPassword;

    /**
     * The model is the same instance the other wizard steps bind to, so values entered here are
     * sent with theirs when the wizard finishes; the wizard page later logs in with the username
     * and password set here.
     */
    public SetupWizardAdministratorForm(SetupDTO model, SetupData data) {
        super(model);
        adminName = bind(SetupDTO.ADMIN_NAME, new TextField(message(UsersKeys.Users.NAME)));
        adminName.setRequired(true);
        add(adminName);

        adminUsername = bind(SetupDTO.ADMIN_USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        adminUsername.setRequired(true);
        add(adminUsername);

        adminEmail = bind(SetupDTO.ADMIN_EMAIL, new TextField(message(UsersKeys.Users.EMAIL)));
        adminEmail.setRequired(true);
        add(adminEmail);

        adminPassword = bind(SetupDTO.ADMIN_PASSWORD, new PasswordField(message(UsersKeys.Users.PASSWORD)));
        adminPassword.setRequired(true);
        add(adminPassword);

        // The confirmation is stored in a model property separate from the password.
        adminConfirmPassword = bind(SetupDTO.ADMIN_CONFIRM_PASSWORD, new PasswordField(message(UsersKeys.Users.CONFIRM_PASSWORD)));
        adminConfirmPassword.setRequired(true);
        add(adminConfirmPassword);
    }
}
