/*
 * Form for editing a user's profile details, built on the shared user form. Fields are added in a
 * fixed order: group for admins only, the group set label when present, then username, name, email
 * and custom fields. The email step also shows an address awaiting validation. Username visibility
 * and editability follow the profile field actions in the data.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.EmailField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;

public class EditUserDetailsForm extends AbstractUserForm {

    public EditUserDetailsForm(EditProfileData data) {
        super(data);
        if (LoggedUser.isAdmin()) {
            addGroupField();
        }
        if (data.getGroupSet() != null) {
            add(new LabelField(UsersKeys.Users.GROUP_SET, data.getGroupSet()));
        }
        addUsernameField();
        addNameField();
        addEmailField(data.isEmailRequired());
        addCustomFields();
    }

    @Override
    protected boolean addEmailField(boolean isEmailMandatory) {
        // The pending address is shown only when the parent actually added the email field and
        // that address is non-blank; the parent's result is returned unchanged.
        boolean hasEmail = super.addEmailField(isEmailMandatory);
        if (hasEmail && StringHelper.isNotBlank(data.getEmailPendingValidation())) {
            EmailField pending = new EmailField(message(UsersKeys.Users.EMAIL_PENDING_VALIDATION), data.getEmailPendingValidation());
            add(pending);
        }
        return hasEmail;
    }

    private void addUsernameField() {
        final UserProfileFieldActions usernameActions = CustomFieldHelper.findActions(BasicProfileField.LOGIN_NAME, data.getProfileFieldActions());
        // No actions entry, or no view permission, means the username is not shown at all; with
        // view but not edit, it is shown read-only.
        if (usernameActions == null || !usernameActions.isView()) {
            return;
        }
        TextField username = bind(UserDTO.USERNAME, new TextField(message(UsersKeys.Users.USERNAME)));
        username.setRequired(true);
        username.setSize(FieldSize.LARGE);
        add(username);
        setReadOnly(username, !usernameActions.isEdit());
    }
}
