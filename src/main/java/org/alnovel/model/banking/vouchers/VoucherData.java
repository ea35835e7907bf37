/*
 * Describes one voucher together with the payments that bought and redeemed it, its redeem date, a
 * confirmation-password input and five boolean flags for allowed actions and display. Values are
 * typed Bean properties on top of BasicVoucherData. Every flag property is built with false as an
 * extra argument and is read through a primitive boolean getter.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.utils.DateTime;

/**
 * Data for voucher.
 */
public class VoucherData extends BasicVoucherData {

    private static final long serialVersionUID = 1L;

    /**
     * BUY and REDEEM share the PaymentVO type, so only the key tells the buying payment from the
     * redeeming one. Swapping the constants in a getter would still compile.
     */
    public static final BasicProperty<PaymentVO, VoucherData> BUY = new BasicProperty<PaymentVO, VoucherData>("buy", PaymentVO.class, VoucherData.class);
    /**
     * Each of the five Boolean properties gets false as an extra argument and is read by an
     * is-getter returning primitive boolean. That getter unboxes the stored value, so a null there
     * would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, VoucherData> CAN_CANCEL = new BasicProperty<Boolean, VoucherData>("canCancel", Boolean.class, VoucherData.class, false);
    public static final BasicProperty<Boolean, VoucherData> CAN_CHANGE_EXPIRATION_DATE = new BasicProperty<Boolean, VoucherData>("canChangeExpirationDate", Boolean.class, VoucherData.class, false);
    /**
     * Same PasswordInputDTO type and property name as in GenerateVouchersData, but a separate
     * constant owned by this class.
     */
    public static final BasicProperty<PasswordInputDTO, VoucherData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, VoucherData>("confirmationPasswordInput", PasswordInputDTO.class, VoucherData.class);
    public static final BasicProperty<PaymentVO, VoucherData> REDEEM = new BasicProperty<PaymentVO, VoucherData>("redeem", PaymentVO.class, VoucherData.class);
    /**
     * Held as a ready-made boolean; nothing in this class compares dates to derive it.
     */
    public static final BasicProperty<Boolean, VoucherData> REDEEM_AFTER_DATE_REACHED = new BasicProperty<Boolean, VoucherData>("redeemAfterDateReached", Boolean.class, VoucherData.class, false);
    /**
     * REDEEM_DATE is a DateTime with no extra argument and a reference-typed getter, so unlike the
     * flags it can stay unset.
     */
    public static final BasicProperty<DateTime, VoucherData> REDEEM_DATE = new BasicProperty<DateTime, VoucherData>("redeemDate", DateTime.class, VoucherData.class);
    public static final BasicProperty<Boolean, VoucherData> SHOW_CONFIGURATION = new BasicProperty<Boolean, VoucherData>("showConfiguration", Boolean.class, VoucherData.class, false);
    public static final BasicProperty<Boolean, VoucherData> SHOW_QR_CODE = new BasicProperty<Boolean, VoucherData>("showQrCode", Boolean.class, VoucherData.class, false);
    public static final BasicProperty<VoucherVO, VoucherData> VOUCHER = new BasicProperty<VoucherVO, VoucherData>("voucher", VoucherVO.class, VoucherData.class);

    public PaymentVO getBuy() {
        return get(BUY);
    }

    public void setBuy(final PaymentVO buy) {
        set(BUY, buy);
    }

    /**
     * The primitive return unboxes the Boolean from get, so this depends on CAN_CANCEL never
     * holding null.
     */
    public boolean isCanCancel() {
        return get(CAN_CANCEL);
    }

    /**
     * The primitive parameter is boxed before set, so this setter can never store null.
     */
    public void setCanCancel(final boolean canCancel) {
        set(CAN_CANCEL, canCancel);
    }

    public boolean isCanChangeExpirationDate() {
        return get(CAN_CHANGE_EXPIRATION_DATE);
    }

    public void setCanChangeExpirationDate(final boolean canChangeExpirationDate) {
        set(CAN_CHANGE_EXPIRATION_DATE, canChangeExpirationDate);
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public PaymentVO getRedeem() {
        return get(REDEEM);
    }

    public void setRedeem(final PaymentVO redeem) {
        set(REDEEM, redeem);
    }

    public boolean isRedeemAfterDateReached() {
        return get(REDEEM_AFTER_DATE_REACHED);
    }

    public void setRedeemAfterDateReached(final boolean redeemAfterDateReached) {
        set(REDEEM_AFTER_DATE_REACHED, redeemAfterDateReached);
    }

    public DateTime getRedeemDate() {
        return get(REDEEM_DATE);
    }

    public void setRedeemDate(final DateTime redeemDate) {
        set(REDEEM_DATE, redeemDate);
    }

    public boolean isShowConfiguration() {
        return get(SHOW_CONFIGURATION);
    }

    public void setShowConfiguration(final boolean showConfiguration) {
        set(SHOW_CONFIGURATION, showConfiguration);
    }

    public boolean isShowQrCode() {
        return get(SHOW_QR_CODE);
    }

    public void setShowQrCode(final boolean showQrCode) {
        set(SHOW_QR_CODE, showQrCode);
    }

    public VoucherVO getVoucher() {
        return get(VOUCHER);
    }

    public void setVoucher(final VoucherVO voucher) {
        set(VOUCHER, voucher);
    }
}
