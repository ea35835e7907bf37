/*
 * Converts phones to PhoneDTO. After the base fill, it adds a formatted number when the source is
 * a Phone.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.Phone;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.users.phones.PhoneDTO;
import org.springframework.stereotype.Component;

@Component
public class PhoneDTOConverter extends ObjectConverter<PhoneDTO> {

	public PhoneDTOConverter() {
		super(PhoneDTO.class);
	}

	@Override
	protected void fill(Object source, PhoneDTO vo, Object[] excludingProperties, InvocationContext.ConversionContext context) {
		// The base fill runs first, so the formatted number is the last value written. Sources
		// that are not a Phone get only the base fill.
		super.fill(source, vo, excludingProperties, context);
		if (source instanceof Phone) {
			Phone phone = (Phone) source;
			vo.setFormattedNumber(getFormatter().format(phone));
		}
	}
}
