/*
 * Extends the base payment data with permission flags for a scheduled payment. Three single
 * booleans cover block, unblock and settle, and two lists of booleans cover processing and
 * settling installments. The single flags are read as primitives and the list flags as
 * List<Boolean>.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Data for scheduled payment.
 */
public class ScheduledPaymentData extends BasePaymentData {

    private static final long serialVersionUID = 1L;

    /**
     * Each single flag is declared with a trailing false and read through a primitive getter, so
     * its stored value must be non-null, since Java unboxing of null throws NullPointerException.
     */
    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_BLOCK = new BasicProperty<Boolean, ScheduledPaymentData>("canBlock", Boolean.class, ScheduledPaymentData.class, false);
    /**
     * The elements carry no installment identifier, so a reader can relate each Boolean to an
     * installment only by its position in the list. As far as this class goes, the list and its
     * elements may be null.
     */
    public static final ListProperty<Boolean, ScheduledPaymentData> CAN_PROCESS_INSTALLMENT = new ListProperty<Boolean, ScheduledPaymentData>("canProcessInstallment", Boolean.class, ScheduledPaymentData.class);
    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_SETTLE = new BasicProperty<Boolean, ScheduledPaymentData>("canSettle", Boolean.class, ScheduledPaymentData.class, false);
    public static final ListProperty<Boolean, ScheduledPaymentData> CAN_SETTLE_INSTALLMENT = new ListProperty<Boolean, ScheduledPaymentData>("canSettleInstallment", Boolean.class, ScheduledPaymentData.class);
    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_UNBLOCK = new BasicProperty<Boolean, ScheduledPaymentData>("canUnblock", Boolean.class, ScheduledPaymentData.class, false);

    public boolean isCanBlock() {
        return get(CAN_BLOCK);
    }

    public void setCanBlock(final boolean canBlock) {
        set(CAN_BLOCK, canBlock);
    }

    public List<Boolean> getCanProcessInstallment() {
        return get(CAN_PROCESS_INSTALLMENT);
    }

    public void setCanProcessInstallment(final List<Boolean> canProcessInstallment) {
        set(CAN_PROCESS_INSTALLMENT, canProcessInstallment);
    }

    public boolean isCanSettle() {
        return get(CAN_SETTLE);
    }

    public void setCanSettle(final boolean canSettle) {
        set(CAN_SETTLE, canSettle);
    }

    public List<Boolean> getCanSettleInstallment() {
        return get(CAN_SETTLE_INSTALLMENT);
    }

    public void setCanSettleInstallment(final List<Boolean> canSettleInstallment) {
        set(CAN_SETTLE_INSTALLMENT, canSettleInstallment);
    }

    public boolean isCanUnblock() {
        return get(CAN_UNBLOCK);
    }

    public void setCanUnblock(final boolean canUnblock) {
        set(CAN_UNBLOCK, canUnblock);
    }
}
