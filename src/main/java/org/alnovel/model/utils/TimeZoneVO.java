/*
 * Carries a time zone as two strings, its id and its offset text, through the ID and OFFSET bean
 * descriptors. Nothing here computes or checks the offset, so it holds whatever the producer set.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A time zone, by its id, with its current offset from UTC as text
 */
public class TimeZoneVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TimeZoneVO> ID = new BasicProperty<String, TimeZoneVO>("id", String.class, TimeZoneVO.class);
    public static final BasicProperty<String, TimeZoneVO> OFFSET = new BasicProperty<String, TimeZoneVO>("offset", String.class, TimeZoneVO.class);

    public String getId() {
        return get(ID);
    }

    public String getOffset() {
        return get(OFFSET);
    }

    public void setId(final String id) {
        set(ID, id);
    }

    public void setOffset(final String offset) {
        set(OFFSET, offset);
    }
}
