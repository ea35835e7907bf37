/*
 * Holds the configurable fields of a privacy control: whether it is enabled, whether fields are
 * always visible, and an information text. The fields sit on top of ConfigurationEntityDTO, and
 * each accessor passes a static property constant to the inherited get or set.
 */
package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of a privacy control, which lets users hide their profile from others.
 */
public class PrivacyControlDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The two Boolean constants carry a trailing false argument, and their is-getters unbox into a
     * primitive boolean.
     */
    public static final BasicProperty<Boolean, PrivacyControlDTO> ENABLED = new BasicProperty<Boolean, PrivacyControlDTO>("enabled", Boolean.class,
            PrivacyControlDTO.class, false);
    public static final BasicProperty<Boolean, PrivacyControlDTO> FIELDS_ALWAYS_VISIBLE = new BasicProperty<Boolean, PrivacyControlDTO>("fieldsAlwaysVisible",
            Boolean.class, PrivacyControlDTO.class, false);
    /**
     * Stored as given, with no length or content checks here.
     */
    public static final BasicProperty<String, PrivacyControlDTO> INFORMATION_TEXT = new BasicProperty<String, PrivacyControlDTO>("informationText", String.class,
            PrivacyControlDTO.class);

    /**
     * PrivacyControlDetailedVO declares its own constant with this same name string, keyed to that
     * class.
     */
    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isFieldsAlwaysVisible() {
        return get(FIELDS_ALWAYS_VISIBLE);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setFieldsAlwaysVisible(final boolean fieldsAlwaysVisible) {
        set(FIELDS_ALWAYS_VISIBLE, fieldsAlwaysVisible);
    }

    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }
}
