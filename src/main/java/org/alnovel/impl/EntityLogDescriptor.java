/*
 * Describes which properties of an entity DTO type get logged. The constructor instantiates the
 * DTO and records every property name except id and version as missing. Chained calls to property,
 * customField(s), ignore and propertyOrIgnore then add PropertyLogDescriptor entries and strike
 * names from the missing set. Custom fields add entries but never touch the missing set. Any name
 * still missing at the end was neither described nor ignored.
 */
package org.alnovel.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.CustomFieldPropertyAccess;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.Property;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.MessageKey;

public class EntityLogDescriptor {

	/**
	 * Starts as all DTO property names and only shrinks, through ignore.
	 */
	private Set<String> missingProperties = new HashSet<String>();
	private List<PropertyLogDescriptor> properties = new ArrayList<PropertyLogDescriptor>();

	/**
	 * Example: a DTO with properties id, version and name starts with missing = {name}.
	 */
	public EntityLogDescriptor(final Class<? extends EntityDTO> dtoType) {
		final Bean dto = ClassHelper.instantiate(dtoType);
		missingProperties.addAll(dto.propertyMap().keySet());
		missingProperties.remove(EntityDTO.ID.getName());
		missingProperties.remove(EntityDTO.VERSION.getName());
	}

	public EntityLogDescriptor customField(final CustomField<?, ?, ?> customField, final CustomFieldValueHandler customFieldValueHandler) {
		return add(new PropertyLogDescriptor(new CustomFieldPropertyAccess(customField, customFieldValueHandler, false), customField));
	}

	public EntityLogDescriptor customFields(final Iterable<? extends CustomField<?, ?, ?>> customFields, final CustomFieldValueHandler customFieldValueHandler) {
		if (customFields != null) {
			// A null iterable is skipped; each custom field is appended in iteration order.
			customFields.forEach(cf -> customField(cf, customFieldValueHandler));
		}
		return this;
	}

	/**
	 * Returns the internal set itself, so caller changes affect this descriptor.
	 */
	public Set<String> getMissingProperties() {
		return missingProperties;
	}

	public List<PropertyLogDescriptor> getProperties() {
		return properties;
	}

	public EntityLogDescriptor ignore(final Property<?, ?> property) {
		missingProperties.remove(property.getName());
		return this;
	}

	public EntityLogDescriptor property(final Property<?, ?> property, final MessageKey key) {
		add(new PropertyLogDescriptor(new BeanPropertyAccess(property), key));
		// Ends with ignore so a described property also leaves the missing set.
		return ignore(property);
	}

	public EntityLogDescriptor propertyOrIgnore(final Property<?, ?> property, final MessageKey key, final boolean enabled) {
		if (enabled) {
			return property(property, key);
		} else {
			return ignore(property);
		}
	}

	private EntityLogDescriptor add(final PropertyLogDescriptor descriptor) {
		properties.add(descriptor);
		return this;
	}
}
