/*
 * Builds a multi-step wizard that creates a network together with its initial configuration. When
 * the page starts, it fetches the data for a new network from the RPC service and only then builds
 * twelve steps in a fixed order. Ten of those steps receive one shared NetworkInitialDataDTO, and
 * changes to the basic data are mirrored into it. When the user leaves the localization step, the
 * nested wizard requests initial data for the chosen language and localization choice, copies it
 * into the shared DTO and resets the system accounts form before advancing. On finish, the network
 * DTO and the initial data DTO are sent together, and the page navigates to the new network's
 * details.
 */
package org.alnovel.client.app.system.networks;

import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.WizardPage;
import org.alnovel.client.ui.widgets.Wizard;
import org.alnovel.client.ui.widgets.WizardStep;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Property;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * A wizard page to create a new network together with its initial configuration
 *
 */
public class NetworkWizardPage extends WizardPage {

    private NetworkRpcService networkService = NetworkRpcService.get();
    /**
     * Filled asynchronously by initializeComponents; initialize and every form it builds read it,
     * so none of them can run before the RPC result arrives.
     */
    private NetworkWithInitialDataData data;
    /**
     * Shared by ten step forms; it receives mirrored basic-data changes and the fetched initial
     * data, and it is sent to createWithData when the wizard finishes.
     */
    private NetworkInitialDataDTO dto;
    /**
     * Together with previousCustomizeLocalization, this is the localization choice used for the
     * last initial data request; it is compared on leaving the localization step so the request is
     * not repeated when nothing changed.
     */
    private LanguageVO previousLanguage;
    private boolean previousCustomizeLocalization;
    /**
     * False until the first initial data response arrives; while false, leaving the localization
     * step always triggers a request.
     */
    private boolean fetchedInitialData;

    private NetworkForm networkForm;
    private NetworkWizardLocalizationForm networkWizardLocalizationForm;
    private NetworkWizardAdministratorForm networkWizardAdministratorForm;
    private NetworkWizardCurrencyForm networkWizardCurrencyForm;
    private NetworkWizardSystemAccountsForm networkWizardSystemAccountsForm;
    private NetworkWizardUserAccountForm networkWizardUserAccountForm;
    private NetworkWizardBrokersForm networkWizardBrokersForm;
    private NetworkWizardProfileFieldsForm networkWizardProfileFieldsForm;
    private NetworkWizardReferencesForm networkWizardReferencesForm;
    private NetworkWizardRecordsForm networkWizardRecordsForm;
    private NetworkWizardMessageCategoriesForm networkWizardMessageCategoriesForm;
    private NetworkWizardAdvertisementsForm networkWizardAdvertisementsForm;

    @Override
    public Submodule requiredTranslation() {
        // The steps show messages from these four submodules, so all of them are requested
        // together.
        return Submodules.aggregate(SystemSubmodule.NETWORKS, GeneralSubmodule.INITIAL_DATA, SystemSubmodule.CONFIGURATIONS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // Load initial network data
        networkService.getDataForNewWithData(result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setBreadCrumbDetails(message(SystemKeys.Networks.WIZARD));

        // When opened right after the setup, show a notification
        if (getPageAnchor() == NetworksPageAnchor.WIZARD_AFTER_SETUP) {
            Notification.information(message(SystemKeys.Networks.WIZARD_AFTER_SETUP));
        }
    }

    private void initialize() {
        final BasicNetworkInitialDataDTO basicData = data.getBasicData();
        // Copies each later change to the basic data into dto, looking up the property by its
        // event name, so steps bound to dto see values edited in the localization step.
        basicData.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Property property = basicData.propertyMap().get(evt.getPropertyName());
                Object value = basicData.get(property);
                dto.set(property, value);
            }
        });

        // Create the DTO and copy the properties from the basic data
        dto = new NetworkInitialDataDTO();
        // Seeds dto with the current basic values; the listener above carries over only the
        // changes made afterwards.
        basicData.copyPropertiesTo(dto);

        final Wizard wizard = new NetworkWizard();
        // The finish handler gets the wizard itself so it can disable and re-enable the finish
        // button around the create request.
        wizard.addFinishHandler(event -> onWizardFinished(wizard));

        networkForm = new NetworkForm(data.getNetworkData());
        networkWizardLocalizationForm = new NetworkWizardLocalizationForm(data);
        networkWizardAdministratorForm = new NetworkWizardAdministratorForm(data, dto);
        networkWizardCurrencyForm = new NetworkWizardCurrencyForm(data, dto);
        networkWizardSystemAccountsForm = new NetworkWizardSystemAccountsForm(data, dto);
        networkWizardUserAccountForm = new NetworkWizardUserAccountForm(data, dto);
        networkWizardBrokersForm = new NetworkWizardBrokersForm(data, dto);
        networkWizardProfileFieldsForm = new NetworkWizardProfileFieldsForm(data, dto);
        networkWizardReferencesForm = new NetworkWizardReferencesForm(data, dto);
        networkWizardRecordsForm = new NetworkWizardRecordsForm(data, dto);
        networkWizardMessageCategoriesForm = new NetworkWizardMessageCategoriesForm(data, dto);
        networkWizardAdvertisementsForm = new NetworkWizardAdvertisementsForm(data, dto);

