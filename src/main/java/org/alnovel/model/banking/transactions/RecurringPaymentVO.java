/*
 * Adds to the base payment value object a recurring payment's scheduling state: the next
 * occurrence date, the interval between occurrences, an occurrence count and the status. Each
 * public static property constant names the key, the value type and the owning class. Each getter
 * and setter passes that constant to the inherited get or set, so the constant is the single place
 * that decides where a value is stored.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for recurring payment.
 */
public class RecurringPaymentVO extends BasePaymentVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, RecurringPaymentVO> NEXT_OCCURRENCE_DATE = new BasicProperty<DateTime, RecurringPaymentVO>("nextOccurrenceDate", DateTime.class, RecurringPaymentVO.class);
    public static final BasicProperty<TimeIntervalDTO, RecurringPaymentVO> OCCURRENCE_INTERVAL = new BasicProperty<TimeIntervalDTO, RecurringPaymentVO>("occurrenceInterval", TimeIntervalDTO.class, RecurringPaymentVO.class);
    /**
     * Exposed as a boxed Integer with no trailing argument, so getOccurrencesCount passes through
     * whatever the inherited get returns, including null, without unboxing.
     */
    public static final BasicProperty<Integer, RecurringPaymentVO> OCCURRENCES_COUNT = new BasicProperty<Integer, RecurringPaymentVO>("occurrencesCount", Integer.class, RecurringPaymentVO.class);
    public static final BasicProperty<RecurringPaymentStatus, RecurringPaymentVO> STATUS = new BasicProperty<RecurringPaymentStatus, RecurringPaymentVO>("status", RecurringPaymentStatus.class, RecurringPaymentVO.class);

    public DateTime getNextOccurrenceDate() {
        return get(NEXT_OCCURRENCE_DATE);
    }

    public void setNextOccurrenceDate(final DateTime nextOccurrenceDate) {
        set(NEXT_OCCURRENCE_DATE, nextOccurrenceDate);
    }

    public TimeIntervalDTO getOccurrenceInterval() {
        return get(OCCURRENCE_INTERVAL);
    }

    public void setOccurrenceInterval(final TimeIntervalDTO occurrenceInterval) {
        set(OCCURRENCE_INTERVAL, occurrenceInterval);
    }

    public Integer getOccurrencesCount() {
        return get(OCCURRENCES_COUNT);
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        set(OCCURRENCES_COUNT, occurrencesCount);
    }

    public RecurringPaymentStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final RecurringPaymentStatus status) {
        set(STATUS, status);
    }
}
