/*
 * Lets the user tick which record types to create, one per line, with the choice stored in the
 * records property of the shared initial data DTO.
 */
package org.alnovel.client.app.system.networks;

import java.util.Arrays;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkInitialRecord;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;

public class NetworkWizardRecordsForm extends Form<NetworkInitialDataDTO> {

    private CheckBoxGroupField<NetworkInitialRecord> records = bind(NetworkInitialDataDTO.RECORDS, new CheckBoxGroupField<NetworkInitialRecord>(message(GeneralKeys.InitialData.RECORD_TYPE)));

    public NetworkWizardRecordsForm(NetworkWithInitialDataData data, NetworkInitialDataDTO dto) {
        super(dto);

        records.setOnePerLine(true);
        // Offers every NetworkInitialRecord constant in declaration order; the selection reaches
        // the DTO through the binding on the field.
        records.setOptions(Arrays.asList(NetworkInitialRecord.values()));
        add(records);
    }
}
