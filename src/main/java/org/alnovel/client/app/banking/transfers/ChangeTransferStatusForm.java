/*
 * Asks for a new status of a transfer within one status flow, with optional comments. It shows the
 * flow and the transfer's current status in that flow as labels. The new status and the comments
 * are bound to the given ChangeTransferStatusDTO, which the caller sends once the user confirms.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.ChangeTransferStatusDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;

public class ChangeTransferStatusForm extends Form<ChangeTransferStatusDTO> {

    private LabelField flow;
    private LabelField currentStatus;
    private SingleSelectionField<TransferStatusVO> newStatus;
    private TextAreaField comments;

    public ChangeTransferStatusForm(TransferStatusFlowWithStatusesVO flow, TransferVO transfer, ChangeTransferStatusDTO dto) {
        super(dto);
        setNoWrapLabels(true);
        this.flow = new LabelField(BankingKeys.Transfers.ACTION_CHANGE_STATUS_FLOW, flow);
        add(this.flow);

        // Find the transfer current status in this flow
        TransferStatusWithFlowVO vo = null;
        // The first status whose flow equals the given flow is taken. If no status matches, vo
        // stays null and the current status label gets null.
        for (TransferStatusWithFlowVO current : transfer.getStatuses()) {
            if (flow.equals(current.getFlow())) {
                vo = current;
                break;
            }
        }
        currentStatus = new LabelField(BankingKeys.Transfers.ACTION_CHANGE_STATUS_CURRENT_STATUS, vo);
        add(currentStatus);

        newStatus = bind(ChangeTransferStatusDTO.NEW_STATUS, new SingleSelectionField<TransferStatusVO>(message(BankingKeys.Transfers.ACTION_CHANGE_STATUS_NEW_STATUS)));
        // The choices are all statuses of the flow. With exactly one choice the field is
        // read-only, so the user cannot change it.
        newStatus.setOptions(flow.getStatuses());
        add(newStatus);
        setReadOnly(newStatus, flow.getStatuses().size() == 1);

        // Comments are bound to the DTO's COMMENTS property in a large text area, and the form
        // sets no rule that they must be filled in.
        comments = bind(ChangeTransferStatusDTO.COMMENTS, new TextAreaField(message(BankingKeys.Transfers.STATUS_LOG_COMMENTS)));
        comments.setSize(FieldSize.LARGE);
        add(comments);
    }
}
