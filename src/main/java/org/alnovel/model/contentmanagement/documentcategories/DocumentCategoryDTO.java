/*
 * Form data for a document category that adds no values to ConfigurationEntityDTO and only gives
 * the category its own type.
 */
package org.alnovel.model.contentmanagement.documentcategories;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * DTO for document categories.
 */
public class DocumentCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;
}
