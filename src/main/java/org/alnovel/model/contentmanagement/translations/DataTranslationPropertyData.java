/*
 * Describes one translatable property by its name, a label, and a DataTranslationPropertyType
 * saying whether it is edited as a single line, multiple lines or rich text.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A translatable property of an entity type.
 */
public class DataTranslationPropertyData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DataTranslationPropertyData> NAME =
            new BasicProperty<String, DataTranslationPropertyData>("name", String.class, DataTranslationPropertyData.class);
    /**
     * Takes one of the three DataTranslationPropertyType constants: SINGLE_LINE, MULTI_LINE or
     * RICH_TEXT.
     */
    public static final BasicProperty<DataTranslationPropertyType, DataTranslationPropertyData> TYPE =
            new BasicProperty<DataTranslationPropertyType, DataTranslationPropertyData>("type", DataTranslationPropertyType.class, DataTranslationPropertyData.class);
    /**
     * Label and name are separate strings, so changing the label leaves the name untouched.
     */
    public static final BasicProperty<String, DataTranslationPropertyData> LABEL =
            new BasicProperty<String, DataTranslationPropertyData>("label", String.class, DataTranslationPropertyData.class);

    public String getLabel() {
        return get(LABEL);
    }

    public String getName() {
        return get(NAME);
    }

    public DataTranslationPropertyType getType() {
        return get(TYPE);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setType(final DataTranslationPropertyType type) {
        set(TYPE, type);
    }
}
