package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

/**
 * Table column whose cells are ThumbnailHolder widgets supplied by subclasses, each column styled
 * "thumbnailColumn".
 */
public abstract class ThumbnailColumn<T> extends WidgetColumn<T> {

    public ThumbnailColumn() {
        setStyleColumnResolver(() -> "thumbnailColumn");
    }

    @Override
    public final Widget resolveWidget(final T object, final int dataIndex, final boolean filling) {
        return resolveThumbnail(object, dataIndex, filling);
    }

    protected abstract ThumbnailHolder resolveThumbnail(T object, int dataIndex, boolean filling);
}
