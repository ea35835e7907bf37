/*
 * Collects what is needed to create vouchers: the voucher type, how many, the amount and a
 * confirmation password, all stored as typed Bean properties. GenerateVouchersDTO inherits all
 * four without adding any, and GenerateVouchersData carries one as its dto.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;

/**
 * Data transfer object for create vouchers.
 */
public class CreateVouchersDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, CreateVouchersDTO> AMOUNT = new BasicProperty<BigDecimal, CreateVouchersDTO>("amount", BigDecimal.class, CreateVouchersDTO.class);
    public static final BasicProperty<String, CreateVouchersDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, CreateVouchersDTO>("confirmationPassword", String.class, CreateVouchersDTO.class);
    /**
     * COUNT is the only property here given an extra argument, 0, and the only one read through a
     * primitive getter. getCount unboxes the stored Integer, which would throw
     * NullPointerException if that value were null.
     */
    public static final BasicProperty<Integer, CreateVouchersDTO> COUNT = new BasicProperty<Integer, CreateVouchersDTO>("count", Integer.class, CreateVouchersDTO.class, 0);
    public static final BasicProperty<VoucherTypeVO, CreateVouchersDTO> TYPE = new BasicProperty<VoucherTypeVO, CreateVouchersDTO>("type", VoucherTypeVO.class, CreateVouchersDTO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public int getCount() {
        return get(COUNT);
    }

    public void setCount(final int count) {
        set(COUNT, count);
    }

    public VoucherTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final VoucherTypeVO type) {
        set(TYPE, type);
    }
}
