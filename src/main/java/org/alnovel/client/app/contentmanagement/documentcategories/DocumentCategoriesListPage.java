/*
 * Lists document categories and lets users with the manage permission create, remove and
 * drag-reorder them. initializeComponents sets up the results table according to that permission,
 * and onSearch loads all categories from the RPC service. Each reorder sends the full list of ids,
 * in their new order, back to the service.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.DocumentCategoryRpcService;
import org.alnovel.utils.Submodule;

public class DocumentCategoriesListPage extends ListPage<DocumentCategoryVO> {

	// ---------------------------------------------------------------
	// Services
	// -----------------------------------------------------
	private DocumentCategoryRpcService documentCategoryService = DocumentCategoryRpcService.get();

	// Result component
	private DocumentCategoryResults documentCategoriesResult;

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.DOCUMENT_CATEGORIES;
	}

	@Override
	protected void initializeComponents() {
		// Without the manage permission the table stays read-only, with no new action, order
		// columns or remove handling.
		boolean editable = LoggedUser.hasPermission(Permission.DOCUMENT_CATEGORY_MANAGE);

		documentCategoriesResult = new DocumentCategoryResults();
		if (editable) {
			addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(DocumentCategoriesPageAnchor.DETAILS));
			documentCategoriesResult.addOrderColumns();
			// The listener ignores which row moved and where it went, because saveOrder resends
			// the whole current order.
			documentCategoriesResult.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
			documentCategoriesResult.setOrderableColumnVisibility(true);
			documentCategoriesResult.initializeRemove((CRUDRpcService) documentCategoryService, afterRemoveCallback);
		}
		initResults(documentCategoriesResult);
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.DocumentCategories.HEADING_LIST));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<DocumentCategoryVO>> callback) {
		documentCategoryService.list(asListCallback(callback));
	}

	private void saveOrder() {
		DocumentCategoryResults results = (DocumentCategoryResults) getResults();
		// Ids are taken in the table's current row order, so rows shown as C, A, B with ids 3, 1,
		// 2 send [3, 1, 2].
		List<Long> ids = EntityVO.getIds(results.getRecords());
		// The result goes to SilentAsyncCallback.instance() instead of being handled on this page.
		documentCategoryService.saveOrder(ids, SilentAsyncCallback.<Void> instance());
	}

}
