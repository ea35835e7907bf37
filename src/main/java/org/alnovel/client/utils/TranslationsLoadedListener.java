/*
 * Callback that Translation's load and reset methods run once the requested translations are
 * present.
 */
package org.alnovel.client.utils;

public interface TranslationsLoadedListener {
	/**
	 * Also runs at once when nothing needs fetching, such as a null submodule, already loaded
	 * submodules or the same language passed to reset.
	 */
	void onTranslationsLoaded();
}
