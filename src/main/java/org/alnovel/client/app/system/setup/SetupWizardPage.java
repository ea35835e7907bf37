/*
 * Runs first-time setup as a three-step wizard: license credentials, configuration, then
 * administrator account, all editing one setup DTO taken from the client initialization data.
 * Finishing sends that DTO to the setup RPC service with the finish button disabled. On success it
 * logs in as the new administrator and reloads the app at the networks wizard; on failure it
 * re-enables finish, and a license authentication error also shows an error and jumps back to the
 * licensing step.
 */
package org.alnovel.client.app.system.setup;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.networks.NetworksPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.WizardPage;
import org.alnovel.client.ui.widgets.Wizard;
import org.alnovel.client.ui.widgets.WizardStep;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.licensing.LicenseAuthenticationException;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.system.SetupRpcService;
import org.alnovel.utils.Submodule;

/**
 * The setup wizard page
 */
public class SetupWizardPage extends WizardPage {

    private SetupRpcService setupService = SetupRpcService.get();

    @Override
    public boolean isHelpVisible() {
        return false;
    }

    @Override
    public void onDisplay() {
        getWizard().focusFirstField();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.SETUP, SystemSubmodule.CONFIGURATIONS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // Outside setup mode, navigation to the users home is requested; the wizard is still built
        // below.
        if (!Alnovel.isSetup()) {
            Navigation.go(UsersPageAnchor.HOME);
        }
        final SetupData data = Alnovel.getInitializationData().getSetupData();
        final SetupDTO model = data.getDto();

        Wizard wizard = new Wizard();
        // The licensing step is kept so a failed license authentication can show it again.
        final WizardStep licensingStep = wizard.addStep(new SetupWizardLicensingForm(model, data), SystemKeys.Setup.WIZARD_LICENSE_AUTHENTICATION, SystemKeys.Setup.WIZARD_LICENSE_AUTHENTICATION_INFORMATION);

        wizard.addStep(new SetupWizardConfigurationForm(model, data), SystemKeys.Setup.WIZARD_CONFIGURATION, SystemKeys.Setup.WIZARD_CONFIGURATION_INFORMATION);

        wizard.addStep(new SetupWizardAdministratorForm(model, data), SystemKeys.Setup.WIZARD_ADMINISTRATOR, SystemKeys.Setup.WIZARD_ADMINISTRATOR_INFORMATION);

        wizard.addFinishHandler((event) -> onWizardFinished(model, wizard, licensingStep));

        initWizard(wizard);
    }

    @Override
    protected void initializeHeading() {
    }

    private void onSetupFail(Wizard wizard, WizardStep licensingStep, Throwable caught) {
        // Re-enabled first, whatever the error, so the user can correct data and finish again.
        wizard.getFinish().setEnabled(true);
        try {
            // Rethrowing lets the catch clauses dispatch on the failure's type; anything other
            // than a license authentication error goes to the default RPC failure handling.
            throw caught;
        } catch (LicenseAuthenticationException e) {
            Notification.error(message(SystemKeys.Setup.ERROR_AUTHENTICATION));
            wizard.show(licensingStep);
        } catch (Throwable e) {
            RpcCallback.defaultFailureAction(caught);
        }
    }

    private void onSetupSuccess(SetupDTO model) {
        // Login with the new administrator and go to the networks wizard
        Alnovel.login(ExistingBuiltInPrincipalType.USERNAME.getInternalName(), model.getAdminUsername(),
                model.getAdminPassword(), () -> {
                    Alnovel.reload(Pages.token(NetworksPageAnchor.WIZARD_AFTER_SETUP));
                }, null);
    }

    private void onWizardFinished(final SetupDTO model, final Wizard wizard, final WizardStep licensingStep) {
        // Disabled for the duration of the call so repeated clicks cannot send setup twice; only
        // the failure path enables it again.
        wizard.getFinish().setEnabled(false);
        setupService.setup(model, RpcCallback.callback(result -> {
            onSetupSuccess(model);
        }, error -> {
            onSetupFail(wizard, licensingStep, error);
        }));
    }
}
