/*
 * Defines the two navigable pages of the static contents submodule, both requiring the
 * content-management security element and both placed in the menu under the configurations page
 * anchor that selects static content. The page instantiator switches on these constants, and the
 * results table builds DETAILS history tokens from them.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Static Contents page anchors
 */
public enum StaticContentsPageAnchor implements PageAnchor<ContentManagementSubmodule> {
    /**
     * List static contents page
     */
    LIST(ContentManagementSecurityElement.INSTANCE),
    /**
     * View a static content page
     */
    DETAILS(ContentManagementSecurityElement.INSTANCE);

    /**
     * Security elements given to the constant's constructor; security() hands back this same array
     * rather than a copy.
     */
    private SecurityElement[] security;

    private StaticContentsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Both LIST and DETAILS resolve their menu entry through the configurations anchor, so
        // they share its menu position.
        return ConfigurationsPageAnchor.SELECTION_FOR_STATIC_CONTENT.menuPageAnchor();
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.STATIC_CONTENTS;
    }
}
