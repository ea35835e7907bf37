/*
 * Lists user groups on a search page. It first fetches search data from the group service, then
 * builds filters and a results table whose create and remove actions depend on the permissions in
 * that data. Each search adjusts the result columns from the queried natures, then passes the
 * query to the same service.
 */
package org.alnovel.client.app.users.groups;

import java.util.Set;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GroupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class GroupsSearchPage extends SearchPage<BasicGroupQuery, BasicGroupVO> {

    private GroupRpcService groupService = GroupRpcService.get();
    /**
     * Search data from the service. It is null until the getSearchData callback runs, and
     * initialize relies on it being set.
     */
    private GroupSearchData data;

    public GroupsSearchPage() {
        // After an update, shows a confirmation notification and reruns the search.
        updateCallback = result -> {
            Notification.information(message(UsersKeys.Groups.REMOVED_SUCCESFULLY));
            update();
        };
    }

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.GROUPS;
    }

    @Override
    protected void initializeComponents() {
        // This call is asynchronous: the filters and results exist only after this callback has
        // stored the data and called initialize.
        groupService.getSearchData(searchData -> {
            this.data = searchData;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Groups.HEADING_LIST));
    }

    @Override
    protected void onSearch(final BasicGroupQuery query, final RpcCallback<Iterable<BasicGroupVO>> callback) {
        GroupsResults results = (GroupsResults) getResults();
        Set<BasicGroupNature> natures = query.getNatures();
        BasicGroupNature nature = CollectionHelper.first(natures);
        // The nature column is shown only when no nature is filtered. Hierarchy display is turned
        // off when the first nature from the set exists and is not GROUP_SET; for example, a query
        // for GROUP alone gives a flat list without the nature column.
        results.setNatureVisible(CollectionHelper.isEmpty(natures));
        results.setNoHierarchy(nature != null && nature != BasicGroupNature.GROUP_SET);

        groupService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        GroupsSearchFilters filters = new GroupsSearchFilters(data);
        if (data.isCanCreateNew()) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // Adds one menu entry per nature value, each opening the details page with that nature
            // as the "nature" parameter.
            for (final BasicGroupNature type : BasicGroupNature.values()) {
                String label = message(type.getMessageKey());
                newButton.addAction(label, () -> Navigation.push(GroupsPageAnchor.DETAILS, "nature", type));
            }
            filters.addAction(newButton, ActionPanel.Position.LEFT);
        }
        initFilters(filters);

        boolean canRemove = data.isCanRemove();
        GroupsResults results = new GroupsResults(canRemove);
        // Remove is wired only when it is permitted, matching the flag given to the results
        // constructor.
        if (canRemove) {
            results.initializeRemove((CRUDRpcService) groupService, afterRemoveCallback);
        }
        initResults(results);
    }

}
