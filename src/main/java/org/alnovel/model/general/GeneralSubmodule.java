/*
 * Lists the submodules of the general module, and module() answers Module.GENERAL for every
 * constant.
 */
package org.alnovel.model.general;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Submodules of the {@link Module#GENERAL} module
 */
public enum GeneralSubmodule implements Submodule {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    EMAILS, ERRORS, INITIAL_DATA, MENU, UI;

    @Override
    public Module module() {
        return Module.GENERAL;
    }
}
