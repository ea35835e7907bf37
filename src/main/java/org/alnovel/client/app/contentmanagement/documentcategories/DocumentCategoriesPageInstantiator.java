/*
 * Creates document category pages on demand through one shared instance, mapping the LIST anchor
 * to the list page and DETAILS to the details page.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class DocumentCategoriesPageInstantiator extends BasePageInstantiator<DocumentCategoriesPageAnchor> {

	private static final DocumentCategoriesPageInstantiator INSTANCE = new DocumentCategoriesPageInstantiator();

	public static DocumentCategoriesPageInstantiator instance() {
		return INSTANCE;
	}

	private DocumentCategoriesPageInstantiator() {
		super(ContentManagementSubmodule.DOCUMENT_CATEGORIES, DocumentCategoriesPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(DocumentCategoriesPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case LIST:
				return new DocumentCategoriesListPage();
			case DETAILS:
				return new DocumentCategoryDetailsPage();
		}
		// This line is reached only by an anchor without a case above, and each current constant
		// has one.
		return null;
	}
}
