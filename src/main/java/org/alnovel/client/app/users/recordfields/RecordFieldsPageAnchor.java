/*
 * Names the pages of the record fields submodule. Every page requires the user configuration
 * manage permission and sits under the same menu entry as the record type details page.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.users.UsersSubmodule;

public enum RecordFieldsPageAnchor implements PageAnchor<UsersSubmodule> {
    DETAILS(Permission.USER_CONFIGURATION_MANAGE),
    POSSIBLE_VALUE_CATEGORY_DETAILS(Permission.USER_CONFIGURATION_MANAGE),
    POSSIBLE_VALUE_DETAILS(Permission.USER_CONFIGURATION_MANAGE),
    SHARED_LIST(Permission.USER_CONFIGURATION_MANAGE);

    /**
     * Holds the constructor's varargs, and each constant passes exactly one permission.
     */
    private SecurityElement[] security;

    private RecordFieldsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Borrows the record type details menu entry so that these pages highlight the same menu
        // item.
        return RecordTypesPageAnchor.DETAILS.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public UsersSubmodule submodule() {
        return UsersSubmodule.RECORD_FIELDS;
    }
}
