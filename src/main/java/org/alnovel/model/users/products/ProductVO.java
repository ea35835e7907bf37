/*
 * Identifies a product by id, adds a nature property kept in the inherited bean, and orders
 * products through the inherited compareNames.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for a product.
 */
public class ProductVO extends ConfigurationEntityVO implements Comparable<ProductVO> {

    private static final long serialVersionUID = 1L;

    /**
     * The nature is stored like any other bean property, through this static descriptor.
     */
    public static final BasicProperty<ProductNature, ProductVO> NATURE = new BasicProperty<ProductNature, ProductVO>("nature", ProductNature.class, ProductVO.class);

    public ProductVO() {
    }

    /**
     * Builds a product that carries only its id, by passing it to the superclass constructor; the
     * nature is left unset.
     */
    public ProductVO(final Long id) {
        super(id);
    }

    public ProductNature getNature() {
        return get(NATURE);
    }

    public void setNature(final ProductNature nature) {
        set(NATURE, nature);
    }

    /**
     * Products are listed by name
     */
    @Override
    public int compareTo(final ProductVO o) {
        // Only the inherited compareNames decides the order; the nature property plays no part in
        // it.
        return compareNames(o);
    }
}
