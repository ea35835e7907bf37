/*
 * Callbacks telling a heading area which widgets a page adds or removes.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Widget;

public interface PageHeadingWidgetListener {

    void onPageHeadingWidgetAdded(Widget widget);

    void onPageHeadingWidgetRemoved(Widget widget);
}
