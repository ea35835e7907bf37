/*
 * Defines the form for user record types, which adds a show-in-menu flag bound to the user record
 * type DTO property after the shared fields.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.users.UsersKeys.RecordTypes;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;

public class UserRecordTypeForm extends RecordTypeForm {

    /**
     * This initializer runs after the superclass constructor returns, so the flag exists by the
     * time the constructor body below adds it last.
     */
    private BooleanField showInMenu = bind(UserRecordTypeDTO.SHOW_IN_MENU, new BooleanField(
            message(RecordTypes.SHOW_IN_MENU)));

    public UserRecordTypeForm(RecordTypeData data) {
        super(data);

        add(showInMenu);
    }

}
