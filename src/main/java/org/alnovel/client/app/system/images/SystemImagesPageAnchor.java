package org.alnovel.client.app.system.images;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Page anchors of the system images submodule
 */
public enum SystemImagesPageAnchor implements PageAnchor<SystemSubmodule> {
    /**
     * The images (logos) of a configuration
     */
    LOGOS(ContentManagementSecurityElement.INSTANCE),
    /**
     * The system custom images
     */
    CUSTOM(Permission.SYSTEM_CUSTOM_IMAGES_VIEW, Permission.SYSTEM_CUSTOM_IMAGES_MANAGE);

    /**
     * The elements are kept as given. CUSTOM lists both the view and the manage permission.
     */
    private SecurityElement[] security;

    private SystemImagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * The logos page is reached by selecting a configuration, so it sits under that selection's
     * menu item
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        // CUSTOM is its own menu entry.
        switch (this) {
            case LOGOS:
                return ConfigurationsPageAnchor.SELECTION_FOR_LOGOS.menuPageAnchor();
            case CUSTOM:
                return this;
            default:
                // No current constant reaches this. A new constant needs a case here or this
                // throws.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.IMAGES;
    }
}
