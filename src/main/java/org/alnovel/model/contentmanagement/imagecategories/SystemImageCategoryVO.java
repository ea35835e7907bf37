/*
 * Summary of a system image category: a configuration entity VO plus a description string. Its
 * constructors forward an optional id to the parent.
 */
package org.alnovel.model.contentmanagement.imagecategories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * VO for system image categories.
 */
public class SystemImageCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * DESCRIPTION is a plain String property with no trim or text mode arguments.
     */
    public static final BasicProperty<String, SystemImageCategoryVO> DESCRIPTION =
            new BasicProperty<String, SystemImageCategoryVO>("description", String.class, SystemImageCategoryVO.class);

    public SystemImageCategoryVO() {
    }

    public SystemImageCategoryVO(final Long id) {
        super(id);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }
}
