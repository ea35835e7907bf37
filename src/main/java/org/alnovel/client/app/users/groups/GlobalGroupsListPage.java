/*
 * List page of admin groups. The search is an unlimited query restricted to the ADMIN_GROUP
 * nature. A user who is a global admin and also holds USER_CONFIGURATION_MANAGE gets a "New"
 * action and row removal on the results table.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Lists the global groups
 */
public class GlobalGroupsListPage extends ListPage<AdminGroupVO> {

    private GroupRpcService groupService = GroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.GROUPS;
    }

    @Override
    protected void initializeComponents() {
        // Both checks must pass; for example, a global admin without the manage permission sees a
        // read-only list.
        boolean editable = LoggedUser.hasRole(Role.GLOBAL_ADMIN) && LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
        final GlobalGroupsResults results = new GlobalGroupsResults();
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(GroupsPageAnchor.GLOBAL_DETAILS));
            // Removal is wired only for editable users, with groupService cast to the CRUD service
            // that the table expects.
            results.initializeRemove((CRUDRpcService) groupService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.HEADING_LIST));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AdminGroupVO>> callback) {
        BasicGroupQuery query = new BasicGroupQuery();
        query.setUnlimited();
        query.setNatures(CollectionHelper.asSet(BasicGroupNature.ADMIN_GROUP));
        // The raw cast passes this page's AdminGroupVO callback to the general group search.
        groupService.search(query, (RpcCallback) callback);
    }
}
