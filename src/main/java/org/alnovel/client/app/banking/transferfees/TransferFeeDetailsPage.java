/*
 * Details and creation page for a transfer fee that belongs to a transfer type. The base
 * DetailsPage loads or creates the model through getService(), and for a new fee passes the
 * transfer type built from the page parameters. initialize() builds the form over the loaded data
 * and wires listeners on the DTO. Changing payer, receiver or currency settings reloads the list
 * of generated transfer types, and changing the generated type refreshes the amount's currency
 * symbol.
 */
package org.alnovel.client.app.banking.transferfees;

import java.beans.PropertyChangeListener;
import java.util.Collections;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferFeeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for transfer fee
 *
 */
public class TransferFeeDetailsPage extends DetailsPage<TransferFeeDTO, TransferFeeData, TransferTypeVO> {
    /**
     * Obtained once per page and reused, both as the CRUD service and for listing generated
     * transfer types.
     */
    private TransferFeeRpcService transferFeeService = TransferFeeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.TRANSFER_FEES;
    }

    @Override
    protected TransferTypeVO getDataParamsForNew() {
        // A new fee is created for the transfer type whose id comes from the required
        // "transferTypeId" page parameter.
        return new TransferTypeVO(getParameters().getRequiredLong("transferTypeId"));
    }

    @Override
    protected CRUDRpcService<TransferFeeDTO, TransferFeeData, TransferTypeVO> getService() {
        return transferFeeService;
    }

    @Override
    protected void initialize() {
        final TransferFeeForm form = new TransferFeeForm(data);
        initForm(form);

        // Bind some property update listeners
        final TransferFeeDTO dto = getModel();
        // The choices are first cleared, then refilled when the asynchronous call returns. This
        // keeps options that no longer fit the edited payer or receiver from being offered while
        // the call is pending.
        final PropertyChangeListener updateGeneratedTransferTypesListener = evt -> {
            form.updateGeneratedTransferTypes(Collections.emptyList());
            transferFeeService.listPossibleGeneratedTransferTypes(dto, result -> form.updateGeneratedTransferTypes(result));
        };
        final PropertyChangeListener updateAmountCurrencySymbol = evt -> form.updateAmountValueSymbol();
        // The same listener is attached to all five properties that decide which generated
        // transfer types are possible.
        dto.addPropertyChangeListener(TransferFeeDTO.PAYER, updateGeneratedTransferTypesListener);
        dto.addPropertyChangeListener(TransferFeeDTO.PAYER_USER, updateGeneratedTransferTypesListener);
        dto.addPropertyChangeListener(TransferFeeDTO.RECEIVER, updateGeneratedTransferTypesListener);
        dto.addPropertyChangeListener(TransferFeeDTO.RECEIVER_USER, updateGeneratedTransferTypesListener);
        dto.addPropertyChangeListener(TransferFeeDTO.OTHER_CURRENCY, updateGeneratedTransferTypesListener);
        dto.addPropertyChangeListener(TransferFeeDTO.GENERATED_TRANSFER_TYPE, updateAmountCurrencySymbol);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(BankingKeys.TransferFees.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(BankingKeys.TransferFees.HEADING_NEW);
    }

}
