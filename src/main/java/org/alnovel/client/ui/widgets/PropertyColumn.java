/*
 * Table column whose cell labels come from a PropertyLabelResolver reading a Property from each
 * row. The MessageKey constructors add a translated heading and, optionally, a nested resolver.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.MessageKey;

/**
 * {@link Column} of a {@link Table} using a {@link Property} to resolve its values.
 */
public class PropertyColumn<T extends Bean> extends LabelColumn<T> {

    public PropertyColumn(final MessageKey heading, final Property<?, ? super T> property) {
        this(property);
        setHeading(Translation.message(heading));
    }

    public PropertyColumn(final MessageKey heading, final Property<?, ? super T> property, final LabelResolver<?> nestedLabelResolver) {
        this(heading, property);
        // The nested resolver is set on the PropertyLabelResolver created by the property-only
        // constructor.
        getLabelResolver().setNestedLabelResolver(nestedLabelResolver);
    }

    public PropertyColumn(final Property<?, ? super T> property) {
        super(new PropertyLabelResolver<T>(property));
    }

    @Override
    public PropertyLabelResolver<T> getLabelResolver() {
        return (PropertyLabelResolver<T>) super.getLabelResolver();
    }

    @Override
    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        // Rejecting any other resolver type keeps the cast in getLabelResolver valid.
        if (!(labelResolver instanceof PropertyLabelResolver)) {
            throw new IllegalArgumentException();
        }
        super.setLabelResolver(labelResolver);
    }
}
