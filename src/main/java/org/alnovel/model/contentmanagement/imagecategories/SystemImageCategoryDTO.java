/*
 * Adds no properties to ConfigurationEntityDTO; only its type marks it as a system image category.
 */
package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * DTO for system image categories.
 */
public class SystemImageCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;
}
