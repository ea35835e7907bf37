/*
 * Defines the two navigable document category pages. Both are guarded by the document category
 * view permission, and both report the list page as their menu entry, so the details page maps to
 * the same menu position.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public enum DocumentCategoriesPageAnchor implements PageAnchor<ContentManagementSubmodule> {

	LIST(Permission.DOCUMENT_CATEGORY_VIEW),
	DETAILS(Permission.DOCUMENT_CATEGORY_VIEW);

	private SecurityElement[] security;

	private DocumentCategoriesPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return LIST;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public ContentManagementSubmodule submodule() {
		return ContentManagementSubmodule.DOCUMENT_CATEGORIES;
	}
}
