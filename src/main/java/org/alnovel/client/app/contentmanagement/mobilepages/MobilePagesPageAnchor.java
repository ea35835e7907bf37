/*
 * Anchors for the mobile pages list and details pages; both are guarded by the shared content
 * management security element and tied to the mobile pages submodule.
 */
package org.alnovel.client.app.contentmanagement.mobilepages;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum MobilePagesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(ContentManagementSecurityElement.INSTANCE),
    DETAILS(ContentManagementSecurityElement.INSTANCE);

    private SecurityElement[] security;

    private MobilePagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Mobile pages are reached by first choosing a configuration, so both anchors take their
        // menu anchor from the configuration selection anchor for mobile pages instead of naming
        // one of their own.
        return ConfigurationsPageAnchor.SELECTION_FOR_MOBILE_PAGES.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.MOBILE_PAGES;
    }
}
