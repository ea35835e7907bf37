/*
 * Registers the converter for custom field value DTOs; all filling is done by the base custom
 * field value model converter.
 */
package org.alnovel.impl.system;

import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.springframework.stereotype.Component;

@Component
public class CustomFieldValueDTOConverter extends BaseCustomFieldValueModelConverter<CustomFieldValueDTO> {

	public CustomFieldValueDTOConverter() {
		super(CustomFieldValueDTO.class);
	}
}
