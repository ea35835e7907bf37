/*
 * Provides a table column whose cell widget stacks an optional title, subtitle and description in
 * a FlowPanel. Subclasses override the three resolve hooks, which return null by default. A null
 * result is skipped, so without overrides each cell is an empty panel.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.model.Bean;

/**
 * Widget column with a preformatted layout of title, subtitle and description
 */
public class InformationColumn<T extends Bean> extends WidgetColumn<T> {
    private FlowPanel container;

    public InformationColumn() {
    }

    /**
     * Creates a column with a given heading
     */
    public InformationColumn(final String heading) {
        super(heading);
    }

    /**
     * Builds a new panel per record, passing each hook the style name for its part. Parts always
     * appear in the order title, subtitle, description.
     */
    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        container = new FlowPanel();
        Widget title = null, subTitle = null, description = null;

        title = resolveTitle(record, "informationColumnTitle");
        subTitle = resolveSubTitle(record, "informationColumnSubTitle");
        description = resolveDescription(record, "informationDescription");
        if (title != null) {
            container.add(title);
        }
        if (subTitle != null) {
            container.add(subTitle);
        }
        if (description != null) {
            container.add(description);
        }
        return container;
    }

    /**
     * Hook for subclasses; returning null leaves this part out of the cell.
     */
    protected Widget resolveDescription(final T record, final String style) {
        return null;
    }

    protected Widget resolveSubTitle(final T record, final String style) {
        return null;
    }

    protected Widget resolveTitle(final T record, final String style) {
        return null;
    }
}
