package org.alnovel.client.app;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.utils.Submodule;

/**
 * Base class for all page instantiators
 */
public abstract class BasePageInstantiator<PA extends Enum<PA> & PageAnchor<?>> {

	protected Class<PA> pageAnchorClazz;
	protected Submodule submodule;

	protected BasePageInstantiator(Submodule submodule, Class<PA> pageAnchorClazz) {
		this.submodule = submodule;
		this.pageAnchorClazz = pageAnchorClazz;
	}

	public PA getPageAnchor(String pageToken) {
		// Throws IllegalArgumentException when the token is not an exact constant name.
		return Enum.valueOf(pageAnchorClazz, pageToken);
	}

	/**
	 * Return the submodule that this instantiator is associated to
	 */
	public Submodule getSubmodule() {
		return submodule;
	}

	public Page instantiate(String pageToken) {
		PA pageAnchor = getPageAnchor(pageToken);
		// Check if the logged user can access this page
		checkPageAccess(pageAnchor);
		// doInstantiate is only reached after the access check has passed.
		return doInstantiate(pageAnchor);
	}

	/**
	 * Instantiates a page for the given page anchor
	 */
	protected abstract Page doInstantiate(PA pageAnchor);

	private void checkPageAccess(PA pageAnchor) {
		if (!Pages.isAccessible(pageAnchor)) {
			// An anonymous user gets LoggedOutException rather than a denial. Only a logged-in
			// user gets PermissionDeniedException.
			if (!LoggedUser.isLoggedIn()) {
				LoggedUser.checkLoggedIn();
			}
			throw new PermissionDeniedException();
		}
	}

}
