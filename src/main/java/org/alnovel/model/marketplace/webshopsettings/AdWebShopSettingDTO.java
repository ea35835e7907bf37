/*
 * The full web shop settings of an owner: whether product numbers are generated and with which
 * mask, and whether order numbers are enabled and how they are generated. AdWebShopSettingVO
 * carries only the two product number properties, so this DTO is the wider form, adding the owner
 * and order numbering. Its boolean properties are given an extra false argument and are read
 * through primitive getters that unbox the stored Boolean.
 */
package org.alnovel.model.marketplace.webshopsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * The web shop settings of a user.
 */
public class AdWebShopSettingDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, AdWebShopSettingDTO> OWNER =
            new BasicProperty<UserVO, AdWebShopSettingDTO>("owner", UserVO.class, AdWebShopSettingDTO.class);
    /**
     * Uses the same property name strings as AdWebShopSettingVO, so the two classes describe these
     * values under identical names.
     */
    public static final BasicProperty<Boolean, AdWebShopSettingDTO> PRODUCT_NUMBER_GENERATED =
            new BasicProperty<Boolean, AdWebShopSettingDTO>("productNumberGenerated", Boolean.class, AdWebShopSettingDTO.class, false);
    public static final BasicProperty<String, AdWebShopSettingDTO> PRODUCT_NUMBER_MASK =
            new BasicProperty<String, AdWebShopSettingDTO>("productNumberMask", String.class, AdWebShopSettingDTO.class);
    /**
     * ENABLE_ORDER_NUMBER is a switch kept separate from ORDER_NUMBER, which holds the
     * NumberGenerationDTO describing the numbering itself.
     */
    public static final BasicProperty<Boolean, AdWebShopSettingDTO> ENABLE_ORDER_NUMBER =
            new BasicProperty<Boolean, AdWebShopSettingDTO>("enableOrderNumber", Boolean.class, AdWebShopSettingDTO.class, false);
    public static final BasicProperty<NumberGenerationDTO, AdWebShopSettingDTO> ORDER_NUMBER =
            new BasicProperty<NumberGenerationDTO, AdWebShopSettingDTO>("orderNumber", NumberGenerationDTO.class, AdWebShopSettingDTO.class);

    public NumberGenerationDTO getOrderNumber() {
        return get(ORDER_NUMBER);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public String getProductNumberMask() {
        return get(PRODUCT_NUMBER_MASK);
    }

    public boolean isEnableOrderNumber() {
        return get(ENABLE_ORDER_NUMBER);
    }

    public boolean isProductNumberGenerated() {
        return get(PRODUCT_NUMBER_GENERATED);
    }

    public void setEnableOrderNumber(final boolean enableOrderNumber) {
        set(ENABLE_ORDER_NUMBER, enableOrderNumber);
    }

    public void setOrderNumber(final NumberGenerationDTO orderNumber) {
        set(ORDER_NUMBER, orderNumber);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setProductNumberGenerated(final boolean productNumberGenerated) {
        set(PRODUCT_NUMBER_GENERATED, productNumberGenerated);
    }

    public void setProductNumberMask(final String productNumberMask) {
        set(PRODUCT_NUMBER_MASK, productNumberMask);
    }
}
