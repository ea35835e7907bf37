/*
 * Radio group that picks one reference nature, or none, to set up for the new network, bound to
 * the shared DTO's setup-references property.
 */
package org.alnovel.client.app.system.networks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.users.references.ReferenceNature;

public class NetworkWizardReferencesForm extends Form<NetworkInitialDataDTO> {

    private RadioButtonGroupField<ReferenceNature> setupReferences = bind(NetworkInitialDataDTO.SETUP_REFERENCES, new RadioButtonGroupField<ReferenceNature>(message(GeneralKeys.InitialData.SETUP_REFERENCES)));

    public NetworkWizardReferencesForm(NetworkWithInitialDataData data, NetworkInitialDataDTO dto) {
        super(dto);
        // The resolver gives the null option the "none" message as its label, since null has no
        // enum constant to display.
        setupReferences.setLabelResolver(new DefaultEmptyLabelResolver<ReferenceNature>(GeneralKeys.InitialData.SETUP_REFERENCES_NONE));
        // Null comes first and stands for setting up no references; only these two natures are
        // offered. Arrays.asList accepts the null element.
        setupReferences.setOptions(Arrays.asList(null, ReferenceNature.GENERAL, ReferenceNature.TRANSACTION_FEEDBACK));
        add(setupReferences);
    }
}
