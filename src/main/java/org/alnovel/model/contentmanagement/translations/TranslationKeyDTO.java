/*
 * Adds a translated value to the key fields inherited from BasicTranslationKeyDTO, stored and read
 * through the VALUE descriptor.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * A translation key of a language with its translated value.
 */
public class TranslationKeyDTO extends BasicTranslationKeyDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other String properties in this document, VALUE is built with explicit
     * TrimMode.NONE and TextMode.PLAIN arguments.
     */
    public static final BasicProperty<String, TranslationKeyDTO> VALUE =
            new BasicProperty<String, TranslationKeyDTO>("value", String.class, TranslationKeyDTO.class, TrimMode.NONE, TextMode.PLAIN);

    public String getValue() {
        return get(VALUE);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
