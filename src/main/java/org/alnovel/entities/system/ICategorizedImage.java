package org.alnovel.entities.system;

import org.alnovel.entities.BaseEntity;

/**
 * Marks an image to belong to a given category
 * 
 */
public interface ICategorizedImage<C extends BaseEntity> {
    /**
     * The category this image belongs to; may differ per image type.
     */
    public C getCategory();

    public void setCategory(C category);
}
