/*
 * Extends the editing data with the TransferTypeVO options for
 * ExtensionPointWithTransferTypeDTO.TRANSFER_TYPES, kept as a List while the DTO stores the
 * selection as a Set. Both descriptors use the same property name "transferTypes", so the option
 * list and the chosen set line up by name.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for editing an extension point restricted to transfer types: the transfer types to choose from.
 */
public class ExtensionPointWithTransferTypeData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<TransferTypeVO, ExtensionPointWithTransferTypeData> TRANSFER_TYPES = new ListProperty<TransferTypeVO, ExtensionPointWithTransferTypeData>(
            "transferTypes", TransferTypeVO.class, ExtensionPointWithTransferTypeData.class);

    public List<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
