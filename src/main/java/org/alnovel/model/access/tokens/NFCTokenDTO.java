/*
 * Holds the fields of an NFC token: every TokenDTO field plus a label.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of an NFC token.
 */
public class NFCTokenDTO extends TokenDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTokenDTO> LABEL = new BasicProperty<String, NFCTokenDTO>("label", String.class, NFCTokenDTO.class);

    public String getLabel() {
        return get(LABEL);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }
}
