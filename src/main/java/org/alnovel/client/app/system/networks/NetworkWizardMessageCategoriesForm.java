/*
 * Wizard step that collects the set of message category names for the new network, bound to the
 * initial-data DTO.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.SetMultiSelectionWrapperField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardMessageCategoriesForm extends Form<NetworkInitialDataDTO> {

    private SetMultiSelectionWrapperField<String> messageCategories = bind(NetworkInitialDataDTO.MESSAGE_CATEGORIES, new SetMultiSelectionWrapperField<String>(new TextField()));

    public NetworkWizardMessageCategoriesForm(final NetworkWithInitialDataData data, final NetworkInitialDataDTO dto) {

        super(dto);

        // The wrapped TextField is created without a label, so the label is set on the wrapper
        // here.
        messageCategories.setLabel(message(GeneralKeys.InitialData.MESSAGE_CATEGORY));
        add(messageCategories);
    }
}
