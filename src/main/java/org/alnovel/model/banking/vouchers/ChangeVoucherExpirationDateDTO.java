/*
 * Holds the input for changing a voucher's expiration date: which voucher, the new date, free-text
 * comments and a confirmation password. Every value lives in the Bean base class under one of the
 * static property constants. Each getter and setter pair passes the same constant to get and set,
 * so both address one entry.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for change voucher expiration date.
 */
public class ChangeVoucherExpirationDateDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs a name string with the value class and this owning class. The generic
     * parameters let get return the declared type without casts, so getConfirmationPassword yields
     * a String directly.
     */
    public static final BasicProperty<String, ChangeVoucherExpirationDateDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ChangeVoucherExpirationDateDTO>("confirmationPassword", String.class, ChangeVoucherExpirationDateDTO.class);
    public static final BasicProperty<String, ChangeVoucherExpirationDateDTO> EXPIRATION_DATE_COMMENTS = new BasicProperty<String, ChangeVoucherExpirationDateDTO>("expirationDateComments", String.class, ChangeVoucherExpirationDateDTO.class);
    public static final BasicProperty<DateTime, ChangeVoucherExpirationDateDTO> NEW_EXPIRATION_DATE = new BasicProperty<DateTime, ChangeVoucherExpirationDateDTO>("newExpirationDate", DateTime.class, ChangeVoucherExpirationDateDTO.class);
    /**
     * The voucher is referenced through VoucherVO, the same type that VoucherBarcodeParams and
     * VoucherData use to point at a voucher.
     */
    public static final BasicProperty<VoucherVO, ChangeVoucherExpirationDateDTO> VOUCHER = new BasicProperty<VoucherVO, ChangeVoucherExpirationDateDTO>("voucher", VoucherVO.class, ChangeVoucherExpirationDateDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public String getExpirationDateComments() {
        return get(EXPIRATION_DATE_COMMENTS);
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        set(EXPIRATION_DATE_COMMENTS, expirationDateComments);
    }

    public DateTime getNewExpirationDate() {
        return get(NEW_EXPIRATION_DATE);
    }

    public void setNewExpirationDate(final DateTime newExpirationDate) {
        set(NEW_EXPIRATION_DATE, newExpirationDate);
    }

    public VoucherVO getVoucher() {
        return get(VOUCHER);
    }

    public void setVoucher(final VoucherVO voucher) {
        set(VOUCHER, voucher);
    }
}
