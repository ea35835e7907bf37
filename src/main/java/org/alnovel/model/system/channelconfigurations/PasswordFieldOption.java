package org.alnovel.model.system.channelconfigurations;

/**
 * Whether a password field of a channel configuration is not used, optional or required.
 */
public enum PasswordFieldOption {

    /**
     * USED is the optional case: the field is offered but may be left empty. REQUIRED means it
     * must be filled.
     */
    NOT_USED, USED, REQUIRED;
}
