package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for a privacy control.
 */
public class PrivacyControlVO extends ConfigurationEntityVO {

    /**
     * This class adds no keys. Both the detailed and the result value objects extend it.
     */
    private static final long serialVersionUID = 1L;
}
