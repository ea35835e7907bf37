/*
 * Shows one checkbox per profile field constant, one per line, and binds the selection to the
 * profile fields property of the shared initial data DTO.
 */
package org.alnovel.client.app.system.networks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkInitialProfileField;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

/**
 * Wizard step to select which profile fields to setup
 *
 */
public class NetworkWizardProfileFieldsForm extends Form<NetworkInitialDataDTO> {

    /**
     * Bound when the field is initialized, so ticking boxes writes the selected set straight to
     * the DTO's profile field property.
     */
    private CheckBoxGroupField<NetworkInitialProfileField> profileFields = bind(NetworkInitialDataDTO.PROFILE_FIELDS, new CheckBoxGroupField<NetworkInitialProfileField>(message(GeneralKeys.InitialData.PROFILE_FIELD)));

    public NetworkWizardProfileFieldsForm(NetworkWithInitialDataData data, NetworkInitialDataDTO dto) {
        super(dto);

        profileFields.setOnePerLine(true);
        // Every enum constant is offered, in declaration order.
        profileFields.setOptions(Arrays.asList(NetworkInitialProfileField.values()));
        add(profileFields);
    }

}
