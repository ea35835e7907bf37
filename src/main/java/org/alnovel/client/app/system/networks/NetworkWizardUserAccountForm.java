/*
 * Collects the user account name, the default credit limit and the initial credit, all of them
 * required and bound to the shared DTO. The initial credit field is shown only while the model's
 * unlimited account name is non-blank. A listener on that property keeps the visibility current
 * when the system accounts step edits it.
 */
package org.alnovel.client.app.system.networks;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.utils.StringHelper;

public class NetworkWizardUserAccountForm extends Form<NetworkInitialDataDTO> {

    private TextField userAccount = bind(NetworkInitialDataDTO.USER_ACCOUNT, new TextField(message(GeneralKeys.InitialData.USER_ACCOUNT)));
    private AmountField defaultCreditLimit;
    private AmountField initialCredit;

    public NetworkWizardUserAccountForm(NetworkWithInitialDataData data, NetworkInitialDataDTO dto) {
        super(dto);

        userAccount.setRequired(true);
        add(userAccount);

        defaultCreditLimit = bind(NetworkInitialDataDTO.DEFAULT_CREDIT_LIMIT, new AmountField(message(GeneralKeys.InitialData.DEFAULT_CREDIT_LIMIT), AmountField.Signal.NEGATIVE));
        defaultCreditLimit.setRequired(true);
        add(defaultCreditLimit);

        initialCredit = bind(NetworkInitialDataDTO.INITIAL_CREDIT, new AmountField(message(GeneralKeys.InitialData.INITIAL_CREDIT)));
        initialCredit.setRequired(true);
        add(initialCredit);

        // Check if it should show the initial credit field when the unlimited account changes
        getModel().addPropertyChangeListener(NetworkInitialDataDTO.UNLIMITED_ACCOUNT, new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateInitialCredit();
            }
        });
        // Called once at construction so the initial visibility matches the model before any
        // change event fires.
        updateInitialCredit();
    }

    /**
     * Updates whether the initial credit field should be visible or not
     */
    private void updateInitialCredit() {
        // Example: an unlimited account that is null or only spaces hides the initial credit
        // field, while any non-blank name shows it.
        setVisible(initialCredit, StringHelper.isNotBlank(getModel().getUnlimitedAccount()));
    }
}
