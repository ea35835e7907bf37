/*
 * Adds category-entity operations to the categorized image service contract: listing the images
 * stored for a category and removing all of them, returning an int count.
 */
package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ICategorizedImage;
import org.alnovel.entities.system.Image;
import org.alnovel.model.IEntity;
import org.alnovel.services.system.BaseCategorizedImageService;

public interface BaseCategorizedImageServiceLocal<I extends Image & ICategorizedImage<C>, C extends BaseEntity, NP extends IEntity>
        extends BaseCategorizedImageService<NP>, BaseImageServiceLocal<I, NP> {
    List<I> listByCategory(C category);

    int removeAll(C category);
}
