package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.EntityData;

/**
 * Data for editing a document category.
 */
public class DocumentCategoryData extends EntityData<DocumentCategoryDTO> {

    /**
     * Adds nothing to EntityData beyond fixing its type to DocumentCategoryDTO.
     */
    private static final long serialVersionUID = 1L;
}
