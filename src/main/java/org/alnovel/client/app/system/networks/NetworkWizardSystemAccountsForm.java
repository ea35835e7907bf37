/*
 * Edits the account names for the new network: an optional unlimited account, a required system
 * account and an optional additional system account, each bound to the shared DTO. The two
 * optional fields sit inside checkbox wrappers. The wizard page calls reset after initial data is
 * fetched. It saves the suggested additional account name so that ticking that wrapper again puts
 * the name back into the model.
 */
package org.alnovel.client.app.system.networks;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardSystemAccountsForm extends Form<NetworkInitialDataDTO> {

    private TextField unlimitedAccount = bind(NetworkInitialDataDTO.UNLIMITED_ACCOUNT, new TextField(message(GeneralKeys.InitialData.UNLIMITED_ACCOUNT)));
    private TextField systemAccount;
    private TextField additionalSystemAccount;
    /**
     * Holds the additional account name from the last fetched initial data; it is not bound to the
     * DTO, so it survives when the field is emptied.
     */
    private String additionalSystemAccountName;
    private CheckBoxWrapperField<String> unlimitedAccountWrapper = new CheckBoxWrapperField<String>(unlimitedAccount);
    private CheckBoxWrapperField<String> additionalSystemAccountWrapper;

    public NetworkWizardSystemAccountsForm(NetworkWithInitialDataData data, NetworkInitialDataDTO dto) {
        super(dto);

        unlimitedAccountWrapper.setEnabled(true);
        add(unlimitedAccountWrapper);

        systemAccount = bind(NetworkInitialDataDTO.SYSTEM_ACCOUNT, new TextField(message(GeneralKeys.InitialData.SYSTEM_ACCOUNT)));
        systemAccount.setRequired(true);
        add(systemAccount);

        additionalSystemAccount = bind(NetworkInitialDataDTO.ADDITIONAL_SYSTEM_ACCOUNT, new TextField(message(GeneralKeys.InitialData.ADDITIONAL_SYSTEM_ACCOUNT)));
        additionalSystemAccountWrapper = new CheckBoxWrapperField<String>(additionalSystemAccount);
        // When the checkbox becomes ticked, the stored suggestion is written back into the model;
        // unticking leaves the model untouched here.
        additionalSystemAccountWrapper.getEnabledField().addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                if (additionalSystemAccountWrapper.isEnabled()) {
                    getModel().setAdditionalSystemAccount(additionalSystemAccountName);
                }
            }
        });
        add(additionalSystemAccountWrapper);
    }

    /**
     * Stores the additional system account name and resets the enabled state of the account wrappers
     */
    public void reset(NetworkInitialDataDTO dto) {
        // The name is captured from the fetched DTO before the wrapper states are changed.
        additionalSystemAccountName = dto.getAdditionalSystemAccount();
        // After every fetch, the unlimited account starts ticked and the additional account
        // unticked.
        unlimitedAccountWrapper.setEnabled(true, true);
        additionalSystemAccountWrapper.setEnabled(false, true);
    }
}
