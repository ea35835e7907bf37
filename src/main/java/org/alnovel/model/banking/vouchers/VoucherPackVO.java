/*
 * Describes a pack of vouchers: type, amount, buyer, creation date and creation type, expiration,
 * and redeem limits by date and week day. It extends EntityVO and stores each value as a typed
 * Bean property with paired getters and setters. VoucherPackWithIdsVO adds the ids of the pack's
 * vouchers, and VoucherQuery can hold a set of packs as a criterion.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.WeekDay;

/**
 * Value object for voucher pack.
 */
public class VoucherPackVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * A BigDecimal amount, the same type CreateVouchersDTO takes, so decimal values are kept
     * without floating-point rounding.
     */
    public static final BasicProperty<BigDecimal, VoucherPackVO> AMOUNT = new BasicProperty<BigDecimal, VoucherPackVO>("amount", BigDecimal.class, VoucherPackVO.class);
    /**
     * Typed BasicUserVO, while the buyer criterion in VoucherQuery is typed UserVO.
     */
    public static final BasicProperty<BasicUserVO, VoucherPackVO> BUYER = new BasicProperty<BasicUserVO, VoucherPackVO>("buyer", BasicUserVO.class, VoucherPackVO.class);
    public static final BasicProperty<DateTime, VoucherPackVO> CREATION_DATE = new BasicProperty<DateTime, VoucherPackVO>("creationDate", DateTime.class, VoucherPackVO.class);
    /**
     * Typed VoucherCreationType, whose only values are GENERATED and BOUGHT.
     */
    public static final BasicProperty<VoucherCreationType, VoucherPackVO> CREATION_TYPE = new BasicProperty<VoucherCreationType, VoucherPackVO>("creationType", VoucherCreationType.class, VoucherPackVO.class);
    public static final BasicProperty<DateTime, VoucherPackVO> EXPIRATION_DATE = new BasicProperty<DateTime, VoucherPackVO>("expirationDate", DateTime.class, VoucherPackVO.class);
    /**
     * REDEEM_AFTER_DATE and REDEEM_ON_WEEK_DAYS have the same types as the data in
     * RedeemingNotAllowedYetException and RedeemingNotAllowedTodayException: a DateTime and a List
     * of WeekDay.
     */
    public static final BasicProperty<DateTime, VoucherPackVO> REDEEM_AFTER_DATE = new BasicProperty<DateTime, VoucherPackVO>("redeemAfterDate", DateTime.class, VoucherPackVO.class);
    /**
     * A ListProperty, so the week days keep their order and repeated days are not removed.
     */
    public static final ListProperty<WeekDay, VoucherPackVO> REDEEM_ON_WEEK_DAYS = new ListProperty<WeekDay, VoucherPackVO>("redeemOnWeekDays", WeekDay.class, VoucherPackVO.class);
    public static final BasicProperty<VoucherTypeVO, VoucherPackVO> TYPE = new BasicProperty<VoucherTypeVO, VoucherPackVO>("type", VoucherTypeVO.class, VoucherPackVO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public BasicUserVO getBuyer() {
        return get(BUYER);
    }

    public void setBuyer(final BasicUserVO buyer) {
        set(BUYER, buyer);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public VoucherCreationType getCreationType() {
        return get(CREATION_TYPE);
    }

    public void setCreationType(final VoucherCreationType creationType) {
        set(CREATION_TYPE, creationType);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public DateTime getRedeemAfterDate() {
        return get(REDEEM_AFTER_DATE);
    }

    public void setRedeemAfterDate(final DateTime redeemAfterDate) {
        set(REDEEM_AFTER_DATE, redeemAfterDate);
    }

    public List<WeekDay> getRedeemOnWeekDays() {
        return get(REDEEM_ON_WEEK_DAYS);
    }

    public void setRedeemOnWeekDays(final List<WeekDay> redeemOnWeekDays) {
        set(REDEEM_ON_WEEK_DAYS, redeemOnWeekDays);
    }

    public VoucherTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final VoucherTypeVO type) {
        set(TYPE, type);
    }
}
