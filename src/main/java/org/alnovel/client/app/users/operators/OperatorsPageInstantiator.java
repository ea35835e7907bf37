/*
 * A singleton that creates the page object for each operators page anchor. Several anchors share a
 * page class; for example, all three search anchors open OperatorsSearchPage, and the page reads
 * its anchor to adapt. Every current constant of OperatorsPageAnchor has a case.
 */
package org.alnovel.client.app.users.operators;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class OperatorsPageInstantiator extends BasePageInstantiator<OperatorsPageAnchor> {

    private final static OperatorsPageInstantiator INSTANCE = new OperatorsPageInstantiator();

    public static OperatorsPageInstantiator instance() {
        return INSTANCE;
    }

    private OperatorsPageInstantiator() {
        super(UsersSubmodule.OPERATORS, OperatorsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(OperatorsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MY_SEARCH:
            case USER_SEARCH:
            case GLOBAL_SEARCH:
                return new OperatorsSearchPage();
            case MY_DETAILS:
            case MY_EDIT:
            case USER_DETAILS:
                // Owner-specific behaviour (MY_DETAILS, MY_EDIT) is resolved inside
                // OperatorDetailsPage from the anchor.
                return new OperatorDetailsPage();
            case PROFILE:
            case MY_PROFILE:
                return new ViewOperatorProfilePage();
            case CONNECTED_OPERATORS:
                return new ConnectedOperatorsListPage();
            case CHANGE_MY_OPERATOR_STATUS:
            case CHANGE_USER_OPERATOR_STATUS:
                return new ChangeOperatorStatusPage();
            }
        // This is reached only for an anchor constant without a case above.
        return null;
    }

}
