/*
 * Value object for one SMS, built on EntityVO, storing its date, text and phone number under
 * static property descriptors. Values are read and written through the inherited get and set.
 * OutboundSmsMessageVO extends it with a status, so outbound messages share these three values.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an SMS message.
 */
public class SmsMessageVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * DATE uses the DateTime type from org.alnovel.utils, not a java.time class.
     */
    public static final BasicProperty<DateTime, SmsMessageVO> DATE = new BasicProperty<DateTime, SmsMessageVO>("date", DateTime.class, SmsMessageVO.class);
    public static final BasicProperty<String, SmsMessageVO> MESSAGE = new BasicProperty<String, SmsMessageVO>("message", String.class, SmsMessageVO.class);
    public static final BasicProperty<String, SmsMessageVO> PHONE_NUMBER = new BasicProperty<String, SmsMessageVO>("phoneNumber", String.class, SmsMessageVO.class);

    public DateTime getDate() {
        return get(DATE);
    }

    public String getMessage() {
        return get(MESSAGE);
    }

    public String getPhoneNumber() {
        return get(PHONE_NUMBER);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setMessage(final String message) {
        set(MESSAGE, message);
    }

    public void setPhoneNumber(final String phoneNumber) {
        set(PHONE_NUMBER, phoneNumber);
    }
}
