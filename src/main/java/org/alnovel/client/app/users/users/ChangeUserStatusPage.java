/*
 * Page for viewing and changing one user's status, located by the userId page parameter. Control
 * runs from initializeComponents through the getData RPC to initialize, so data and form are set
 * only once that callback arrives, and resolveCurrentForm returns null before then. initialize
 * builds the form, a save action when a status change is possible, and a history tab. Saving goes
 * through one confirm callback: choosing REMOVED first asks for confirmation, other statuses
 * submit at once, and a successful changeStatus shows a message and resets the page.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.rpc.users.UserStatusRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class ChangeUserStatusPage extends org.alnovel.client.ui.Page {
    private UserStatusRpcService userStatusService = UserStatusRpcService.get();
    /**
     * Set only in the getData callback; initialize relies on it being non-null.
     */
    private ChangeUserStatusData data;
    private ChangeUserStatusForm form;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.USERS;
    }

    @Override
    public org.alnovel.client.ui.panels.IsForm resolveCurrentForm() {
        return form;
    }

    /**
     * Protected hooks, so a subclass can supply its own removal confirmation and success texts.
     */
    protected MessageKey getRemoveConfirmationKey() {
        return UsersKeys.Users.CHANGE_STATUS_REMOVE_CONFIRMATION;
    }

    protected MessageKey getSuccessfulKey() {
        return UsersKeys.Users.CHANGE_STATUS_CHANGED;
    }

    @Override
    protected void initializeComponents() {
        final Long userId = parameters.getRequiredLong("userId");
        userStatusService.getData(new UserLocatorVO(userId), new RpcCallback<ChangeUserStatusData>() {
            @Override
            public void onSuccess(ChangeUserStatusData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.CHANGE_STATUS_HEADING));
    }

    private void initialize() {
        // The params object is shared: the form binds status and comment into it, and the save
        // path sends this same instance, so the submitted values are whatever the form holds at
        // click time.
        final ChangeUserStatusParams params = new ChangeUserStatusParams();
        params.setUser(data.getUser());
        form = new ChangeUserStatusForm(data, params);
        add(new org.alnovel.client.ui.panels.FormContainer(form));
        // Same condition the form uses to add its inputs; without possible statuses there is
        // nothing to save, so no save button is added.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewStatuses())) {
            final ActionPanel actions = new ActionPanel();
            final ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
            // Used by both click branches: handed to the confirmation dialog for REMOVED and
            // called directly for any other status.
            final NotificationCallback confirmCallback = new NotificationCallback() {
                @Override
                public void onSuccess(Void result) {
                    userStatusService.changeStatus(params, new RpcCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            Notification.information(ChangeUserStatusPage.this.message(getSuccessfulKey()));
                            ChangeUserStatusPage.this.reset();
                        }
                    });
                }
            };
            saveButton.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // Reads the status the form bound into params. For example, selecting REMOVED
                    // opens the confirmation, and changeStatus runs only after the user confirms.
                    if (params.getStatus() == UserStatus.REMOVED) {
                        Notification.confirm(message(getRemoveConfirmationKey()), confirmCallback);
                    } else {
                        // Passing null is harmless because the callback ignores its Void argument.
                        confirmCallback.onSuccess(null);
                    }
                }
            });
            actions.addRight(saveButton);
            add(actions);
        }
        // The history tab is added whether or not the status can be changed.
        final ChangeUserStatusHistoryTab tab = new ChangeUserStatusHistoryTab(data);
        addTab(message(UsersKeys.Users.CHANGE_STATUS_HISTORY), tab);
    }
}
