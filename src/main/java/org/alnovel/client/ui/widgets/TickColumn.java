/*
 * A table column that shows a centered tick icon in rows where a Boolean property is true.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A column whose widget to show is a tick when a boolean is true
 */
public class TickColumn<T extends Bean> extends WidgetColumn<T> {
    private final Property<Boolean, ? super T> property;

    public TickColumn(final Property<Boolean, ? super T> property) {
        this.property = property;
        setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    }

    public TickColumn(final String heading, final Property<Boolean, ? super T> property) {
        this(property);
        setHeading(heading);
    }

    @Override
    public Widget resolveWidget(final T row, final int rowNumber, final boolean addSeparator) {
        // The Boolean read from the row is unboxed for the test; a false value yields null instead
        // of a widget, and true builds a new tick image for each row.
        return row.get(property) ? ImageHelper.image(Icon.TICK) : null;
    }
}
