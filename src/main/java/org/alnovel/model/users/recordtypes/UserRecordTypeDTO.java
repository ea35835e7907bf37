/*
 * Adds a show-in-menu flag to the record type fields under the same property name that
 * RecordTypeWithMenuVO uses. It is built with false as an extra argument and read as a primitive
 * boolean.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;

/**
 * Holds the fields of a user record type.
 */
public class UserRecordTypeDTO extends RecordTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserRecordTypeDTO> SHOW_IN_MENU = new BasicProperty<Boolean, UserRecordTypeDTO>("showInMenu", Boolean.class,
            UserRecordTypeDTO.class, false);

    public boolean isShowInMenu() {
        return get(SHOW_IN_MENU);
    }

    public void setShowInMenu(final boolean showInMenu) {
        set(SHOW_IN_MENU, showInMenu);
    }
}
