package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.MessageKey;

/**
 * A {@link DataColumn} that use {@link Property} to resolve values, using the
 * {@link DateLabelResolver} to render the values
 */
public class DateColumn<T extends Bean> extends PropertyColumn<T> {

    /**
     * @param heading initial heading
     * @param property the property to resolve values
     */
    public DateColumn(final MessageKey heading, final Property<?, ? super T> property) {
        super(heading, property);
        // The date label resolver is nested inside the property's label resolver, so property
        // values are rendered as dates.
        getLabelResolver().setNestedLabelResolver(DateLabelResolver.getInstance());
    }

    /**
     * @param property the property to resolve values
     */
    public DateColumn(final Property<?, ? super T> property) {
        super(property);
        getLabelResolver().setNestedLabelResolver(DateLabelResolver.getInstance());
    }
}
