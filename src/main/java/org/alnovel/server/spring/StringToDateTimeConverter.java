/*
 * Spring converter from request strings to DateTime; any failure from DateTime.parse is rethrown
 * as a CoercionException that keeps the original cause.
 */
package org.alnovel.server.spring;

import org.alnovel.utils.DateTime;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.core.convert.converter.Converter;

public class StringToDateTimeConverter implements Converter<String, DateTime> {

    @Override
    public DateTime convert(final String source) {
        try {
            return DateTime.parse(source);
        } catch (Exception e) {
            throw new CoercionException(e);
        }
    }
}
