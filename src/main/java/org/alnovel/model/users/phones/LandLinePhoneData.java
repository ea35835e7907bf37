/*
 * Adds to PhoneData a flag for whether an extension is enabled, and narrows getDto to
 * LandLinePhoneDTO.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * Data for creating or editing a land-line phone.
 */
public class LandLinePhoneData extends PhoneData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, LandLinePhoneData> EXTENSION_ENABLED = new BasicProperty<Boolean, LandLinePhoneData>("extensionEnabled",
            Boolean.class, LandLinePhoneData.class, false);

    @Override
    public LandLinePhoneDTO getDto() {
        // The cast assumes the DTO held by PhoneData is a LandLinePhoneDTO. Any other PhoneDTO
        // subclass there throws ClassCastException, while null passes through.
        return (LandLinePhoneDTO) super.getDto();
    }

    public boolean isExtensionEnabled() {
        return get(EXTENSION_ENABLED);
    }

    public void setExtensionEnabled(final boolean extensionEnabled) {
        set(EXTENSION_ENABLED, extensionEnabled);
    }
}
