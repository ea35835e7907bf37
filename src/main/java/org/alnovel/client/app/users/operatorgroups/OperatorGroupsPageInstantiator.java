/*
 * A single shared factory that builds a new page for each operator-groups anchor, after handing
 * its submodule and anchor class to the base instantiator. Each "my" anchor and its "user" twin
 * yield the same page class.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class OperatorGroupsPageInstantiator extends BasePageInstantiator<OperatorGroupsPageAnchor> {

    /**
     * Created eagerly, and the constructor is private, so instance() is the only way to get it.
     */
    private static final OperatorGroupsPageInstantiator INSTANCE = new OperatorGroupsPageInstantiator();

    public static OperatorGroupsPageInstantiator instance() {
        return INSTANCE;
    }

    private OperatorGroupsPageInstantiator() {
        super(UsersSubmodule.OPERATOR_GROUPS, OperatorGroupsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperatorGroupsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_LIST:
            case USER_LIST:
                return new OperatorGroupsListPage();
            case MY_DETAILS:
            case USER_DETAILS:
                return new OperatorGroupDetailsPage();
            case CHANGE_MY_OPERATOR_GROUP:
            case CHANGE_USER_OPERATOR_GROUP:
                return new ChangeOperatorGroupPage();
            default:
                // An anchor not listed above gets null.
                return null;
        }
    }
}
