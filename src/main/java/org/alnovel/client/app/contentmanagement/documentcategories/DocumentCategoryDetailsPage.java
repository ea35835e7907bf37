/*
 * Shows and edits a single document category. It gives the generic details page its RPC service, a
 * form built from the loaded data, and the headings for new and existing records.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentCategoryRpcService;
import org.alnovel.utils.Submodule;

public class DocumentCategoryDetailsPage extends DetailsPage<DocumentCategoryDTO, DocumentCategoryData, Void> {

	/*
	 * Services
	 */

	private DocumentCategoryRpcService documentCategoryService = DocumentCategoryRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.DOCUMENT_CATEGORIES;
	}

	@Override
	protected Void getDataParamsForNew() {
		// The extra parameter type is Void, so there are no parameters to pass when creating a new
		// category.
		return null;
	}

	@Override
	protected CRUDRpcService<DocumentCategoryDTO, DocumentCategoryData, Void> getService() {
		// The raw cast adapts the category service to the CRUD service type that the base page
		// expects.
		return (CRUDRpcService) documentCategoryService;
	}

	@Override
	protected void initialize() {
		// The form is built from the inherited data field when the page initializes.
		DocumentCategoryForm form = new DocumentCategoryForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(ContentManagementKeys.DocumentCategories.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(ContentManagementKeys.DocumentCategories.HEADING_NEW);
	}

}
