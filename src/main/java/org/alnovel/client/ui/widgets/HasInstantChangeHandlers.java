/*
 * Contract for widgets that accept InstantChangeHandler listeners, returning a registration for
 * removing each one.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasInstantChangeHandlers extends HasHandlers {
	HandlerRegistration addInstantChangeHandler(InstantChangeHandler h);
}
