/*
 * Parameters for an action on an NFC device: the inherited token type and value plus a label.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Parameters of an action on an NFC device.
 */
public class NFCDeviceActionDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCDeviceActionDTO> LABEL = new BasicProperty<String, NFCDeviceActionDTO>("label", String.class, NFCDeviceActionDTO.class);

    public String getLabel() {
        return get(LABEL);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }
}
