/*
 * Navigation anchors for the two error log pages, each tied to the ERROR_LOGS submodule. Both
 * require ERROR_LOG_VIEW, and SEARCH also requires InGlobalMode.INSTANCE. menuPageAnchor returns
 * SEARCH for both constants, so the details page falls under the search page's menu entry.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InGlobalMode;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Page anchors of the error log pages
 */
public enum ErrorLogsPageAnchor implements PageAnchor<MessagingSubmodule> {

    SEARCH(Permission.ERROR_LOG_VIEW, InGlobalMode.INSTANCE),
    DETAILS(Permission.ERROR_LOG_VIEW);

    /**
     * Holds the varargs given to the constructor, and security() returns this same array.
     */
    private SecurityElement[] security;

    private ErrorLogsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return SEARCH;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.ERROR_LOGS;
    }

}
