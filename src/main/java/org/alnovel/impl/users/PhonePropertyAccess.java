/*
 * Exposes one string value of a PhoneDTO to validation, reported under a parent property's name.
 */
package org.alnovel.impl.users;

import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.model.users.phones.PhoneDTO;

public class PhonePropertyAccess extends BasePropertyAccess {
	private org.alnovel.model.Property<?, ?> parentProperty;
	private org.alnovel.model.Property<String, PhoneDTO> property;
	private PhoneDTO dto;

	public PhonePropertyAccess(org.alnovel.model.Property<?, ?> parentProperty, org.alnovel.model.Property<String, PhoneDTO> property,
			PhoneDTO dto) {
		this.parentProperty = parentProperty;
		this.property = property;
		this.dto = dto;
	}

	@Override
	public Object get(Object object) {
		// The argument is ignored, and the value always comes from the held DTO.
		return dto.get(property);
	}

	@Override
	public String getPropertyName() {
		// Uses the parent's name rather than that of the inner phone property.
		return parentProperty.getName();
	}
}
