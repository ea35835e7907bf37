/*
 * Eagerly created singleton that turns an ErrorLogsPageAnchor into a new page instance. Every call
 * creates a fresh page, and the base class is given the submodule and anchor type through the
 * private constructor.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Instantiates error log pages
 */
public class ErrorLogsPageInstantiator extends BasePageInstantiator<ErrorLogsPageAnchor> {

    private static final ErrorLogsPageInstantiator INSTANCE = new ErrorLogsPageInstantiator();

    public static ErrorLogsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private so that instance() is the only way to reach the instantiator.
     */
    private ErrorLogsPageInstantiator() {
        super(MessagingSubmodule.ERROR_LOGS, ErrorLogsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final ErrorLogsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
                return new ErrorLogSearchPage();
            case DETAILS:
                return new ErrorLogDetailsPage();

            // Only reached for an anchor that has no case above.
            default:
                return null;
        }
    }

}
