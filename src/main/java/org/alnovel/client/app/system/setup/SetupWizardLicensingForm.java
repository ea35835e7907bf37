/*
 * Builds the first wizard step, which collects the license username and password into the shared
 * setup model.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.utils.ValidationResult;

/**
 * Defines the first step of the setup wizard
 */
public class SetupWizardLicensingForm extends Form<SetupDTO> {

    private TextField licenseUsername;
    private PasswordField licensePassword;

    /**
     * Both fields are required; if setup later fails with a license authentication error, the
     * wizard page brings the user back to this step.
     */
    public SetupWizardLicensingForm(SetupDTO model, SetupData data) {
        super(model);
        licenseUsername = bind(SetupDTO.LICENSE_USERNAME, new TextField(message(SystemKeys.Setup.LICENSE_USERNAME)));
        licenseUsername.setRequired(true);
        add(licenseUsername);

        licensePassword = bind(SetupDTO.LICENSE_PASSWORD, new PasswordField(message(SystemKeys.Setup.LICENSE_PASSWORD)));
        licensePassword.setRequired(true);
        add(licensePassword);

    }

    @Override
    public boolean setValidationResult(ValidationResult validation) {
        return super.setValidationResult(validation);
    }
}
