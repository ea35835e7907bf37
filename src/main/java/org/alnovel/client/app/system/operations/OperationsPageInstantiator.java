/*
 * Maps each operations page anchor to a newly built page for the system operations submodule,
 * shared through the single instance returned by instance(). doInstantiate creates a fresh page on
 * every call, and all seven RUN anchors lead to the same run page.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class OperationsPageInstantiator extends BasePageInstantiator<OperationsPageAnchor> {

    /**
     * Created when the class loads; instance() returns this one object.
     */
    private static OperationsPageInstantiator INSTANCE = new OperationsPageInstantiator();

    public static OperationsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Ties this instantiator to the OPERATIONS submodule and to the operations anchor enum.
     */
    protected OperationsPageInstantiator() {
        super(SystemSubmodule.OPERATIONS, OperationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperationsPageAnchor pageAnchor) {

        switch (pageAnchor) {
            case LIST:
                return new CustomOperationsListPage();
            case DETAILS:
                return new CustomOperationDetailsPage();
            case ACTION_DETAILS:
                return new CustomOperationActionDetailsPage();
            case RUN:
            case RUN_USER:
            case RUN_CONTACT:
            case RUN_CONTACT_INFO:
            case RUN_AD:
            case RUN_RECORD:
            case RUN_TRANSFER:
                return new RunCustomOperationPage();
        }

        // Reached only when an anchor matches none of the cases, for example a constant added to
        // the enum without a case here.
        return null;
    }
}
