/*
 * Callback receiving the page that has become current.
 */
package org.alnovel.client.ui.layout;

import org.alnovel.client.ui.Page;

public interface PageChangeListener {
    void onPageChanged(Page page);
}
