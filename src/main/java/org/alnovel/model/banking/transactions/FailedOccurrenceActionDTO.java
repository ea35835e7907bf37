/*
 * Carries the input for acting on a failed occurrence: a numeric failure id and a confirmation
 * password, both stored through property descriptors.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Data transfer object for failed occurrence action.
 */
public class FailedOccurrenceActionDTO extends Bean {

    /**
     * Serialization version. Changing it breaks loading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, FailedOccurrenceActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, FailedOccurrenceActionDTO>("confirmationPassword", String.class, FailedOccurrenceActionDTO.class);
    /**
     * A boxed Long, so the accessors accept and return null as well as a number, with no unboxing.
     */
    public static final BasicProperty<Long, FailedOccurrenceActionDTO> FAILURE_ID = new BasicProperty<Long, FailedOccurrenceActionDTO>("failureId", Long.class, FailedOccurrenceActionDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public Long getFailureId() {
        return get(FAILURE_ID);
    }

    public void setFailureId(final Long failureId) {
        set(FAILURE_ID, failureId);
    }
}
