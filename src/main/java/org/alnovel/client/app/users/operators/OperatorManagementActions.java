/*
 * Builds the action sections shown on an operator's profile from flags the server sends in the
 * profile data. Without manage rights there is one information section holding only the token
 * types. With manage rights there is one user-management section holding each action the flags
 * enable, followed by the token types. ownOperator chooses between the "my operator" anchors and
 * the "user operator" anchors for each link.
 */
package org.alnovel.client.app.users.operators;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.users.AbstractManagementActions;
import org.alnovel.client.app.users.users.ActionsSection;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorProfileActionsData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.utils.ProfileManagementSection;

public class OperatorManagementActions extends AbstractManagementActions {
    /**
     * These are the per-action flags; they are read only when canManage is true, except for the
     * token types.
     */
    private OperatorProfileActionsData actions;
    private boolean ownOperator;
    private boolean canManage;

    /**
     * createActionSections reads these fields, so they are assigned before initialize() runs.
     */
    public OperatorManagementActions(ViewOperatorProfileData data) {
        super(data.getId());
        this.actions = data.getActions();
        this.canManage = data.isCanManage();
        this.ownOperator = data.isOwnOperator();
        initialize();
    }

    @Override
    protected List<ActionsSection> createActionSections() {
        List<ActionsSection> sections = new ArrayList<ActionsSection>();

        // Managers get the user-management section instead, and token types are added in both
        // branches.
        if (!canManage) {
            // Information
            ActionsSection information = newSection(ProfileManagementSection.INFORMATION, Icon.USER);
            addTokenTypes(actions, information);
            sections.add(information);
        } else {

            // User management
            ActionsSection userManagement = newSection(ProfileManagementSection.USER_MANAGEMENT, Icon.USER_MANAGEMENT);
            if (actions.isManagePasswords()) {
                // This links to the passwords page, using the own-operator anchor or the
                // other-user anchor.
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_PASSWORDS, ownOperator ? PasswordsPageAnchor.MY_OPERATOR : PasswordsPageAnchor.USER_OPERATOR);
            }
            if (actions.isResetSecurityQuestion()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION, new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // The reset handler may not be set, and in that case the click does
                        // nothing.
                        if (resetSecurityQuestionHandler != null) {
                            resetSecurityQuestionHandler.run();
                        }
                    }
                });
            }

            if (actions.isChangeGroup()) {
                userManagement.add(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_GROUP,
                        ownOperator ? OperatorGroupsPageAnchor.CHANGE_MY_OPERATOR_GROUP : OperatorGroupsPageAnchor.CHANGE_USER_OPERATOR_GROUP);
            }

            if (actions.isChangeStatus()) {
                // The label is built by the base helper from the statuses the operator may move
                // to.
                String label = getChangeStatusLabel(actions.getPossibleNewStatuses());
                userManagement.add(label, ownOperator ? OperatorsPageAnchor.CHANGE_MY_OPERATOR_STATUS : OperatorsPageAnchor.CHANGE_USER_OPERATOR_STATUS);
            }

            if (actions.isDisconnect()) {
                userManagement.add(UsersKeys.Users.DISCONNECT_USER, new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        disconnectUserHandler.run();
                    }
                });
            }

            // Token types are added last, after every management action.
            addTokenTypes(actions, userManagement);
            sections.add(userManagement);
        }

        return sections;
    }
}
