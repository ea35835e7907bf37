package org.alnovel.model.mobile;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Submodules of the {@link Module#MOBILE} module, whose keys are used by the mobile application
 */
public enum MobileSubmodule implements Submodule {
    /**
     * Each constant's name is part of a key the mobile application reads, so keep names stable.
     */
    ACCOUNTS, ADDRESSES, AGREEMENTS, CONFIGURATION, CONTACTS, GENERAL, HELPS, HOME, LOGIN, PAYMENTS, PROFILE, TRANSACTIONS, UI, USERS, VOUCHERS;

    /**
     * Every constant returns MOBILE; none overrides this.
     */
    @Override
    public Module module() {
        return Module.MOBILE;
    }
}
