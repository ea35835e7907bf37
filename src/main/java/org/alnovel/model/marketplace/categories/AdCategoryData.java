/*
 * Pairs the editing data for an advertisement category, typed through EntityData with
 * AdCategoryDTO, with one extra image value. The image is stored through its own descriptor and
 * the inherited get and set.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;

/**
 * Data for editing an advertisement category.
 */
public class AdCategoryData extends EntityData<AdCategoryDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A single AdCategoryImageVO. It is not one of the AdCategoryDTO values.
     */
    public static final BasicProperty<AdCategoryImageVO, AdCategoryData> IMAGE =
            new BasicProperty<AdCategoryImageVO, AdCategoryData>("image", AdCategoryImageVO.class, AdCategoryData.class);

    public AdCategoryImageVO getImage() {
        return get(IMAGE);
    }

    public void setImage(final AdCategoryImageVO image) {
        set(IMAGE, image);
    }
}
