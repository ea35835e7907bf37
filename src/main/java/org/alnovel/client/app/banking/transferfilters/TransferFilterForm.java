/*
 * Edits a transfer filter on top of the common configuration entity form. It adds a
 * multi-selection of transfer types bound to the DTO's TRANSFER_TYPES property. The options first
 * come from the loaded data, and setTransferTypes can later replace them.
 */
package org.alnovel.client.app.banking.transferfilters;

import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

public class TransferFilterForm extends ConfigurationEntityDTOForm<TransferFilterDTO, TransferFilterData> {

    private MultiSelectionField<TransferTypeVO> transferTypes;

    public TransferFilterForm(TransferFilterData data) {
        super(data);
        final ClientFormatter formatter = ClientFormatter.getInstance();
        transferTypes = bind(TransferFilterDTO.TRANSFER_TYPES, new MultiSelectionField<>(message(BankingKeys.TransferFilters.TRANSFER_TYPES)));
        // Each option label is the formatted type followed by its formatted from and to values, so
        // a type shown as "Payment" going from "Member" to "System" reads "Payment (Member >
        // System)".
        transferTypes.setOptionResolver(new ValueOptionResolver<>((LabelResolver<TransferTypeVO>) value -> {
            StringBuilder label = new StringBuilder(formatter.format(value));
            label.append(" (").append(formatter.format(value.getFrom()));
            label.append(" > ").append(formatter.format(value.getTo())).append(")");
            return label.toString();
        }));
        // The initial options are the transfer types carried by the data object. The selected
        // values come from the bound DTO property.
        transferTypes.setOptions(data.getTransferTypes());
        add(transferTypes);
    }

    /**
     * Replaces the option list of the existing field. The field stays bound to the same DTO
     * property and keeps its place in the form.
     */
    public void setTransferTypes(List<TransferTypeVO> transferTypes) {
        this.transferTypes.setOptions(transferTypes);
    }
}
