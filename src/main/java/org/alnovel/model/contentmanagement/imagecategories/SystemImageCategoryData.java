package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.EntityData;

/**
 * Data for editing a system image category.
 */
public class SystemImageCategoryData extends EntityData<SystemImageCategoryDTO> {

    /**
     * This class adds nothing to EntityData beyond fixing its type to SystemImageCategoryDTO.
     */
    private static final long serialVersionUID = 1L;
}
