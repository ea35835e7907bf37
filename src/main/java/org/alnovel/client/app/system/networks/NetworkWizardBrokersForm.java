/*
 * Single-checkbox wizard step that records in the initial-data DTO whether brokers are set up for
 * the new network. The box is bound in a field initializer, which runs after super(dto), and is
 * added in the constructor.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardBrokersForm extends Form<NetworkInitialDataDTO> {

    private BooleanField setupBrokers = bind(NetworkInitialDataDTO.SETUP_BROKERS, new BooleanField(message(GeneralKeys.InitialData.SETUP_BROKERS)));

    public NetworkWizardBrokersForm(final NetworkWithInitialDataData data, final NetworkInitialDataDTO dto) {
        super(dto);

        add(setupBrokers);
    }
}
