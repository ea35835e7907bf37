/*
 * Extends AdDetailsData with values for editing an advertisement in a web shop: an authorization
 * flag, a single setting and an ordered list of delivery methods. Each value goes through a
 * descriptor and the inherited get and set. The descriptors are the only link between the
 * accessors and the stored values.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;

/**
 * Data for editing a web shop advertisement.
 */
public class WebShopAdDetailsData extends AdDetailsData {

    private static final long serialVersionUID = 1L;

    /**
     * Carries the extra false argument because its getter unboxes to a primitive boolean.
     */
    public static final BasicProperty<Boolean, WebShopAdDetailsData> WEB_SHOP_ADS_REQUIRE_AUTHORIZATION =
            new BasicProperty<Boolean, WebShopAdDetailsData>("webShopAdsRequireAuthorization", Boolean.class, WebShopAdDetailsData.class, false);
    /**
     * A single AdWebShopSettingVO. Setting it again replaces the previous one.
     */
    public static final BasicProperty<AdWebShopSettingVO, WebShopAdDetailsData> SETTING =
            new BasicProperty<AdWebShopSettingVO, WebShopAdDetailsData>("setting", AdWebShopSettingVO.class, WebShopAdDetailsData.class);
    /**
     * Declared with ListProperty rather than SetProperty, so the methods come back as a List. That
     * keeps their order and allows the same method to appear more than once.
     */
    public static final ListProperty<AdDeliveryMethodVO, WebShopAdDetailsData> DELIVERY_METHODS =
            new ListProperty<AdDeliveryMethodVO, WebShopAdDetailsData>("deliveryMethods", AdDeliveryMethodVO.class, WebShopAdDetailsData.class);

    /**
     * Returns whatever setDeliveryMethods last stored, with no sorting or filtering added here.
     */
    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return get(DELIVERY_METHODS);
    }

    public AdWebShopSettingVO getSetting() {
        return get(SETTING);
    }

    /**
     * Unboxes the stored Boolean. A null value would throw NullPointerException at this point.
     */
    public boolean isWebShopAdsRequireAuthorization() {
        return get(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION);
    }

    /**
     * Replaces the whole list instead of adding to it.
     */
    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        set(DELIVERY_METHODS, deliveryMethods);
    }

    public void setSetting(final AdWebShopSettingVO setting) {
        set(SETTING, setting);
    }

    public void setWebShopAdsRequireAuthorization(final boolean webShopAdsRequireAuthorization) {
        set(WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, webShopAdsRequireAuthorization);
    }
}
