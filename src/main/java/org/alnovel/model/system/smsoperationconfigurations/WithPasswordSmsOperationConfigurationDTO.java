/*
 * Adds to the SMS operation data one flag, USE_PASSWORD, stored through its property descriptor
 * and the inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;

/**
 * An SMS operation which may require a password.
 */
public class WithPasswordSmsOperationConfigurationDTO extends SmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, WithPasswordSmsOperationConfigurationDTO> USE_PASSWORD = new BasicProperty<Boolean, WithPasswordSmsOperationConfigurationDTO>(
            "usePassword", Boolean.class, WithPasswordSmsOperationConfigurationDTO.class, false);

    /**
     * Unboxes the stored Boolean to a primitive, so it must not be null; the descriptor passes
     * false as its extra argument.
     */
    public boolean isUsePassword() {
        return get(USE_PASSWORD);
    }

    public void setUsePassword(final boolean usePassword) {
        set(USE_PASSWORD, usePassword);
    }
}
