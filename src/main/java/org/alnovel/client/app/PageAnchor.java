package org.alnovel.client.app;

import org.alnovel.model.access.SecurityElement;
import org.alnovel.utils.Submodule;

/**
 * Ancestor interface for all page anchor enums on the application
 */
public interface PageAnchor<S extends Submodule> {
	/**
	 * Return the specific page anchor that this page belongs to in terms of
	 * main menu. If this page belongs to another page but that other page
	 * doesn't belongs to any menu, the top most page anchor in the hierarchy must
	 * be returned. By default the return value should be the same page
	 */
	PageAnchor<?> menuPageAnchor();

	/**
	 * Returns the name of the anchor
	 */
	String name();

	/**
	 * Returns the permissions or roles associated with the page. Returns null to
	 * indicate that no security is needed at all
	 */
	SecurityElement[] security();

	/**
	 * Returns the submodule that this page belongs to
	 */
	S submodule();
}
