/*
 * Extends the privacy control value object with an enabled flag and a list of related products. It
 * is used when privacy controls are listed rather than edited.
 */
package org.alnovel.model.users.privacycontrols;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.products.ProductVO;

/**
 * Value object for a privacy control in the list of privacy controls.
 */
public class PrivacyControlResultVO extends PrivacyControlVO {

    private static final long serialVersionUID = 1L;

    /**
     * A separate constant from PrivacyControlDTO.ENABLED, keyed to this class.
     */
    public static final BasicProperty<Boolean, PrivacyControlResultVO> ENABLED = new BasicProperty<Boolean, PrivacyControlResultVO>("enabled", Boolean.class,
            PrivacyControlResultVO.class, false);
    /**
     * Holds ProductVO entries as a list; this class adds no uniqueness or ordering rule.
     */
    public static final ListProperty<ProductVO, PrivacyControlResultVO> PRODUCTS = new ListProperty<ProductVO, PrivacyControlResultVO>("products", ProductVO.class,
            PrivacyControlResultVO.class);

    public List<ProductVO> getProducts() {
        return get(PRODUCTS);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setProducts(final List<ProductVO> products) {
        set(PRODUCTS, products);
    }
}
