/*
 * Singleton mapping web-services page anchors to new pages: LIST yields the custom list page and
 * DETAILS the custom details page, with a fresh page built on every request.
 */
package org.alnovel.client.app.system.webservices;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class WebServicesPageInstantiator extends BasePageInstantiator<WebServicesPageAnchor> {
    private static WebServicesPageInstantiator INSTANCE = new WebServicesPageInstantiator();

    public static WebServicesPageInstantiator instance() {
        return INSTANCE;
    }

    protected WebServicesPageInstantiator() {
        super(SystemSubmodule.WEB_SERVICES, WebServicesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final WebServicesPageAnchor pageAnchor) {
        switch (pageAnchor) {
        case LIST:
            return new CustomWebServicesListPage();
        case DETAILS:
            return new CustomWebServiceDetailsPage();
        default:
            // Reached only by an anchor other than LIST or DETAILS, so a new enum value needs its
            // own case here.
            throw new IllegalArgumentException("Unknown page anchor: " + pageAnchor);
        }
    }

}
