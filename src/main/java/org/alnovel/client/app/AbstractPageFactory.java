/*
 * Turns a submodule token into a constant of the factory's submodule enum, then lets the subclass
 * choose the page. The instantiate helper uses the first given instantiator whose submodule
 * matches, builds the page and its anchor from that instantiator, and passes both to the callback.
 */
package org.alnovel.client.app;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.client.utils.InvalidPageTokenException;
import org.alnovel.utils.Submodule;

/**
 * Implementation of helper methods for all PageFactories
 */
public abstract class AbstractPageFactory<S extends Enum<S> & Submodule> implements PageFactory<S> {

	private Class<S> submoduleClass;

	public AbstractPageFactory(Class<S> submoduleClass) {
		this.submoduleClass = submoduleClass;
	}

	@Override
	public void build(String submoduleToken, String pageToken, PageLoadedCallback callback) {
		// Enum.valueOf throws IllegalArgumentException when the token is not an exact constant
		// name, so callers must pass upper-case tokens in internal form.
		S submodule = Enum.valueOf(submoduleClass, submoduleToken);
		build(submodule, pageToken, callback);
	}

	protected abstract void build(S submodule, String pageToken, PageLoadedCallback callback);

	protected void instantiate(S submodule, String pageToken, PageLoadedCallback callback, BasePageInstantiator<?>... instantiators) {
		if ((instantiators == null) || (instantiators.length == 0)) {
			throw new IllegalArgumentException("Empty page instantiators list");
		}
		Page page = null;
		PageAnchor<?> anchor = null;
		for (BasePageInstantiator<?> instantiator : instantiators) {
			if (submodule.equals(instantiator.getSubmodule())) {
				page = instantiator.instantiate(pageToken);
				anchor = instantiator.getPageAnchor(pageToken);
				break;
			}
		}
		// A null page here means no instantiator matched the submodule, which is reported as an
		// invalid page token.
		if (page == null) {
			throw new InvalidPageTokenException(pageToken);
		}
		callback.onPageLoaded(anchor, page);
	}
}
