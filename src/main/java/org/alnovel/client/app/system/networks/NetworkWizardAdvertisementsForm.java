/*
 * Wizard step that chooses whether advertisement categories are created and which initial custom
 * ad fields are set up, both bound to the shared initial-data DTO.
 */
package org.alnovel.client.app.system.networks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialAdField;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardAdvertisementsForm extends Form<NetworkInitialDataDTO> {

    /**
     * Field initializers run after super(dto) returns, so bind is called once the base form has
     * been built with the DTO.
     */
    private BooleanField createAdCategories = bind(NetworkInitialDataDTO.CREATE_AD_CATEGORIES, new BooleanField(message(GeneralKeys.InitialData.CREATE_AD_CATEGORIES)));
    private CheckBoxGroupField<NetworkInitialAdField> adFields;

    public NetworkWizardAdvertisementsForm(final NetworkWithInitialDataData data, final NetworkInitialDataDTO dto) {
        super(dto);

        add(createAdCategories);

        adFields = bind(NetworkInitialDataDTO.AD_FIELDS, new CheckBoxGroupField<NetworkInitialAdField>(message(GeneralKeys.InitialData.AD_CUSTOM_FIELD)));
        adFields.setOnePerLine(true);
        // Every NetworkInitialAdField constant is offered, with one checkbox per line.
        adFields.setOptions(Arrays.asList(NetworkInitialAdField.values()));
        add(adFields);
    }
}
