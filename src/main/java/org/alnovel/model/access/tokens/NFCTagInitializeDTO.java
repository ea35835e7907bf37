/*
 * Parameters to initialize an NFC tag for a user: the inherited token type, value and user
 * locator, plus a label.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to initialize an NFC tag.
 */
public class NFCTagInitializeDTO extends TokenActionWithUserDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTagInitializeDTO> LABEL = new BasicProperty<String, NFCTagInitializeDTO>("label", String.class,
            NFCTagInitializeDTO.class);

    public String getLabel() {
        return get(LABEL);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }
}
