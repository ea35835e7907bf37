/*
 * Extends BasePaymentData with a recurring payment's list of occurrences and a flag named for
 * processing failed ones. Each accessor passes its constant to the inherited get or set.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Data for recurring payment.
 */
public class RecurringPaymentData extends BasePaymentData {

    private static final long serialVersionUID = 1L;

    /**
     * Built with an extra false argument, unlike the OCCURRENCES list property.
     */
    public static final BasicProperty<Boolean, RecurringPaymentData> CAN_PROCESS_FAILED = new BasicProperty<Boolean, RecurringPaymentData>("canProcessFailed", Boolean.class, RecurringPaymentData.class, false);
    /**
     * Each element is a RecurringPaymentOccurrenceVO, whose status is PROCESSED or FAILED.
     */
    public static final ListProperty<RecurringPaymentOccurrenceVO, RecurringPaymentData> OCCURRENCES = new ListProperty<RecurringPaymentOccurrenceVO, RecurringPaymentData>("occurrences", RecurringPaymentOccurrenceVO.class, RecurringPaymentData.class);

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException.
     */
    public boolean isCanProcessFailed() {
        return get(CAN_PROCESS_FAILED);
    }

    public void setCanProcessFailed(final boolean canProcessFailed) {
        set(CAN_PROCESS_FAILED, canProcessFailed);
    }

    public List<RecurringPaymentOccurrenceVO> getOccurrences() {
        return get(OCCURRENCES);
    }

    public void setOccurrences(final List<RecurringPaymentOccurrenceVO> occurrences) {
        set(OCCURRENCES, occurrences);
    }
}
