/*
 * Adds to ExtensionPointDTO a set of TransferTypeVO values restricting the point to those transfer
 * types. The authorization, transaction and transfer extension point DTOs extend it, and the
 * candidates for that set come as a list in ExtensionPointWithTransferTypeData.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * An extension point restricted to some transfer types.
 */
public class ExtensionPointWithTransferTypeDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransferTypeVO, ExtensionPointWithTransferTypeDTO> TRANSFER_TYPES = new SetProperty<TransferTypeVO, ExtensionPointWithTransferTypeDTO>(
            "transferTypes", TransferTypeVO.class, ExtensionPointWithTransferTypeDTO.class);

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
