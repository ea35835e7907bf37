/*
 * Singleton factory that turns an image categories anchor into a page object; the base class
 * receives the submodule and the anchor enum type, and doInstantiate builds a new list or details
 * page on each call, so no page instance is shared between navigations.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class ImageCategoriesPageInstantiator extends BasePageInstantiator<ImageCategoriesPageAnchor> {

    private static final ImageCategoriesPageInstantiator INSTANCE = new ImageCategoriesPageInstantiator();

    public static ImageCategoriesPageInstantiator instance() {
        return INSTANCE;
    }

    private ImageCategoriesPageInstantiator() {
        super(ContentManagementSubmodule.IMAGE_CATEGORIES, ImageCategoriesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(ImageCategoriesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new SystemImageCategoriesListPage();
            case DETAILS:
                return new SystemImageCategoryDetailsPage();
        }
        // Reached only for an anchor without a case above, which then yields null; the two current
        // constants both return earlier.
        return null;
    }

}
