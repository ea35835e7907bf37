package org.alnovel.client.ui;

import org.alnovel.client.ui.panels.IsForm;

/**
 * Implemented by pages that have dynamic forms.
 */
public interface MutableFormPage {
	/**
	 * Resolves and returns the form currently being used by this page
	 */
	IsForm resolveCurrentForm();
	
	/**
	 * Replaces the form that resolveCurrentForm will return for this page.
	 */
	void setCurrentForm(IsForm form);

}
