/*
 * Carries the input for a recurring payment on top of PerformBasePaymentDTO: when the first
 * occurrence happens, how far apart occurrences are, and how many there are. Every accessor reads
 * or writes one BasicProperty constant through the inherited get and set.
 * RecurringPaymentPreviewVO nests an instance of this class as its recurringPayment property.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for perform recurring payment.
 */
public class PerformRecurringPaymentDTO extends PerformBasePaymentDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, PerformRecurringPaymentDTO> FIRST_OCCURRENCE_DATE = new BasicProperty<DateTime, PerformRecurringPaymentDTO>("firstOccurrenceDate", DateTime.class, PerformRecurringPaymentDTO.class);
    /**
     * Nothing in this class ties this flag to FIRST_OCCURRENCE_DATE; both can be set at once, and
     * the class applies no rule between them.
     */
    public static final BasicProperty<Boolean, PerformRecurringPaymentDTO> FIRST_OCCURRENCE_IS_NOW = new BasicProperty<Boolean, PerformRecurringPaymentDTO>("firstOccurrenceIsNow", Boolean.class, PerformRecurringPaymentDTO.class, false);
    public static final BasicProperty<TimeIntervalDTO, PerformRecurringPaymentDTO> OCCURRENCE_INTERVAL = new BasicProperty<TimeIntervalDTO, PerformRecurringPaymentDTO>("occurrenceInterval", TimeIntervalDTO.class, PerformRecurringPaymentDTO.class);
    /**
     * Kept apart from UNTIL_CANCELED with no check between them, so a count and the flag set to
     * true can coexist on one object.
     */
    public static final BasicProperty<Integer, PerformRecurringPaymentDTO> OCCURRENCES_COUNT = new BasicProperty<Integer, PerformRecurringPaymentDTO>("occurrencesCount", Integer.class, PerformRecurringPaymentDTO.class);
    public static final BasicProperty<Boolean, PerformRecurringPaymentDTO> UNTIL_CANCELED = new BasicProperty<Boolean, PerformRecurringPaymentDTO>("untilCanceled", Boolean.class, PerformRecurringPaymentDTO.class, false);

    public DateTime getFirstOccurrenceDate() {
        return get(FIRST_OCCURRENCE_DATE);
    }

    public void setFirstOccurrenceDate(final DateTime firstOccurrenceDate) {
        set(FIRST_OCCURRENCE_DATE, firstOccurrenceDate);
    }

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException rather than
     * read as false.
     */
    public boolean isFirstOccurrenceIsNow() {
        return get(FIRST_OCCURRENCE_IS_NOW);
    }

    public void setFirstOccurrenceIsNow(final boolean firstOccurrenceIsNow) {
        set(FIRST_OCCURRENCE_IS_NOW, firstOccurrenceIsNow);
    }

    public TimeIntervalDTO getOccurrenceInterval() {
        return get(OCCURRENCE_INTERVAL);
    }

    public void setOccurrenceInterval(final TimeIntervalDTO occurrenceInterval) {
        set(OCCURRENCE_INTERVAL, occurrenceInterval);
    }

    /**
     * Boxed Integer with no range check in the setter, so null, zero or negative counts are stored
     * as given.
     */
    public Integer getOccurrencesCount() {
        return get(OCCURRENCES_COUNT);
    }

    public void setOccurrencesCount(final Integer occurrencesCount) {
        set(OCCURRENCES_COUNT, occurrencesCount);
    }

    /**
     * Same unboxing as isFirstOccurrenceIsNow.
     */
    public boolean isUntilCanceled() {
        return get(UNTIL_CANCELED);
    }

    public void setUntilCanceled(final boolean untilCanceled) {
        set(UNTIL_CANCELED, untilCanceled);
    }
}
