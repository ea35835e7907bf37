/*
 * Converts custom fields into detailed VOs. At startup, initialize indexes every possible-value
 * service bean by the custom field class it serves. For a custom field source, the base fill skips
 * the possible values property, and the VO is then completed by type. Enumerated fields get all
 * their possible values from the matching service, date fields flagged to default to today get the
 * current date, and string fields with a non-blank pattern get their default value masked. Any
 * other source is filled by the base converter only.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class CustomFieldDetailedVOConverter extends EntityVOConverter<CustomFieldDetailedVO> {

	/**
	 * Keyed by custom field class. If two services report the same class, the one visited later in
	 * the bean map replaces the other.
	 */
	private Map<Class<? extends CustomField<?, ?, ?>>, BaseCustomFieldPossibleValueServiceLocal<?, ?, ?>> servicesPerType;

	public CustomFieldDetailedVOConverter() {
		super(CustomFieldDetailedVO.class);
	}

	@PostConstruct
	public void initialize() {
		// Raw types are used because getBeansOfType is given the raw interface class.
		Map<String, BaseCustomFieldPossibleValueServiceLocal> possibleValueServices = getApplicationContext().getBeansOfType(BaseCustomFieldPossibleValueServiceLocal.class);
		servicesPerType = new HashMap<Class<? extends CustomField<?, ?, ?>>, BaseCustomFieldPossibleValueServiceLocal<?, ?, ?>>();
		for (final BaseCustomFieldPossibleValueServiceLocal service : possibleValueServices.values()) {
			servicesPerType.put(service.getCustomFieldClass(), service);
		}
	}

	@Override
	protected void fill(
			final Object source, final CustomFieldDetailedVO result, final Object[] excludingProperties,
			final InvocationContext.ConversionContext context) {
		if (source instanceof CustomField) {
			// Fill the possible values if applicable
			final CustomField<?, ?, ?> customField = (CustomField<?, ?, ?>) source;
			// The caller's exclusions are copied into a new list, so adding one more leaves the
			// passed array unchanged.
			List<Object> props = new ArrayList<Object>();
			if (excludingProperties != null) {
				CollectionUtils.addAll(props, excludingProperties);
			}
			// Possible values are excluded from the base fill because they are filled below, and
			// only for enumerated types.
			props.add(CustomFieldDetailedVO.POSSIBLE_VALUES.getName());
			super.fill(source, result, props.toArray(), context);
			CustomFieldType type = customField.getType();
			if (type.isEnumerated()) {

				@SuppressWarnings("unchecked")
				BaseCustomFieldPossibleValueServiceLocal<?, ?, ?> service = servicesPerType.get(customField.getClass());
				// The lookup uses the entity's runtime class. A class with no registered service
				// fails the conversion instead of returning a VO without possible values.
				if (service == null) {
					throw new IllegalStateException("No " + BaseCustomFieldPossibleValueServiceLocal.class.getSimpleName() + " found for cusom field type " + customField.getClass());
				}
				CustomFieldPossibleValueQuery query = new CustomFieldPossibleValueQuery();
				query.setField(new CustomFieldVO(customField.getId()));
				// An unlimited query returns every possible value of the field, not just the first
				// page.
				query.setUnlimited();
				final List<CustomFieldPossibleValueVO> possibleValues = service.search(query).getPageItems();
				result.setPossibleValues(possibleValues);
			} else if (type == CustomFieldType.DATE && customField.isDefaultDateToday()) {
				// The date is taken at conversion time, so the default follows the day the VO is
				// built.
				result.setDefaultDateValue(conversionHandler.toDateTime(new Date()));
			} else if (type == CustomFieldType.STRING && StringHelper.isNotBlank(result.getPattern())) {
				// Masks the default value
				result.setDefaultStringValue(MaskHelper.applyMask(result.getPattern(), result.getDefaultStringValue()));
			}
		} else {
			// Non-entity sources keep the caller's exclusions as given.
			super.fill(source, result, excludingProperties, context);
		}
	}
}
