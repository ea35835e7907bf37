/*
 * Editing form for a user custom field, adding two boolean options in their own section after the
 * fields the shared custom field form builds in its constructor.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;

/**
 * Form used for user custom field details
 */
public class UserCustomFieldForm extends BaseCustomFieldForm<UserCustomFieldDTO, UserCustomFieldData> {

    private BooleanField showInPrint;
    private BooleanField hiddenByDefault;

    public UserCustomFieldForm(final UserCustomFieldData data) {
        super(data);
        // The showInPrint field is bound to the INCLUDE_IN_CSV property, so its value is read from
        // and written to that property.
        showInPrint = bind(UserCustomFieldDTO.INCLUDE_IN_CSV, new BooleanField(message(UsersKeys.Fields.INCLUDE_IN_CSV)));
        hiddenByDefault = bind(UserCustomFieldDTO.HIDDEN_BY_DEFAULT, new BooleanField(message(UsersKeys.Fields.HIDDEN_BY_DEFAULT)));
        startSection(message(UsersKeys.Fields.OTHER_OPTIONS));
        add(showInPrint);
        add(hiddenByDefault);
        endSection();
    }

    @Override
    protected void updateFromSelectedType(final CustomFieldType type) {
        // Hides the showInPrint option for binary field types before the base form applies its own
        // changes for the selected type.
        setVisible(showInPrint, !type.isBinary());
        super.updateFromSelectedType(type);
    }
}
