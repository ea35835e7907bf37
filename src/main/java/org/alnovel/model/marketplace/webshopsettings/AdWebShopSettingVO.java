/*
 * A reduced settings view holding only the product number flag and mask. It has a no-argument
 * constructor and one taking an id, which is handed to EntityVO so the settings can be referred to
 * by id.
 */
package org.alnovel.model.marketplace.webshopsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * The web shop settings of a seller, as used when editing its advertisements.
 */
public class AdWebShopSettingVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Same property names as the matching constants in AdWebShopSettingDTO. The flag is given an
     * extra false argument and is read through the primitive isProductNumberGenerated.
     */
    public static final BasicProperty<Boolean, AdWebShopSettingVO> PRODUCT_NUMBER_GENERATED =
            new BasicProperty<Boolean, AdWebShopSettingVO>("productNumberGenerated", Boolean.class, AdWebShopSettingVO.class, false);
    public static final BasicProperty<String, AdWebShopSettingVO> PRODUCT_NUMBER_MASK =
            new BasicProperty<String, AdWebShopSettingVO>("productNumberMask", String.class, AdWebShopSettingVO.class);

    public AdWebShopSettingVO() {
    }

    public AdWebShopSettingVO(final Long id) {
        super(id);
    }

    public String getProductNumberMask() {
        return get(PRODUCT_NUMBER_MASK);
    }

    public boolean isProductNumberGenerated() {
        return get(PRODUCT_NUMBER_GENERATED);
    }

    public void setProductNumberGenerated(final boolean productNumberGenerated) {
        set(PRODUCT_NUMBER_GENERATED, productNumberGenerated);
    }

    public void setProductNumberMask(final String productNumberMask) {
        set(PRODUCT_NUMBER_MASK, productNumberMask);
    }
}
