/*
 * Wizard step that decides whether a network administrator is created along with the new network,
 * and collects that user's name, username, email and password. A checkbox mirrors whether the
 * DTO's administrator choice is NETWORK. Ticking it sets that choice and clearing it sets null,
 * while a DTO property listener pushes changes made elsewhere back into the checkbox. Both paths
 * end in updateFields, which shows the five user fields only while the box is ticked.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialAdministrator;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.users.UsersKeys;

public class NetworkWizardAdministratorForm extends Form<NetworkInitialDataDTO> {

    private BooleanField createNetworkAdministrator;
    private TextField adminName;
    private TextField adminUsername;
    private TextField adminEmail;
    private PasswordField adminPassword;
    private PasswordField adminConfirmPassword;

    public NetworkWizardAdministratorForm(final NetworkWithInitialDataData data, final NetworkInitialDataDTO dto) {
        super(dto);

        setNoWrapLabels(true);

        createNetworkAdministrator = new BooleanField(message(GeneralKeys.InitialData.CREATE_NETWORK_ADMINISTRATOR));
        // The initial state comes from the model, so a DTO already set to NETWORK opens with the
        // box ticked.
        createNetworkAdministrator.setValue(getModel().getAdministrator() == NetworkInitialAdministrator.NETWORK);
        createNetworkAdministrator.addChangeHandler(e -> {
                // Clearing the box replaces any administrator value with null, not only NETWORK.
                getModel().setAdministrator(createNetworkAdministrator.isChecked() ? NetworkInitialAdministrator.NETWORK : null);
            updateFields();
        });
        // Keeps the checkbox and field visibility in step when the administrator property is
        // changed through the DTO rather than through this checkbox.
        dto.addPropertyChangeListener(NetworkInitialDataDTO.ADMINISTRATOR, e -> {
            createNetworkAdministrator.setValue(getModel().getAdministrator() == NetworkInitialAdministrator.NETWORK);
            updateFields();
        });
        add(createNetworkAdministrator);

        adminName = bind(NetworkInitialDataDTO.ADMIN_NAME, new TextField(message(UsersKeys.Users.NAME)));
        adminName.setRequired(true);
        add(adminName);

        adminUsername = bind(NetworkInitialDataDTO.ADMIN_USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        adminUsername.setRequired(true);
        add(adminUsername);

        adminEmail = bind(NetworkInitialDataDTO.ADMIN_EMAIL, new TextField(message(UsersKeys.Users.EMAIL)));
        adminEmail.setRequired(true);
        add(adminEmail);

        adminPassword = bind(NetworkInitialDataDTO.ADMIN_PASSWORD, new PasswordField(message(UsersKeys.Users.PASSWORD)));
        adminPassword.setRequired(true);
        add(adminPassword);

        adminConfirmPassword = bind(NetworkInitialDataDTO.ADMIN_CONFIRM_PASSWORD, new PasswordField(message(UsersKeys.Users.CONFIRM_PASSWORD)));
        adminConfirmPassword.setRequired(true);
        add(adminConfirmPassword);

        // Called last, after every field has been added, so the initial visibility matches the
        // checkbox.
        updateFields();
    }

    private void updateFields() {
        // Shows or hides every form field except the checkbox itself; hidden fields stay in the
        // form.
        boolean visible = createNetworkAdministrator.isChecked();
        for (Field<?> field : getFields()) {
            if (field == createNetworkAdministrator) {
                continue;
            }
            setVisible(field, visible);
        }
    }
}
