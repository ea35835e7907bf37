/*
 * Extends the shared custom field DTO with two flags for user profile fields, include-in-CSV and
 * hidden-by-default, each kept under its own property descriptor.
 */
package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * Holds the fields of a custom profile field of users.
 */
public class UserCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags pass a trailing false and are read through primitive boolean getters. Those
     * getters unbox the inherited get result, so that result must not be null.
     */
    public static final BasicProperty<Boolean, UserCustomFieldDTO> INCLUDE_IN_CSV = new BasicProperty<Boolean, UserCustomFieldDTO>("includeInCsv", Boolean.class,
            UserCustomFieldDTO.class, false);
    public static final BasicProperty<Boolean, UserCustomFieldDTO> HIDDEN_BY_DEFAULT = new BasicProperty<Boolean, UserCustomFieldDTO>("hiddenByDefault",
            Boolean.class, UserCustomFieldDTO.class, false);

    public boolean isHiddenByDefault() {
        return get(HIDDEN_BY_DEFAULT);
    }

    public boolean isIncludeInCsv() {
        return get(INCLUDE_IN_CSV);
    }

    public void setHiddenByDefault(final boolean hiddenByDefault) {
        set(HIDDEN_BY_DEFAULT, hiddenByDefault);
    }

    public void setIncludeInCsv(final boolean includeInCsv) {
        set(INCLUDE_IN_CSV, includeInCsv);
    }
}
