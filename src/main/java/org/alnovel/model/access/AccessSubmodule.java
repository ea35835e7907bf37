/*
 * Lists the submodules of the access module; each constant reports Module.ACCESS as the module it
 * belongs to.
 */
package org.alnovel.model.access;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Submodules of the access module.
 */
public enum AccessSubmodule implements Submodule {

    AGREEMENTS, AGREEMENT_LOGS, CHANNELS, CLIENTS, LOGIN, PASSWORDS, PASSWORD_TYPES, PRINCIPAL_TYPES, TOKENS, USER_CHANNELS;

    @Override
    public Module module() {
        return Module.ACCESS;
    }
}
