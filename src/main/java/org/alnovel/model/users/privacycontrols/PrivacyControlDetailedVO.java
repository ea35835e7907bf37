/*
 * Extends the privacy control value object with the fieldsAlwaysVisible flag and the information
 * text. It does not carry the enabled flag, which PrivacyControlResultVO holds instead.
 */
package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.BasicProperty;

/**
 * Value object for a privacy control, with the text shown to users.
 */
public class PrivacyControlDetailedVO extends PrivacyControlVO {

    private static final long serialVersionUID = 1L;

    /**
     * These constants are separate objects keyed to this class, even though PrivacyControlDTO uses
     * the same name strings.
     */
    public static final BasicProperty<Boolean, PrivacyControlDetailedVO> FIELDS_ALWAYS_VISIBLE = new BasicProperty<Boolean, PrivacyControlDetailedVO>("fieldsAlwaysVisible",
            Boolean.class, PrivacyControlDetailedVO.class, false);
    public static final BasicProperty<String, PrivacyControlDetailedVO> INFORMATION_TEXT = new BasicProperty<String, PrivacyControlDetailedVO>("informationText",
            String.class, PrivacyControlDetailedVO.class);

    public String getInformationText() {
        return get(INFORMATION_TEXT);
    }

    public boolean isFieldsAlwaysVisible() {
        // Unboxes into a primitive boolean, so a null from get would raise NullPointerException.
        return get(FIELDS_ALWAYS_VISIBLE);
    }

    public void setFieldsAlwaysVisible(final boolean fieldsAlwaysVisible) {
        set(FIELDS_ALWAYS_VISIBLE, fieldsAlwaysVisible);
    }

    public void setInformationText(final String informationText) {
        set(INFORMATION_TEXT, informationText);
    }
}
