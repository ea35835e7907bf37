package org.alnovel.client.app.system.setup;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * Security element that is granted only when in setup mode.
 */
public class SetupModeSecurityElement implements CustomSecurityElement {

    public static final SetupModeSecurityElement INSTANCE = new SetupModeSecurityElement();

    /**
     * Private so INSTANCE is the only instance.
     */
    private SetupModeSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        return Alnovel.isSetup();
    }

}
