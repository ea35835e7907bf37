/*
 * Marks a bean as disabled according to one of its Boolean properties.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * Resolve the disabled style name based on a property selector
 * 
 * 
 */
public class DisabledPropertyStyleNameResolver<T extends Bean> extends DisabledStyleNameResolver<T> {

	private final Property<Boolean, ? super T> property;
	/**
	 * True means a true property value marks the bean enabled; false inverts this.
	 */
	private final boolean propertyIsEnabled;

	public DisabledPropertyStyleNameResolver(final Property<Boolean, ? super T> property) {
		this(property, true);
	}

	public DisabledPropertyStyleNameResolver(final Property<Boolean, ? super T> property,
			final boolean propertyIsEnabled) {
		this.property = property;
		this.propertyIsEnabled = propertyIsEnabled;
	}

	@Override
	protected boolean isEnabled(final T value) {
		// A null property value counts as false: with propertyIsEnabled false, a null value gives
		// false == false, so the bean is enabled.
		if (propertyIsEnabled == Boolean.TRUE.equals(value.get(property)))
			return true;
		else
			return false;
	}
}
