/*
 * Page for changing a user's group. One RPC loads everything, and its result builds both the
 * change form and the history tab. The submit flow asks for confirmation when a new group is
 * chosen, then calls changeGroup and goes to the user's profile. A removed user gets a read-only
 * form and a warning.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.rpc.users.UserGroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to change the group of a user, also showing the group change history
 */
public class ChangeUserGroupPage extends AbstractMutableFormPage {
    private UserGroupRpcService userGroupService = UserGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.GROUPS;
    }

    @Override
    protected String getDefaultTabHeading() {
        return message(UsersKeys.Groups.CHANGE_GROUP_HEADING);
    }

    @Override
    protected void initializeComponents() {
        // The form and the history tab are added only inside the callback, so the page has neither
        // until getChangeGroupData returns.
        userGroupService.getChangeGroupData(UsersHelper.getLocator(getUserId()), data -> {
            add(getForm(data));
            addTab(message(UsersKeys.Groups.GROUP_HISTORY_LOG), new ChangeUserGroupLogTab(data));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.CHANGE_GROUP_PAGE_HEADING));
    }

    /**
     * The DTO starts with only the user set; the form's bound fields fill in group and comment as
     * the user edits.
     */
    private ChangeUserGroupForm getForm(ChangeGroupData data) {
        final ChangeGroupDTO dto = new ChangeGroupDTO();
        dto.setUser(data.getUser());
        final ChangeUserGroupForm form = new ChangeUserGroupForm(dto, data);
        setCurrentForm(form);
        if (data.isRemoved()) {
            form.setReadOnly(true);
            Notification.warning(message(UsersKeys.Groups.CHANGE_GROUP_REMOVED_USER));
        }
        // The submit button exists only when there are candidate groups, which matches when the
        // form creates its selector.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            submit.addClickHandler(event -> {
                // Holds the actual change request so that both paths below share it: called
                // directly, or run by the confirmation dialog.
                NotificationCallback callback = new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        userGroupService.changeGroup(dto, changed -> {
                            // On success, goes to the profile of the same user id read from the
                            // page parameters.
                            Navigation.go(UsersPageAnchor.PROFILE, "id", getUserId());
                            Notification.information(message(UsersKeys.Groups.CHANGE_GROUP_SUCCESFULL));
                        });
                    }
                };
                // With no group selected, no confirmation is shown and changeGroup is called at
                // once. With a group selected, the dialog shows the user and the new group before
                // continuing.
                if (dto.getGroup() == null) {
                    callback.onSuccess(null);
                } else {
                    Notification.confirm(UsersKeys.Groups.CHANGE_GROUP_CONFIRMATION, callback, data.getUser(), dto.getGroup());
                }
            });
            form.addAction(submit);
        }

        return form;
    }

    /**
     * Reads the "userId" parameter through getRequiredLong on every call.
     */
    private Long getUserId() {
        return parameters.getRequiredLong("userId");
    }
}
