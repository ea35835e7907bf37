/*
 * Extends TransactionEntryVO with a recurring payment's next occurrence date and its
 * RecurringPaymentStatus. A second public constant at the end of the class refers to the same date
 * property object, so it reads and writes the same value.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Value object for recurring payment entry.
 */
public class RecurringPaymentEntryVO extends TransactionEntryVO {

    /**
     * Serialization version; changing it makes objects written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Must stay declared before the alias constant that is initialized from it. Moving it below
     * would be an illegal forward reference and would not compile.
     */
    public static final BasicProperty<DateTime, RecurringPaymentEntryVO> NEXT_OCCURRENCE_DATE = new BasicProperty<DateTime, RecurringPaymentEntryVO>("nextOccurrenceDate", DateTime.class, RecurringPaymentEntryVO.class);
    public static final BasicProperty<RecurringPaymentStatus, RecurringPaymentEntryVO> STATUS = new BasicProperty<RecurringPaymentStatus, RecurringPaymentEntryVO>("status", RecurringPaymentStatus.class, RecurringPaymentEntryVO.class);

    public DateTime getNextOccurrenceDate() {
        return get(NEXT_OCCURRENCE_DATE);
    }

    public void setNextOccurrenceDate(final DateTime nextOccurrenceDate) {
        set(NEXT_OCCURRENCE_DATE, nextOccurrenceDate);
    }

    /**
     * Boxed RecurringPaymentStatus; null unless set, since no default is given.
     */
    public RecurringPaymentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final RecurringPaymentStatus status) {
        set(STATUS, status);
    }

    /**
     * Same as {@link #NEXT_OCCURRENCE_DATE}
     */
    public static final BasicProperty<DateTime, RecurringPaymentEntryVO> NEXT_OCURRENCE_DATE = NEXT_OCCURRENCE_DATE;
}
