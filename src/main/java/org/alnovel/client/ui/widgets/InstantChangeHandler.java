/*
 * Callback that receives each InstantChangeEvent a source fires.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.EventHandler;

public interface InstantChangeHandler extends EventHandler {

    void onInstantChange(InstantChangeEvent event);

}
