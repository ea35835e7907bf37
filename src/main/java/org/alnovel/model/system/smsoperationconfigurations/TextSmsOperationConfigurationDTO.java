/*
 * Extends the customizable SMS operation data with a single text property, read and written
 * through the TEXT descriptor and the inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;

/**
 * An SMS operation which answers with a fixed text.
 */
public class TextSmsOperationConfigurationDTO extends CustomizableSmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared on this subclass, so only text operations carry it.
     */
    public static final BasicProperty<String, TextSmsOperationConfigurationDTO> TEXT = new BasicProperty<String, TextSmsOperationConfigurationDTO>(
            "text", String.class, TextSmsOperationConfigurationDTO.class);

    public String getText() {
        return get(TEXT);
    }

    public void setText(final String text) {
        set(TEXT, text);
    }
}
