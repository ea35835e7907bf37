/*
 * Property column whose label resolver gets DatePeriodLabelResolver as its nested resolver; both
 * constructors install it right after the superclass has set up the heading and property.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.MessageKey;

public class DatePeriodColumn<T extends Bean> extends PropertyColumn<T> {

	public DatePeriodColumn(MessageKey heading, Property<?, ? super T> property) {
		super(heading, property);
		getLabelResolver().setNestedLabelResolver(DatePeriodLabelResolver.getInstance());
	}

	public DatePeriodColumn(Property<?, ? super T> property) {
		super(property);
		getLabelResolver().setNestedLabelResolver(DatePeriodLabelResolver.getInstance());
	}

}
