/*
 * Receives an Option together with the property change event that concerned it.
 */
package org.alnovel.client.ui.widgets;

import java.beans.PropertyChangeEvent;

public interface OptionChangeListener<T> {

	void onOptionChange(Option<T> option, PropertyChangeEvent event);
}
