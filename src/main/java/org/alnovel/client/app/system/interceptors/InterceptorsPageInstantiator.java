/*
 * Creates the interceptor pages from their anchors through one shared instance. The base class
 * receives the submodule and the anchor type, and doInstantiate maps each anchor to a new page
 * object.
 */
package org.alnovel.client.app.system.interceptors;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class InterceptorsPageInstantiator extends BasePageInstantiator<InterceptorsPageAnchor> {

    private static InterceptorsPageInstantiator INSTANCE = new InterceptorsPageInstantiator();

    public static InterceptorsPageInstantiator instance() {
        return INSTANCE;
    }

    protected InterceptorsPageInstantiator() {
        super(SystemSubmodule.INTERCEPTORS, InterceptorsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final InterceptorsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new ServiceInterceptorsListPage();
            case DETAILS:
                return new ServiceInterceptorDetailsPage();
            default:
                throw new IllegalArgumentException("Unknown page anchor: " + pageAnchor);
        }
    }

}
