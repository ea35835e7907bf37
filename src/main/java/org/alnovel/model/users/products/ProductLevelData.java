/*
 * Holds one level of product assignment: which level it is, the products found at that level and a
 * link to the data of the level above. Instances can be chained by following getLevelUp from one
 * level to the next. Each property is a static key that is read and written through the inherited
 * get and set.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The products at one level of assignment, linked to the level above it.
 */
public class ProductLevelData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ProductLevel, ProductLevelData> LEVEL = new BasicProperty<ProductLevel, ProductLevelData>("level", ProductLevel.class,
            ProductLevelData.class);
    public static final ListProperty<ProductWithUserAccountVO, ProductLevelData> THIS_LEVELS_PRODUCTS = new ListProperty<ProductWithUserAccountVO, ProductLevelData>("thisLevelsProducts",
            ProductWithUserAccountVO.class, ProductLevelData.class);
    /**
     * Typed to this same class, which is what lets one level's data point to the data of the level
     * above.
     */
    public static final BasicProperty<ProductLevelData, ProductLevelData> LEVEL_UP = new BasicProperty<ProductLevelData, ProductLevelData>("levelUp",
            ProductLevelData.class, ProductLevelData.class);

    public ProductLevel getLevel() {
        return get(LEVEL);
    }

    public ProductLevelData getLevelUp() {
        return get(LEVEL_UP);
    }

    /**
     * Returns whatever list was stored under the key through setThisLevelsProducts.
     */
    public List<ProductWithUserAccountVO> getThisLevelsProducts() {
        return get(THIS_LEVELS_PRODUCTS);
    }

    public void setLevel(final ProductLevel level) {
        set(LEVEL, level);
    }

    public void setLevelUp(final ProductLevelData levelUp) {
        set(LEVEL_UP, levelUp);
    }

    public void setThisLevelsProducts(final List<ProductWithUserAccountVO> thisLevelsProducts) {
        set(THIS_LEVELS_PRODUCTS, thisLevelsProducts);
    }
}
