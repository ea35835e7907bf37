package org.alnovel.client.app;

import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.utils.Submodule;

/**
 * A page factory resolves its pages internally and builds each page requested by
 * a given history token.
 */
public interface PageFactory<S extends Submodule> {

	/**
	 * Builds the page identified by the given submodule and page tokens, notifying
	 * the given callback once the page is loaded.
	 */
	void build(String submoduleToken, String pageToken, PageLoadedCallback callback);
}
