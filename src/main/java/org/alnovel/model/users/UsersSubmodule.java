/*
 * Lists the submodules of the users module, and module() returns Module.USERS for every constant.
 */
package org.alnovel.model.users;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The submodules of the {@link Module#USERS} module.
 */
public enum UsersSubmodule implements Submodule {

    ADDRESSES, BROKERING, BULK_ACTIONS, CONTACTS, CONTACT_FIELDS, CONTACT_INFOS, CONTACT_INFO_FIELDS, DASHBOARD, DASHBOARD_SETTINGS, FIELDS, GROUPS, OPERATORS, OPERATOR_GROUPS, PHONES, PRIVACY_CONTROLS, PRIVACY_SETTINGS, PRODUCTS, RECORDS, RECORD_FIELDS, RECORD_SECTIONS, RECORD_TYPES, REFERENCES, USERS;

    @Override
    public Module module() {
        // No constant overrides this method, so every submodule reports the same module.
        return Module.USERS;
    }
}
