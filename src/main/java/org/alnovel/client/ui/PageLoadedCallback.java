/*
 * Callback that receives a loaded page together with the anchor it was loaded for.
 */
package org.alnovel.client.ui;

import org.alnovel.client.app.PageAnchor;

@FunctionalInterface
public interface PageLoadedCallback {

    void onPageLoaded(PageAnchor<?> pageAnchor, Page page);

}
