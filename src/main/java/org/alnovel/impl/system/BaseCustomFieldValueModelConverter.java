/*
 * Converts custom field value entities into ICustomFieldValue models. For a CustomFieldValue
 * source, the generic property copy skips the value properties in
 * CustomFieldValueHandler.VALUE_PROPERTIES plus any caller exclusions. The handler then reads the
 * typed value for the field and writes it onto the model. Any other source is filled by the plain
 * ObjectConverter logic.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.utils.coercion.CoercionException;
import org.springframework.beans.factory.annotation.Autowired;

public class BaseCustomFieldValueModelConverter<T extends ICustomFieldValue<?, ?>> extends ObjectConverter<T> {

	@Autowired
	protected TranslationHandler translationHandler;
	@Autowired
	protected ConfigurationHandler configurationHandler;

	@Autowired
	private CustomFieldValueHandler customFieldValueHandler;

	public BaseCustomFieldValueModelConverter(final Class<T> modelType) {
		super(modelType);
	}

	@Override
	protected void fill(final Object source, final T result, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
		if (source instanceof CustomFieldValue) {
			final CustomFieldValue<?, ?, ?, ?> customFieldValue = (CustomFieldValue<?, ?, ?, ?>) source;
			final CustomField<?, ?, ?> field = customFieldValue.getField();

			// Copied into a new list so the shared VALUE_PROPERTIES collection is not modified
			// when the caller's exclusions are appended.
			final List<Object> props = new ArrayList<Object>(CustomFieldValueHandler.VALUE_PROPERTIES);
			if (excludingProperties != null) {
				CollectionUtils.addAll(props, excludingProperties);
			}
			super.fill(source, result, props.toArray(), context);
			// Get the value and set it on the model
			try {
				// A CoercionException leaves the model without its value while keeping the other
				// copied properties.
				final Object value = customFieldValueHandler.getValue(field, source, false);
				customFieldValueHandler.setModelValue(field, value, result);
			} catch (final CoercionException e) {
				// Ignore
			}
		} else {
			super.fill(source, result, excludingProperties, context);
		}
	}

}
