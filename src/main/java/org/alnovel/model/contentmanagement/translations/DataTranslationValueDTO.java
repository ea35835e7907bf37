/*
 * Holds one translated property: the property name as a string, the translated value, and the
 * original value it translates.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * The translated value of one property, with the value being translated. The value may be a rich
 * text, so it is sanitized rather than escaped.
 */
public class DataTranslationValueDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DataTranslationValueDTO> PROPERTY =
            new BasicProperty<String, DataTranslationValueDTO>("property", String.class, DataTranslationValueDTO.class);
    /**
     * Only VALUE is built with TrimMode.NONE and TextMode.RICH; PROPERTY and ORIGINAL_VALUE use
     * the shorter constructor, so whatever text handling those modes drive applies to the
     * translated value differently than to the other two strings.
     */
    public static final BasicProperty<String, DataTranslationValueDTO> VALUE =
            new BasicProperty<String, DataTranslationValueDTO>("value", String.class, DataTranslationValueDTO.class, TrimMode.NONE, TextMode.RICH);
    public static final BasicProperty<String, DataTranslationValueDTO> ORIGINAL_VALUE =
            new BasicProperty<String, DataTranslationValueDTO>("originalValue", String.class, DataTranslationValueDTO.class);

    public String getOriginalValue() {
        return get(ORIGINAL_VALUE);
    }

    public String getProperty() {
        return get(PROPERTY);
    }

    public String getValue() {
        return get(VALUE);
    }

    /**
     * The original is kept beside the translation so both can be read from one object.
     */
    public void setOriginalValue(final String originalValue) {
        set(ORIGINAL_VALUE, originalValue);
    }

    public void setProperty(final String property) {
        set(PROPERTY, property);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
