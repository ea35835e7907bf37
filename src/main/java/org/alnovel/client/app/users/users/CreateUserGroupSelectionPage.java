/*
 * Lets the user pick the group under which a new user will be registered, then opens the
 * registration page with that group. The registration groups are fetched first. None leads to a
 * permission error. Exactly one skips the choice and replaces the current history entry with the
 * registration page. Several are shown as a clickable list that pushes a new entry. Any
 * externalPaymentId parameter is carried along in both navigation paths.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class CreateUserGroupSelectionPage extends org.alnovel.client.ui.Page {

    private CreateUserGroupResults groupResults;

    private UserRpcService userService = UserRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.GROUPS);
    }

    @Override
    public org.alnovel.client.ui.panels.IsForm resolveCurrentForm() {
        // The page has no form; the choice is made by clicking a row of the group table.
        return null;
    }

    /**
     * Builds the navigation parameters from the chosen group's id plus this page's
     * externalPaymentId, which is copied through as it was received.
     */
    protected Parameters getParameters(InitialGroupVO group) {
        final Long externalPaymentId = parameters.getLong("externalPaymentId");
        final Parameters p = new Parameters();
        p.add("groupId", group.getId());
        p.add("externalPaymentId", externalPaymentId);
        return p;
    }

    @Override
    protected void initializeComponents() {
        userService.getUserRegistrationGroups(false, new RpcCallback<List<InitialGroupVO>>() {
            @Override
            public void onSuccess(List<InitialGroupVO> result) {
                final int size = result.size();
                if (size == 0) {
                    Notification.errorFull(message(GeneralKeys.Errors.PERMISSION_DENIED));
                } else if (size == 1) {
                    final Parameters p = getParameters(CollectionHelper.first(result));
                    // replace rather than push leaves this auto-skipped page out of history, so
                    // going back does not land here only to redirect again.
                    Navigation.replace(UsersPageAnchor.USER_REGISTRATION, p);
                } else if (size > 1) {
                    initView(result);
                }
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.INITIAL_GROUP_HEADING));
    }

    private void initView(List<InitialGroupVO> result) {
        groupResults = new CreateUserGroupResults();
        // Rows act as links: selection checkboxes are off and hover styling stays on, while a
        // click pushes the registration page with that group.
        groupResults.setShowSelection(false);
        groupResults.setSuppressHoverStyle(false);
        groupResults.setRecordSelectedListener(group -> {
            final Parameters p = getParameters(group);
            Navigation.push(UsersPageAnchor.USER_REGISTRATION, p);
        });
        groupResults.render(result);
        add(groupResults);
    }

}
