package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Data for prepare easy invoice.
 */
public class PrepareEasyInvoiceData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, PrepareEasyInvoiceData> AMOUNT = new BasicProperty<BigDecimal, PrepareEasyInvoiceData>("amount", BigDecimal.class, PrepareEasyInvoiceData.class);
    public static final BasicProperty<UserDetailedVO, PrepareEasyInvoiceData> TO = new BasicProperty<UserDetailedVO, PrepareEasyInvoiceData>("to", UserDetailedVO.class, PrepareEasyInvoiceData.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public UserDetailedVO getTo() {
        return get(TO);
    }

    public void setTo(final UserDetailedVO to) {
        set(TO, to);
    }
}
