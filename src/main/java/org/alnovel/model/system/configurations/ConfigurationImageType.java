/*
 * Names three images a configuration can customize and maps each to the message key used to
 * display its name.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The images each configuration may customize.
 */
public enum ConfigurationImageType implements HasMessageKey {

    SYSTEM_LOGO, SHORTCUT_ICON, REPORTS_LOGO;

    public MessageKey getMessageKey() {
        switch (this) {
            case SYSTEM_LOGO:
                return SystemKeys.Configurations.IMAGE_TYPE_SYSTEM_LOGO;
            case SHORTCUT_ICON:
                return SystemKeys.Configurations.IMAGE_TYPE_SHORTCUT_ICON;
            // REPORTS_LOGO reaches this branch. So would any constant added later without its own
            // case, which would then silently show the reports logo's message key.
            default:
                return SystemKeys.Configurations.IMAGE_TYPE_REPORTS_LOGO;
        }
    }
}
