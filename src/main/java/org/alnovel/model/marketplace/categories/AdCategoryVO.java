/*
 * A category value object whose two constructors either leave it empty or pass an id to
 * ConfigurationEntityVO.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * VO for advertisement categories.
 */
public class AdCategoryVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public AdCategoryVO() {
    }

    public AdCategoryVO(final Long id) {
        super(id);
    }
}
