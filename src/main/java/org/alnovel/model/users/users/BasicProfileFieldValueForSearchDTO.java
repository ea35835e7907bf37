/*
 * Carries one basic profile field with a text or a yes/no value, used as a filter when searching
 * users. There are no instance fields: each accessor passes one of the three static property
 * descriptors to the inherited get or set. Each descriptor's key string equals the accessor's
 * property name, such as "stringValue" for getStringValue.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;

/**
 * A value of a basic profile field used to search users.
 */
public class BasicProfileFieldValueForSearchDTO extends BaseValueForSearchDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicProfileField, BasicProfileFieldValueForSearchDTO> FIELD =
            new BasicProperty<BasicProfileField, BasicProfileFieldValueForSearchDTO>("field", BasicProfileField.class, BasicProfileFieldValueForSearchDTO.class);
    public static final BasicProperty<String, BasicProfileFieldValueForSearchDTO> STRING_VALUE = new BasicProperty<String, BasicProfileFieldValueForSearchDTO>("stringValue",
            String.class, BasicProfileFieldValueForSearchDTO.class);
    /**
     * The string and boolean values sit side by side and neither setter clears the other, so one
     * filter can carry both at once. Which of them counts is left to the code that reads the
     * filter.
     */
    public static final BasicProperty<Boolean, BasicProfileFieldValueForSearchDTO> BOOLEAN_VALUE = new BasicProperty<Boolean, BasicProfileFieldValueForSearchDTO>("booleanValue",
            Boolean.class, BasicProfileFieldValueForSearchDTO.class);

    public Boolean getBooleanValue() {
        return get(BOOLEAN_VALUE);
    }

    public BasicProfileField getField() {
        return get(FIELD);
    }

    public String getStringValue() {
        return get(STRING_VALUE);
    }

    public void setBooleanValue(final Boolean booleanValue) {
        set(BOOLEAN_VALUE, booleanValue);
    }

    public void setField(final BasicProfileField field) {
        set(FIELD, field);
    }

    public void setStringValue(final String stringValue) {
        set(STRING_VALUE, stringValue);
    }
}
