/*
 * A base alert with a date and a text, which SystemAlertVO extends with a network and a type. Both
 * values are kept under their property constants and accessed through the inherited get and set.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an alert.
 */
public class AlertVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, AlertVO> DATE = new BasicProperty<DateTime, AlertVO>("date", DateTime.class, AlertVO.class);
    public static final BasicProperty<String, AlertVO> TEXT = new BasicProperty<String, AlertVO>("text", String.class, AlertVO.class);

    public DateTime getDate() {
        return get(DATE);
    }

    public String getText() {
        return get(TEXT);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setText(final String text) {
        set(TEXT, text);
    }
}
