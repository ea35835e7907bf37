/*
 * Form for a single status in a flow. It adds a multi-selection of the possible next statuses only
 * when the data offers at least one candidate. The selection is bound to the DTO's POSSIBLE_NEXT
 * property, and a dedicated label is shown when nothing is selected.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.TransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusData;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.utils.CollectionHelper;

public class TransferStatusForm extends ConfigurationEntityDTOForm<TransferStatusDTO, TransferStatusData> {

    private MultiSelectionField<TransferStatusVO> possibleNext;

    public TransferStatusForm(final TransferStatusData data) {
        super(data);

        // Without candidates the field is never created and possibleNext stays null, so nothing is
        // bound to POSSIBLE_NEXT.
        if (CollectionHelper.isNotEmpty(data.getPossibleNext())) {
            possibleNext = bind(TransferStatusDTO.POSSIBLE_NEXT, new MultiSelectionField<TransferStatusVO>(message(BankingKeys.TransferStatus.POSSIBLE_NEXT)));
            possibleNext.setOptions(data.getPossibleNext());
            possibleNext.setEmptyLabel(message(BankingKeys.TransferStatus.POSSIBLE_NEXT_NONE));
            add(possibleNext);
        }
    }
}
