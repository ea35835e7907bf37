/*
 * Creates page objects for privacy control anchors through one shared instance that is registered
 * for the privacy controls submodule and anchor enum. LIST maps to the list page and DETAILS to
 * the details page, and each call builds a new page object.
 */
package org.alnovel.client.app.users.privacycontrols;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

public class PrivacyControlsPageInstantiator extends BasePageInstantiator<PrivacyControlsPageAnchor> {
    private static final PrivacyControlsPageInstantiator INSTANCE = new PrivacyControlsPageInstantiator();

    public static PrivacyControlsPageInstantiator instance() {
        return INSTANCE;
    }

    protected PrivacyControlsPageInstantiator() {
        super(UsersSubmodule.PRIVACY_CONTROLS, PrivacyControlsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(PrivacyControlsPageAnchor pageAnchor) {
    	switch(pageAnchor) {
    	case LIST:
    		return new PrivacyControlsListPage();
    	case DETAILS:
    		return new PrivacyControlDetailsPage();
    	default:
    		// Not reached by the two current constants; an anchor added without a case here yields
    		// null.
    		return null;
    	}
    }
 
}
