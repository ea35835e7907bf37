/*
 * Holds a date together with the notification date format to apply to it. Only getters are
 * exposed, and the no-argument constructor leaves both fields null.
 */
package org.alnovel.impl.utils.formatting;

import java.util.Date;

import org.alnovel.impl.utils.notifications.NotificationDateFormat;

public class FormattedDate {

    private Date date;
    private NotificationDateFormat format;

    public FormattedDate() {
    }

    public FormattedDate(final Date date, final NotificationDateFormat format) {
        this.date = date;
        this.format = format;
    }

    public Date getDate() {
        return date;
    }

    public NotificationDateFormat getFormat() {
        return format;
    }

}
