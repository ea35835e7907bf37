package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;

/**
 * Value object for a user record type, with whether it is shown in the menu.
 */
public class RecordTypeWithMenuVO extends RecordTypeVO {

    private static final long serialVersionUID = 1L;

    /**
     * Same name and false argument as UserRecordTypeDTO.SHOW_IN_MENU; isShowInMenu unboxes the
     * value to boolean.
     */
    public static final BasicProperty<Boolean, RecordTypeWithMenuVO> SHOW_IN_MENU = new BasicProperty<Boolean, RecordTypeWithMenuVO>("showInMenu", Boolean.class,
            RecordTypeWithMenuVO.class, false);

    public boolean isShowInMenu() {
        return get(SHOW_IN_MENU);
    }

    public void setShowInMenu(final boolean showInMenu) {
        set(SHOW_IN_MENU, showInMenu);
    }
}
