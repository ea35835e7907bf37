/*
 * Two constants that each hold a fixed time of day: BEGIN is 00:00:00.000 and END is 23:59:59.999.
 * applyTo writes that time onto a given DateTime through setHMSM.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.utils.DateTime;

/**
 * Configuration object for differing from the beginning or end of the day
 */
public enum HourMode {
    BEGIN(0, 0, 0, 0), END(23, 59, 59, 999);
    
    private final int defaultHour;
    private final int defaultMinute;
    private final int defaultSecond;
    private final int defaultMillisecond;
    
    private HourMode(int defaultHour, int defaultMinute, int defaultSecond, int defaultMillisecond) {
        this.defaultHour = defaultHour;
        this.defaultMinute = defaultMinute;
        this.defaultSecond = defaultSecond;
        this.defaultMillisecond = defaultMillisecond;
    }
    
    /**
     * Returns the same instance it was given, not a new one, and passes null through as null.
     */
    public DateTime applyTo(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        dateTime.setHMSM(defaultHour, defaultMinute, defaultSecond, defaultMillisecond);
        return dateTime;
    }
    
    public int defaultHour() {
        return defaultHour;
    }
    
    public int defaultMillisecond() {
        return defaultMillisecond;
    }
    
    public int defaultMinute() {
        return defaultMinute;
    }
    
    public int defaultSecond() {
        return defaultSecond;
    }
    
}
