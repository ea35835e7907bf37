/*
 * Abstract base for transfer type settings that adds a confirmation message, maturity settings and
 * a maximum chargeback time to TransferTypeDTO; PaymentTransferTypeDTO builds on it. Being
 * abstract, it is only created through a subclass, and its descriptors are shared by every
 * subclass. Values sit in the inherited property store behind static descriptors.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Data transfer object for manual transfer type.
 */
public abstract class ManualTransferTypeDTO extends TransferTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ManualTransferTypeDTO> CONFIRMATION_MESSAGE = new BasicProperty<String, ManualTransferTypeDTO>("confirmationMessage", String.class, ManualTransferTypeDTO.class);
    /**
     * A boxed Integer, so the getter can return null, which callers must handle before unboxing to
     * int.
     */
    public static final BasicProperty<Integer, ManualTransferTypeDTO> MATURITY_HISTORY_SIZE = new BasicProperty<Integer, ManualTransferTypeDTO>("maturityHistorySize", Integer.class, ManualTransferTypeDTO.class);
    /**
     * Takes one of ZERO, HISTORY or ALWAYS; MATURITY_HISTORY_SIZE sits next to it, but nothing in
     * this class ties the size to the HISTORY choice.
     */
    public static final BasicProperty<MaturityPolicy, ManualTransferTypeDTO> MATURITY_POLICY = new BasicProperty<MaturityPolicy, ManualTransferTypeDTO>("maturityPolicy", MaturityPolicy.class, ManualTransferTypeDTO.class);
    /**
     * Held as a TimeIntervalDTO, the same type PaymentTransferTypeDTO uses for its interval
     * settings.
     */
    public static final BasicProperty<TimeIntervalDTO, ManualTransferTypeDTO> MAX_CHARGEBACK_TIME = new BasicProperty<TimeIntervalDTO, ManualTransferTypeDTO>("maxChargebackTime", TimeIntervalDTO.class, ManualTransferTypeDTO.class);

    public String getConfirmationMessage() {
        return get(CONFIRMATION_MESSAGE);
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        set(CONFIRMATION_MESSAGE, confirmationMessage);
    }

    public Integer getMaturityHistorySize() {
        return get(MATURITY_HISTORY_SIZE);
    }

    public void setMaturityHistorySize(final Integer maturityHistorySize) {
        set(MATURITY_HISTORY_SIZE, maturityHistorySize);
    }

    public MaturityPolicy getMaturityPolicy() {
        return get(MATURITY_POLICY);
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        set(MATURITY_POLICY, maturityPolicy);
    }

    public TimeIntervalDTO getMaxChargebackTime() {
        return get(MAX_CHARGEBACK_TIME);
    }

    public void setMaxChargebackTime(final TimeIntervalDTO maxChargebackTime) {
        set(MAX_CHARGEBACK_TIME, maxChargebackTime);
    }
}
