/*
 * Describes a web shop delivery method as a named entity with an owner, an enabled flag, free-text
 * details, a charge type, a price in a currency and a delivery time. Each getter and setter
 * forwards to the inherited get or set with the matching static descriptor, so the descriptor's
 * name string is the key each value lives under. The class itself does not check how charge type
 * and price relate, and both can be set on their own.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * DTO for the delivery methods of a web shop.
 */
public class AdDeliveryMethodDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The owner is in the DTO only. AdDeliveryMethodVO has no OWNER property, so copying this DTO
     * into that VO drops it.
     */
    public static final BasicProperty<UserVO, AdDeliveryMethodDTO> OWNER =
            new BasicProperty<UserVO, AdDeliveryMethodDTO>("owner", UserVO.class, AdDeliveryMethodDTO.class);
    /**
     * Declared with a trailing false, as the other Boolean properties here are. isEnabled unboxes
     * the result of get, so a stored null would throw a NullPointerException there.
     */
    public static final BasicProperty<Boolean, AdDeliveryMethodDTO> ENABLED =
            new BasicProperty<Boolean, AdDeliveryMethodDTO>("enabled", Boolean.class, AdDeliveryMethodDTO.class, false);
    public static final BasicProperty<String, AdDeliveryMethodDTO> DETAILS =
            new BasicProperty<String, AdDeliveryMethodDTO>("details", String.class, AdDeliveryMethodDTO.class);
    /**
     * Holds an AdDeliveryMethodChargeType, FIXED or NEGOTIATED. PRICE is a separate key, and
     * nothing in this class clears it when the type changes.
     */
    public static final BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodDTO> CHARGE_TYPE =
            new BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodDTO>("chargeType", AdDeliveryMethodChargeType.class, AdDeliveryMethodDTO.class);
    /**
     * A CurrencyAmountDTO, so the amount and its currency are stored as one value.
     */
    public static final BasicProperty<CurrencyAmountDTO, AdDeliveryMethodDTO> PRICE =
            new BasicProperty<CurrencyAmountDTO, AdDeliveryMethodDTO>("price", CurrencyAmountDTO.class, AdDeliveryMethodDTO.class);
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodDTO> DELIVERY_TIME =
            new BasicProperty<TimeIntervalDTO, AdDeliveryMethodDTO>("deliveryTime", TimeIntervalDTO.class, AdDeliveryMethodDTO.class);

    public AdDeliveryMethodChargeType getChargeType() {
        return get(CHARGE_TYPE);
    }

    public TimeIntervalDTO getDeliveryTime() {
        return get(DELIVERY_TIME);
    }

    public String getDetails() {
        return get(DETAILS);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public CurrencyAmountDTO getPrice() {
        return get(PRICE);
    }

    /**
     * Returns a primitive, so the Boolean from get is unboxed here.
     */
    public boolean isEnabled() {
        return get(ENABLED);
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

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPrice(final CurrencyAmountDTO price) {
        set(PRICE, price);
    }
}
