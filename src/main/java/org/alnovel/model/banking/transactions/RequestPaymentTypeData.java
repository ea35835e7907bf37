/*
 * Extends the base payment type data with two expiration settings for payment requests: a default
 * expiration date and a flag for hiding the expiration date.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Data for request payment type.
 */
public class RequestPaymentTypeData extends BasePaymentTypeData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, RequestPaymentTypeData> DEFAULT_EXPIRATION_DATE = new BasicProperty<DateTime, RequestPaymentTypeData>("defaultExpirationDate", DateTime.class, RequestPaymentTypeData.class);
    /**
     * The trailing false goes with a primitive boolean getter, so isHideExpirationDate needs a
     * non-null stored value to avoid a NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, RequestPaymentTypeData> HIDE_EXPIRATION_DATE = new BasicProperty<Boolean, RequestPaymentTypeData>("hideExpirationDate", Boolean.class, RequestPaymentTypeData.class, false);

    public DateTime getDefaultExpirationDate() {
        return get(DEFAULT_EXPIRATION_DATE);
    }

    public void setDefaultExpirationDate(final DateTime defaultExpirationDate) {
        set(DEFAULT_EXPIRATION_DATE, defaultExpirationDate);
    }

    public boolean isHideExpirationDate() {
        return get(HIDE_EXPIRATION_DATE);
    }

    public void setHideExpirationDate(final boolean hideExpirationDate) {
        set(HIDE_EXPIRATION_DATE, hideExpirationDate);
    }
}
