/*
 * Loads the change-group data for the operator named by the required userId parameter, then adds
 * the change form and a group history tab. Pressing submit works on the form's DTO. If a group is
 * selected, the user is asked to confirm first. If no group is selected, the change is sent at
 * once. Once the server accepts, the page moves to the operator's profile and reports success.
 * Removed operators get a read-only form and a warning.
 */
package org.alnovel.client.app.users.operatorgroups;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ChangeOperatorGroupPage extends AbstractMutableFormPage {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATOR_GROUPS, UsersSubmodule.GROUPS, UsersSubmodule.OPERATORS);
    }

    @Override
    protected String getDefaultTabHeading() {
        return message(UsersKeys.Groups.CHANGE_GROUP_HEADING);
    }

    @Override
    protected void initializeComponents() {
        // The form and tab are only built inside the success callback, so the page has no content
        // until this call returns.
        operatorGroupService.getChangeGroupData(UsersHelper.getLocator(getUserId()), new RpcCallback<ChangeOperatorGroupData>() {
            public void onSuccess(final ChangeOperatorGroupData data) {
                add(getForm(data));
                addTab(message(UsersKeys.Groups.GROUP_HISTORY_LOG), new ChangeOperatorGroupLogTab(data));
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.CHANGE_GROUP_PAGE_HEADING));
    }

    private ChangeOperatorGroupForm getForm(final ChangeOperatorGroupData data) {
        // The same DTO instance is filled by the form's bound fields and later sent by the submit
        // handler, so it holds the operator, the chosen group and the comment.
        final ChangeOperatorGroupDTO dto = new ChangeOperatorGroupDTO();
        dto.setOperator(data.getOperator());
        final ChangeOperatorGroupForm form = new ChangeOperatorGroupForm(dto, data);
        setCurrentForm(form);

        // A removed operator's form is made read-only, and a warning is shown.
        if (data.isRemoved()) {
            form.setReadOnly(true);
            Notification.warning(message(UsersKeys.Groups.CHANGE_GROUP_REMOVED_USER));
        }

        // The submit button is added only when candidate groups exist, which is also when the form
        // creates its selector.
        if (CollectionHelper.isNotEmpty(data.getPossibleNewGroups())) {
            final ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
            submit.addClickHandler(new ClickHandler() {
                public void onClick(final ClickEvent event) {
                    NotificationCallback callback = new NotificationCallback() {
                        @Override
                        public void onSuccess(final Void result) {
                            operatorGroupService.changeGroup(dto, new RpcCallback<Long>() {
                                @Override
                                public void onSuccess(final Long object) {
                                    // Returns to the profile of the same userId, then shows the
                                    // success message.
                                    Navigation.go(OperatorsPageAnchor.PROFILE, "id", getUserId());
                                    Notification.information(message(UsersKeys.Groups.CHANGE_GROUP_SUCCESFULL));
                                }
                            });
                        }
                    };
                    // A null group, meaning the empty option, skips confirmation and runs the
                    // change directly. A chosen group is confirmed with a message filled from the
                    // operator and the new group.
                    if (dto.getGroup() == null) {
                        callback.onSuccess(null); // Just call the callback
                    } else {
                        Notification.confirm(UsersKeys.Groups.CHANGE_GROUP_CONFIRMATION, callback, data.getOperator(), dto.getGroup());
                    }
                }
            });
            form.addAction(submit);
        }
        return form;
    }

    private Long getUserId() {
        // The page needs a userId parameter and reads it as a Long.
        return parameters.getRequiredLong("userId");
    }
}
