/*
 * Holds one voucher as an entity value object whose fields live behind typed property descriptors
 * rather than Java fields. Each static BasicProperty names a property, its value type and
 * VoucherVO as owner, and every getter and setter passes the matching descriptor to the inherited
 * get or set, so the descriptor is the one place where a property's name and type are tied
 * together.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for voucher.
 */
public class VoucherVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The string is the property name and the class literals fix the value type and owning class;
     * a new property needs a descriptor here plus a getter and setter that pass it.
     */
    public static final BasicProperty<DateTime, VoucherVO> EXPIRATION_DATE = new BasicProperty<DateTime, VoucherVO>("expirationDate", DateTime.class, VoucherVO.class);
    public static final BasicProperty<String, VoucherVO> EXPIRATION_DATE_COMMENTS = new BasicProperty<String, VoucherVO>("expirationDateComments", String.class, VoucherVO.class);
    public static final BasicProperty<VoucherPackVO, VoucherVO> PACK = new BasicProperty<VoucherPackVO, VoucherVO>("pack", VoucherPackVO.class, VoucherVO.class);
    /**
     * REDEEM_BY and REDEEMER are separate properties of the same BasicUserVO type, each with its
     * own accessors, so setting one leaves the other as it was.
     */
    public static final BasicProperty<BasicUserVO, VoucherVO> REDEEM_BY = new BasicProperty<BasicUserVO, VoucherVO>("redeemBy", BasicUserVO.class, VoucherVO.class);
    public static final BasicProperty<DateTime, VoucherVO> REDEEM_DATE = new BasicProperty<DateTime, VoucherVO>("redeemDate", DateTime.class, VoucherVO.class);
    public static final BasicProperty<BasicUserVO, VoucherVO> REDEEMER = new BasicProperty<BasicUserVO, VoucherVO>("redeemer", BasicUserVO.class, VoucherVO.class);
    /**
     * Status values come from VoucherStatus, where only OPEN and PENDING count as actually open.
     */
    public static final BasicProperty<VoucherStatus, VoucherVO> STATUS = new BasicProperty<VoucherStatus, VoucherVO>("status", VoucherStatus.class, VoucherVO.class);
    public static final BasicProperty<String, VoucherVO> TOKEN = new BasicProperty<String, VoucherVO>("token", String.class, VoucherVO.class);

    public VoucherVO() {
    }

    /**
     * Builds a voucher that carries only its id, by handing it to the EntityVO constructor.
     */
    public VoucherVO(final Long id) {
        super(id);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public String getExpirationDateComments() {
        return get(EXPIRATION_DATE_COMMENTS);
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        set(EXPIRATION_DATE_COMMENTS, expirationDateComments);
    }

    public VoucherPackVO getPack() {
        return get(PACK);
    }

    public void setPack(final VoucherPackVO pack) {
        set(PACK, pack);
    }

    public BasicUserVO getRedeemBy() {
        return get(REDEEM_BY);
    }

    public void setRedeemBy(final BasicUserVO redeemBy) {
        set(REDEEM_BY, redeemBy);
    }

    public DateTime getRedeemDate() {
        return get(REDEEM_DATE);
    }

    public void setRedeemDate(final DateTime redeemDate) {
        set(REDEEM_DATE, redeemDate);
    }

    public BasicUserVO getRedeemer() {
        return get(REDEEMER);
    }

    public void setRedeemer(final BasicUserVO redeemer) {
        set(REDEEMER, redeemer);
    }

    public VoucherStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final VoucherStatus status) {
        set(STATUS, status);
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(final String token) {
        set(TOKEN, token);
    }
}
