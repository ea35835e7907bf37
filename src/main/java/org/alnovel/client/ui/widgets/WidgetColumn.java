/*
 * Base class for table columns whose cells are widgets built per record by a subclass. It also
 * gets the row index and a last-row flag. By default every cell is visible and max width is not
 * forced.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

public abstract class WidgetColumn<T> extends DataColumn<T> {

    public WidgetColumn() {
        super();
    }

    public WidgetColumn(final String heading) {
        super(heading);
    }

    public boolean isWidgetVisible(final T record, final int index, final boolean last) {
        return true;
    }

    public abstract Widget resolveWidget(T record, int index, boolean last);

    public boolean shouldForceMaxWidth() {
        return false;
    }
}
