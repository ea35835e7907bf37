/*
 * Builds the form for changing one user's status. The current status is always shown as a label. A
 * required new-status selector and a comment area are added only when the loaded data offers
 * possible new statuses. Both inputs are bound onto the params object given to the constructor,
 * which the caller later submits.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;

public class ChangeUserStatusForm extends org.alnovel.client.ui.panels.Form<ChangeUserStatusParams> {
    private LabelField currentStatus = new LabelField(message(UsersKeys.Users.CHANGE_STATUS_CURRENT_STATUS));
    private org.alnovel.client.ui.widgets.SingleSelectionField<UserStatus> newStatus;
    private org.alnovel.client.ui.widgets.TextAreaField comment;

    public ChangeUserStatusForm(ChangeUserStatusData data, ChangeUserStatusParams params) {
        super(params);
        currentStatus.setValue(data.getStatus());
        add(currentStatus);
        final List<UserStatus> possibleNewStatuses = data.getPossibleNewStatuses();
        // When the list is empty, no input fields are created and newStatus and comment stay null,
        // so the form only displays the current status.
        if (CollectionHelper.isNotEmpty(possibleNewStatuses)) {
            // Status
            newStatus = bind(ChangeUserStatusParams.STATUS, new org.alnovel.client.ui.widgets.SingleSelectionField<UserStatus>(message(UsersKeys.Users.CHANGE_STATUS_NEW_STATUS)));
            // Empty is allowed as the starting option with a prompt label, yet the field is marked
            // required, so one of the offered statuses still has to be picked.
            newStatus.setRequired(true);
            newStatus.setAllowEmpty(true);
            newStatus.setEmptyLabel(message(UsersKeys.Users.CHANGE_STATUS_SELECT));
            newStatus.setOptions(possibleNewStatuses);
            add(newStatus);

            // Comment
            comment = bind(ChangeUserStatusParams.COMMENT, new org.alnovel.client.ui.widgets.TextAreaField(message(UsersKeys.Users.CHANGE_STATUS_COMMENT)));
            add(comment);
        }
    }
}
