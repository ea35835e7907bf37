/*
 * Query parameters for SMS messages that add a mobile phone filter and a date period to
 * QueryParameters. OutboundSmsQuery builds on it with a set of statuses. Both values sit under
 * property descriptors behind the inherited get and set.
 */
package org.alnovel.model.messaging.messages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for SMS messages.
 */
public class SmsQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The query names its phone filter mobilePhone, while SmsMessageVO names the matching value
     * phoneNumber; the descriptor names differ.
     */
    public static final BasicProperty<String, SmsQuery> MOBILE_PHONE = new BasicProperty<String, SmsQuery>("mobilePhone", String.class, SmsQuery.class);
    public static final BasicProperty<DatePeriodDTO, SmsQuery> PERIOD = new BasicProperty<DatePeriodDTO, SmsQuery>("period", DatePeriodDTO.class, SmsQuery.class);

    public String getMobilePhone() {
        return get(MOBILE_PHONE);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public void setMobilePhone(final String mobilePhone) {
        set(MOBILE_PHONE, mobilePhone);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }
}