        // Steps appear in the order they are added; the localization step must come before the
        // steps that use the fetched initial data, because NetworkWizard.next refetches only when
        // leaving that step.
        wizard.addStep(networkForm, SystemKeys.Networks.WIZARD_NETWORK, SystemKeys.Networks.WIZARD_NETWORK_INFORMATION);
        wizard.addStep(networkWizardLocalizationForm, SystemKeys.Networks.WIZARD_LOCALIZATION, SystemKeys.Networks.WIZARD_LOCALIZATION_INFORMATION);
        wizard.addStep(networkWizardAdministratorForm, SystemKeys.Networks.WIZARD_ADMINISTRATOR, SystemKeys.Networks.WIZARD_ADMINISTRATOR_INFORMATION);
        wizard.addStep(networkWizardCurrencyForm, SystemKeys.Networks.WIZARD_CURRENCY, SystemKeys.Networks.WIZARD_CURRENCY_INFORMATION);
        wizard.addStep(networkWizardSystemAccountsForm, SystemKeys.Networks.WIZARD_SYSTEM_ACCOUNTS, SystemKeys.Networks.WIZARD_SYSTEM_ACCOUNTS_INFORMATION);
        wizard.addStep(networkWizardUserAccountForm, SystemKeys.Networks.WIZARD_USER_ACCOUNT, SystemKeys.Networks.WIZARD_USER_ACCOUNT_INFORMATION);
        wizard.addStep(networkWizardBrokersForm, SystemKeys.Networks.WIZARD_BROKERS, SystemKeys.Networks.WIZARD_BROKERS_INFORMATION);
        wizard.addStep(networkWizardProfileFieldsForm, SystemKeys.Networks.WIZARD_PROFILE_FIELDS, SystemKeys.Networks.WIZARD_PROFILE_FIELDS_INFORMATION);
        wizard.addStep(networkWizardReferencesForm, SystemKeys.Networks.WIZARD_REFERENCES, SystemKeys.Networks.WIZARD_REFERENCES_INFORMATION);
        wizard.addStep(networkWizardRecordsForm, SystemKeys.Networks.WIZARD_RECORDS, SystemKeys.Networks.WIZARD_RECORDS_INFORMATION);
        wizard.addStep(networkWizardMessageCategoriesForm, SystemKeys.Networks.WIZARD_MESSAGE_CATEGORIES, SystemKeys.Networks.WIZARD_MESSAGE_CATEGORIES_INFORMATION);
        wizard.addStep(networkWizardAdvertisementsForm, SystemKeys.Networks.WIZARD_ADVERTISEMENTS, SystemKeys.Networks.WIZARD_ADVERTISEMENTS_INFORMATION);
        initWizard(wizard);
    }

    private void onWizardFinished(final Wizard wizard) {
        // Disabling finish blocks a second create request while the first is pending; the failure
        // branch enables it again so the user can retry.
        wizard.getFinish().setEnabled(false);
        // The network itself comes from the first step's data, while its initial configuration
        // travels separately in dto.
        NetworkDTO networkDTO = data.getNetworkData().getDto();
        networkService.createWithData(networkDTO, dto, RpcCallback.callback(id -> {
            UIHelper.updateNetworks();
            // Skipping the modification check lets the page be replaced after a successful save
            // without an unsaved-changes prompt; the returned id then opens the new network's
            // details.
            Navigation.skipFormModificationCheck();
            Navigation.replace(NetworksPageAnchor.DETAILS, "id", id);
            Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
        }, caught -> {
            wizard.getFinish().setEnabled(true);
            RpcCallback.defaultFailureAction(caught);
        }));

    }

    /**
     * Resets the forms which depend on the fetched initial data
     */
    private void resetForms() {
        // Only the system accounts form is reset, which picks up the suggested additional account
        // name from the freshly filled dto.
        networkWizardSystemAccountsForm.reset(dto);
    }

    /**
     * Custom wizard that handles request of data when finishing the localization step
     */
    private class NetworkWizard extends Wizard {
        @Override
        public boolean next() {
            WizardStep currentStep = getCurrentStep();
            Widget widget = currentStep.getWidget();

            if (widget instanceof NetworkWizardLocalizationForm) {
                BasicNetworkInitialDataDTO basic = data.getBasicData();

                // Check if either the language or customize localization flag were changed
                boolean changed;
                if (fetchedInitialData) {
                    // Example: leaving with language A fetches data; going back and leaving again
                    // with A and the same flag skips the request; switching to language B or
                    // toggling the flag refetches.
                    changed = basic.isCustomizeLocalization() != previousCustomizeLocalization || !ObjectHelper.equalsOrBothNull(basic.getLanguage(), previousLanguage);
                } else {
                    changed = true;
                }

                if (changed) {
                    // Update the previous values and request data to populate the other forms
                    previousLanguage = basic.getLanguage();
                    previousCustomizeLocalization = basic.isCustomizeLocalization();
                    networkService.getInitialData(basic, result -> {
                        // Server values for the chosen localization are copied over the
                        // corresponding dto properties, replacing whatever those properties held
                        // before.
                        result.copyPropertiesTo(dto);
                        fetchedInitialData = true;
                        resetForms();
                        NetworkWizard.super.next();
                    });

                    return false;
                } else {
                    return super.next();
                }
            } else {
                return super.next();
            }

        }
    }
}
