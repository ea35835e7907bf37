/*
 * Adds no checks of its own: it binds the image type to a custom image of its category and reuses
 * all the category-based permission logic.
 */
package org.alnovel.security.system;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomImage;
import org.alnovel.model.IEntity;
import org.alnovel.services.system.BaseCustomImageService;

public abstract class BaseCustomImageServiceSecurity<I extends CustomImage<C>, C extends BaseEntity, NP extends IEntity> extends BaseCategorizedImageServiceSecurity<I, C, NP> implements BaseCustomImageService<NP> {

    public BaseCustomImageServiceSecurity(final Class<I> imageType, final Class<C> categoryType) {
        super(imageType, categoryType);
    }

}
