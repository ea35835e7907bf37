/*
 * Spring converter bound to one valued enum class, chosen at construction and cast without a
 * check; each string is looked up through ValuedEnumHelper.valueOf for that class.
 */
package org.alnovel.server.spring;

import org.alnovel.server.rest.ValuedEnum;
import org.alnovel.server.rest.ValuedEnumHelper;
import org.springframework.core.convert.converter.Converter;

public class StringToValuedEnumConverter<E extends Enum<E> & ValuedEnum> implements Converter<String, ValuedEnum> {

	private Class<E> type;

	public StringToValuedEnumConverter(final Class<?> type) {
		this.type = (Class<E>) type;
	}

	@Override
	public ValuedEnum convert(final String source) {
		return ValuedEnumHelper.valueOf(type, source);
	}
}
