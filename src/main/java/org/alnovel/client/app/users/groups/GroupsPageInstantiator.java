/*
 * Singleton factory that creates the page for each groups anchor; both details anchors get
 * GroupDetailsPage, which tells them apart through its page anchor.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class GroupsPageInstantiator extends BasePageInstantiator<GroupsPageAnchor> {

    private static final GroupsPageInstantiator INSTANCE = new GroupsPageInstantiator();

    public static GroupsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The private constructor registers the groups submodule and anchor enum; INSTANCE is the only
     * object.
     */
    private GroupsPageInstantiator() {
        super(UsersSubmodule.GROUPS, GroupsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final GroupsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case GLOBAL_LIST:
                return new GlobalGroupsListPage();
            case GLOBAL_DETAILS:
            case DETAILS:
                return new GroupDetailsPage();
            case SEARCH:
                return new GroupsSearchPage();
            case CHANGE_GROUP:
                return new ChangeUserGroupPage();
        }
        // All five constants return above, so null is reached only by a constant with no case.
        return null;
    }
}
