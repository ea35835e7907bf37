package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Resolve the content of an info window. This is used to display all rows.
 */
@FunctionalInterface
public interface MapInfoWindowResolver<T>  {
    /**
     * Receives every row sharing one marker position, so content must cover several rows.
     */
    Widget resolveContent(List<LocationInformation<T>> values, CustomInfoWindow window);
}
