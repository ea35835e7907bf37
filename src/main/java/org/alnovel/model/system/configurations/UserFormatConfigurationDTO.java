/*
 * Stores the ordered list of profile fields that make up a user's display text and the
 * FormatSeparator that joins them, both as properties through the inherited get and set.
 */
package org.alnovel.model.system.configurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.ProfileField;

/**
 * How users are displayed: the profile fields shown, joined by a separator.
 */
public class UserFormatConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Order matters if the field values are passed to FormatSeparator.apply in list order. apply
     * leaves the first value bare and puts the prefix and suffix around each later one, so with
     * DASH and values a, b, c the result is "a - b - c".
     */
    public static final ListProperty<ProfileField, UserFormatConfigurationDTO> PROFILE_FIELDS = new ListProperty<ProfileField, UserFormatConfigurationDTO>(
            "profileFields", ProfileField.class, UserFormatConfigurationDTO.class);
    public static final BasicProperty<FormatSeparator, UserFormatConfigurationDTO> SEPARATOR = new BasicProperty<FormatSeparator, UserFormatConfigurationDTO>(
            "separator", FormatSeparator.class, UserFormatConfigurationDTO.class);

    public List<ProfileField> getProfileFields() {
        return get(PROFILE_FIELDS);
    }

    public FormatSeparator getSeparator() {
        return get(SEPARATOR);
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        set(PROFILE_FIELDS, profileFields);
    }

    public void setSeparator(final FormatSeparator separator) {
        set(SEPARATOR, separator);
    }
}
