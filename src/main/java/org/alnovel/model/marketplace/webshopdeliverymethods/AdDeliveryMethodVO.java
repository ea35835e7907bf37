/*
 * A named reference to a delivery method that also carries most of its details: the enabled flag,
 * details, charge type, price and delivery time. It adds removedFromOwner, which the DTO lacks,
 * and drops the owner. Instances sort through compareTo, which hands the comparison to the
 * inherited compareNames, so sorting a list of them orders it by whatever compareNames compares.
 * Accessors forward to get and set with the static descriptors.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * VO for the delivery methods of a web shop. Delivery methods are ordered by name.
 */
public class AdDeliveryMethodVO extends NamedEntityVO implements Comparable<AdDeliveryMethodVO> {

    /**
     * Serialization version of the VO, which is kept apart from the DTO's.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Same key, "enabled", as AdDeliveryMethodDTO.ENABLED, but bound to this class. isEnabled
     * unboxes it into a boolean.
     */
    public static final BasicProperty<Boolean, AdDeliveryMethodVO> ENABLED =
            new BasicProperty<Boolean, AdDeliveryMethodVO>("enabled", Boolean.class, AdDeliveryMethodVO.class, false);
    public static final BasicProperty<String, AdDeliveryMethodVO> DETAILS =
            new BasicProperty<String, AdDeliveryMethodVO>("details", String.class, AdDeliveryMethodVO.class);
    public static final BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodVO> CHARGE_TYPE =
            new BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodVO>("chargeType", AdDeliveryMethodChargeType.class, AdDeliveryMethodVO.class);
    public static final BasicProperty<CurrencyAmountDTO, AdDeliveryMethodVO> PRICE =
            new BasicProperty<CurrencyAmountDTO, AdDeliveryMethodVO>("price", CurrencyAmountDTO.class, AdDeliveryMethodVO.class);
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodVO> DELIVERY_TIME =
            new BasicProperty<TimeIntervalDTO, AdDeliveryMethodVO>("deliveryTime", TimeIntervalDTO.class, AdDeliveryMethodVO.class);
    /**
     * Present only in the VO. Like ENABLED it is declared with false and read through a primitive
     * boolean getter, so a stored null would throw on unboxing.
     */
    public static final BasicProperty<Boolean, AdDeliveryMethodVO> REMOVED_FROM_OWNER =
            new BasicProperty<Boolean, AdDeliveryMethodVO>("removedFromOwner", Boolean.class, AdDeliveryMethodVO.class, false);

    /**
     * A no-argument constructor, which leaves every property unset.
     */
    public AdDeliveryMethodVO() {
    }

    /**
     * Passes the id to NamedEntityVO, so a reference can be made from an id alone, with no name or
     * details.
     */
    public AdDeliveryMethodVO(final Long id) {
        super(id);
    }

    /**
     * Delegates to the inherited compareNames with no tie-break on id, so two methods that
     * compareNames rates equal compare as 0 here, and a sorted or tree-based collection that uses
     * this ordering keeps only one of them.
     */
    @Override
    public int compareTo(final AdDeliveryMethodVO o) {
        return compareNames(o);
    }

    public AdDeliveryMethodChargeType getChargeType() {
        return get(CHARGE_TYPE);
    }

    public TimeIntervalDTO getDeliveryTime() {
        return get(DELIVERY_TIME);
    }

    public String getDetails() {
        return get(DETAILS);
    }

    public CurrencyAmountDTO getPrice() {
        return get(PRICE);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    /**
     * Returns a primitive, so the Boolean from get is unboxed here.
     */
    public boolean isRemovedFromOwner() {
        return get(REMOVED_FROM_OWNER);
    }

    public void setChargeType(final AdDeliveryMethodChargeType chargeType) {
        set(CHARGE_TYPE, chargeType);
    }

    public void setDeliveryTime(final TimeIntervalDTO deliveryTime) {
        set(DELIVERY_TIME, deliveryTime);
    }

    public void setDetails(final String details) {
        set(DETAILS, details);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setPrice(final CurrencyAmountDTO price) {
        set(PRICE, price);
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        set(REMOVED_FROM_OWNER, removedFromOwner);
    }
}
