/*
 * Carries the editable settings of a voucher configuration as properties behind static
 * BasicProperty descriptors, each reached through a getter and setter pair that calls the
 * inherited get or set. It links a currency with two transfer types, one for buying and one for
 * redeeming. It also holds a notification lead time in days, a mask string and two display flags.
 * Unlike the voucher configuration value object, it declares no constructors and no ordering.
 */
package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data transfer object for voucher configuration.
 */
public class VoucherConfigurationDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * BUY_TYPE and REDEEM_TYPE have the same value type and differ only by their property names,
     * buyType and redeemType.
     */
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDTO> BUY_TYPE = new BasicProperty<TransferTypeVO, VoucherConfigurationDTO>("buyType", TransferTypeVO.class, VoucherConfigurationDTO.class);
    public static final BasicProperty<CurrencyVO, VoucherConfigurationDTO> CURRENCY = new BasicProperty<CurrencyVO, VoucherConfigurationDTO>("currency", CurrencyVO.class, VoucherConfigurationDTO.class);
    /**
     * Unlike the boolean flags, the getter and setter for this property keep the boxed Integer, so
     * null can be set and is not unboxed on read.
     */
    public static final BasicProperty<Integer, VoucherConfigurationDTO> DAYS_BEFORE_EXPIRATION_TO_NOTIFY = new BasicProperty<Integer, VoucherConfigurationDTO>("daysBeforeExpirationToNotify", Integer.class, VoucherConfigurationDTO.class);
    public static final BasicProperty<String, VoucherConfigurationDTO> MASK = new BasicProperty<String, VoucherConfigurationDTO>("mask", String.class, VoucherConfigurationDTO.class);
    public static final BasicProperty<TransferTypeVO, VoucherConfigurationDTO> REDEEM_TYPE = new BasicProperty<TransferTypeVO, VoucherConfigurationDTO>("redeemType", TransferTypeVO.class, VoucherConfigurationDTO.class);
    /**
     * Both display flags pass an extra false argument to their descriptors and are exposed as
     * primitive booleans, so every read unboxes the stored Boolean.
     */
    public static final BasicProperty<Boolean, VoucherConfigurationDTO> SHOW_PLAIN_TOKEN = new BasicProperty<Boolean, VoucherConfigurationDTO>("showPlainToken", Boolean.class, VoucherConfigurationDTO.class, false);
    public static final BasicProperty<Boolean, VoucherConfigurationDTO> SHOW_QR_CODE = new BasicProperty<Boolean, VoucherConfigurationDTO>("showQrCode", Boolean.class, VoucherConfigurationDTO.class, false);

    public TransferTypeVO getBuyType() {
        return get(BUY_TYPE);
    }

    public void setBuyType(final TransferTypeVO buyType) {
        set(BUY_TYPE, buyType);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public Integer getDaysBeforeExpirationToNotify() {
        return get(DAYS_BEFORE_EXPIRATION_TO_NOTIFY);
    }

    public void setDaysBeforeExpirationToNotify(final Integer daysBeforeExpirationToNotify) {
        set(DAYS_BEFORE_EXPIRATION_TO_NOTIFY, daysBeforeExpirationToNotify);
    }

    public String getMask() {
        return get(MASK);
    }

    public void setMask(final String mask) {
        set(MASK, mask);
    }

    public TransferTypeVO getRedeemType() {
        return get(REDEEM_TYPE);
    }

    public void setRedeemType(final TransferTypeVO redeemType) {
        set(REDEEM_TYPE, redeemType);
    }

    /**
     * Unboxes the Boolean from get, so a null value there would throw NullPointerException.
     */
    public boolean isShowPlainToken() {
        return get(SHOW_PLAIN_TOKEN);
    }

    public void setShowPlainToken(final boolean showPlainToken) {
        set(SHOW_PLAIN_TOKEN, showPlainToken);
    }

    public boolean isShowQrCode() {
        return get(SHOW_QR_CODE);
    }

    public void setShowQrCode(final boolean showQrCode) {
        set(SHOW_QR_CODE, showQrCode);
    }
}
