/*
 * Lists the form fields of a dynamic document in a tab. When the document is editable it also
 * offers an add action, reordering and removal; a read-only document only lists its fields. The
 * first render uses the fields already held in the document data, and later searches fetch them
 * from the server by document id. Reordering saves the whole current order at once, and a removal
 * calls update once the server confirms it.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.contentmanagement.documentfields.DocumentCustomFieldsResults;
import org.alnovel.client.app.contentmanagement.documentfields.DocumentFieldsPageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.contentmanagement.DocumentCustomFieldRpcService;

/**
 * Tab for displaying the form fields of a document
 */
public class FormFieldsTab extends ListPageTab<CustomFieldVO> {

	private DocumentCustomFieldRpcService documentCustomFieldService = DocumentCustomFieldRpcService.get();
	private DynamicDocumentData data;
	private DocumentCustomFieldsResults results;

	public FormFieldsTab(DynamicDocumentData data) {
		super("formFields");
		this.data = data;
	}

	/**
	 * Wires the actions and listeners before render and initResults, so everything is ready when
	 * the list first shows.
	 */
	@Override
	protected void initialize() {
		boolean editable = data.isEditable();
		if (editable) {
			// Add a new form field to the document
			addAction(message(GeneralKeys.Ui.ADD_NEW),
					() -> Navigation.push(DocumentFieldsPageAnchor.DETAILS, "documentId",
							data.getDto().getId()));
		}

		results = new DocumentCustomFieldsResults(editable);
		if (editable) {
			// Listen for order changes and removals
			results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
			results.setRemoveListener((record) -> documentCustomFieldService.remove(record.getId(),
					result -> update()));
		}
		// Shows the fields already loaded with the document instead of starting with a server
		// call.
		results.render(data.getFormFields());
		initResults(results);
	}

	/**
	 * Lists fields by document id only, so every search returns all the fields of that document.
	 */
	@Override
	protected void onSearch(RpcCallback<Iterable<CustomFieldVO>> callback) {
		documentCustomFieldService.list(new DocumentVO(data.getDto().getId()), asListCallback(callback));
	}

	/**
	 * Saves the current order of the list
	 */
	private void saveOrder() {
		// Sends the ids in the order shown; no result is expected, so a silent callback is used.
		documentCustomFieldService.saveOrder(EntityVO.getIds(results.getRecords()), SilentAsyncCallback.instance());
	}
}
