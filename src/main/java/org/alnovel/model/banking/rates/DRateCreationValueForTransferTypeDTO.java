/*
 * Holds one dRate creation value as a BigDecimal, the start date paired with it and the transfer
 * type it belongs to, as an EntityDTO.
 */
package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for drate creation value for transfer type.
 */
public class DRateCreationValueForTransferTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Like DRateParametersDTO.CREATION_VALUE this is a BigDecimal, so decimal values keep their
     * exact scale, but the two are separate descriptors on separate classes.
     */
    public static final BasicProperty<BigDecimal, DRateCreationValueForTransferTypeDTO> CREATION_VALUE = new BasicProperty<BigDecimal, DRateCreationValueForTransferTypeDTO>("creationValue", BigDecimal.class, DRateCreationValueForTransferTypeDTO.class);
    public static final BasicProperty<DateTime, DRateCreationValueForTransferTypeDTO> START_DATE = new BasicProperty<DateTime, DRateCreationValueForTransferTypeDTO>("startDate", DateTime.class, DRateCreationValueForTransferTypeDTO.class);
    /**
     * The transfer type is referenced by a TransferTypeVO, as in AuthorizationLevelVO.
     */
    public static final BasicProperty<TransferTypeVO, DRateCreationValueForTransferTypeDTO> TRANSFER_TYPE = new BasicProperty<TransferTypeVO, DRateCreationValueForTransferTypeDTO>("transferType", TransferTypeVO.class, DRateCreationValueForTransferTypeDTO.class);

    public BigDecimal getCreationValue() {
        return get(CREATION_VALUE);
    }

    public void setCreationValue(final BigDecimal creationValue) {
        set(CREATION_VALUE, creationValue);
    }

    public DateTime getStartDate() {
        return get(START_DATE);
    }

    public void setStartDate(final DateTime startDate) {
        set(START_DATE, startDate);
    }

    public TransferTypeVO getTransferType() {
        return get(TRANSFER_TYPE);
    }

    public void setTransferType(final TransferTypeVO transferType) {
        set(TRANSFER_TYPE, transferType);
    }
}
