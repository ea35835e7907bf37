/*
 * Edit form for a system image category that adds no fields of its own; all fields and binding
 * come from the generic configuration entity form, which receives the data given to the
 * constructor.
 */
package org.alnovel.client.app.contentmanagement.imagecategories;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;

public class SystemImageCategoryForm extends ConfigurationEntityDTOForm<SystemImageCategoryDTO, SystemImageCategoryData> {

    public SystemImageCategoryForm(SystemImageCategoryData data) {
        super(data);
    }

}
