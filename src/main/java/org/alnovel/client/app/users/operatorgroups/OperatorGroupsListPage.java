/*
 * Lists the operator groups of a user: the logged-in user on the "my list" anchor, otherwise the
 * user given by the userId page parameter. initializeComponents fetches the list data and builds
 * the results only when that data arrives. onSearch fetches the same data again and passes on just
 * its groups. Selecting a group opens the details anchor that matches the list anchor. Add and
 * remove are offered only when the data allows managing groups.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.Submodule;

public class OperatorGroupsListPage extends ListPage<OperatorGroupVO> {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();
    /**
     * Set once in initializeComponents and reused by each onSearch call.
     */
    private UserLocatorVO locator;
    private OperatorGroupListData data;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.OPERATOR_GROUPS;
    }

    @Override
    protected void initializeComponents() {
        // Find the user
        locator = new UserLocatorVO(getUserId());
        // initialize runs inside the callback because it reads data, which is null until this
        // fetch completes.
        operatorGroupService.getListData(locator, result -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.OperatorGroups.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<OperatorGroupVO>> callback) {
        operatorGroupService.getListData(locator, result -> callback.onSuccess(result.getGroups()));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Returns false; initialize renders the groups from the first fetch itself.
        return false;
    }

    private Long getUserId() {
        if (getPageAnchor() == OperatorGroupsPageAnchor.MY_LIST) {
            return LoggedUser.getUserId();
        } else {
            // Any anchor other than the "my list" anchor needs a userId parameter.
            return parameters.getRequiredLong("userId");
        }
    }

    private void initialize() {
        OperatorGroupsResults results = new OperatorGroupsResults();

        // When a group is selected, go to its details
        OperatorGroupsPageAnchor detailsAnchor;
        if (getPageAnchor() == OperatorGroupsPageAnchor.MY_LIST) {
            detailsAnchor = OperatorGroupsPageAnchor.MY_DETAILS;
        } else {
            detailsAnchor = OperatorGroupsPageAnchor.USER_DETAILS;
        }
        results.setRecordSelectedListener(group -> Navigation.push(detailsAnchor, "id", group.getId()));

        if (data.isCanManage()) {
            // Go to the add operator page when the user hits add
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(detailsAnchor, "userId", getUserId()));

            // Initialize the remove button
            results.initializeRemove(operatorGroupService, afterRemoveCallback);
        }

        results.render(data.getGroups());
        initResults(results);
    }
}
