package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.EntityData;

/**
 * Data for editing a privacy control.
 */
public class PrivacyControlData extends EntityData<PrivacyControlDTO> {

    /**
     * This class adds no keys of its own beyond what EntityData provides over PrivacyControlDTO.
     */
    private static final long serialVersionUID = 1L;
}
