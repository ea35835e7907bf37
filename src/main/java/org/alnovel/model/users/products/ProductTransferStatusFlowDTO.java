/*
 * Links one transfer status flow to two independent flags, visible and editable, each kept in the
 * inherited bean and reached through a static property descriptor used as the key for get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;

/**
 * Holds whether a product can view or edit a transfer status flow.
 */
public class ProductTransferStatusFlowDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferStatusFlowVO, ProductTransferStatusFlowDTO> FLOW =
            new BasicProperty<TransferStatusFlowVO, ProductTransferStatusFlowDTO>("flow", TransferStatusFlowVO.class, ProductTransferStatusFlowDTO.class);
    /**
     * VISIBLE and EDITABLE are separate keys, so setting one leaves the other as it was; nothing
     * in this class makes editable imply visible.
     */
    public static final BasicProperty<Boolean, ProductTransferStatusFlowDTO> VISIBLE = new BasicProperty<Boolean, ProductTransferStatusFlowDTO>("visible",
            Boolean.class, ProductTransferStatusFlowDTO.class, false);
    public static final BasicProperty<Boolean, ProductTransferStatusFlowDTO> EDITABLE = new BasicProperty<Boolean, ProductTransferStatusFlowDTO>("editable",
            Boolean.class, ProductTransferStatusFlowDTO.class, false);

    public TransferStatusFlowVO getFlow() {
        return get(FLOW);
    }

    /**
     * Returns the EDITABLE value unboxed; a null stored value would throw NullPointerException.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isVisible() {
        return get(VISIBLE);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        set(FLOW, flow);
    }

    public void setVisible(final boolean visible) {
        set(VISIBLE, visible);
    }
}
