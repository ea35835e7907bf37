/*
 * Enumerates the two image category pages, the list and the details page, and gives both the view
 * permission for system image categories as their security and the image categories submodule as
 * their submodule.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum ImageCategoriesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

    LIST(Permission.SYSTEM_IMAGE_CATEGORY_VIEW),
    DETAILS(Permission.SYSTEM_IMAGE_CATEGORY_VIEW);

    private SecurityElement[] security;

    private ImageCategoriesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Both anchors report LIST as their menu anchor, so a details page maps to the same menu
        // entry as the list.
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public ContentManagementSubmodule submodule() {
        return ContentManagementSubmodule.IMAGE_CATEGORIES;
    }

}
