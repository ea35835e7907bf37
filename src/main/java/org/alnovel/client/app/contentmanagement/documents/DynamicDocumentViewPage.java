/*
 * Page that renders a dynamic document for a target user. It reads a required documentId and an
 * optional userId, falling back to the logged user, then asks the server for the document's form
 * fields. With fields, it shows a parameter form whose submit sends the entered values for
 * processing; with none, it processes straight away using an empty list. Each processing result
 * hides the parameter form and replaces any earlier preview. documentId and userId are set in
 * initializeComponents before any call to viewDynamicDocument, which relies on them.
 */
package org.alnovel.client.app.contentmanagement.documents;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.contentmanagement.DocumentRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * Page responsible for the dynamic document parameters and HTML preview
 */
public class DynamicDocumentViewPage extends Page {

	/**
	 * Null until the first processing result arrives; it is then replaced by each later result.
	 */
	private DynamicDocumentView dynamicDocumentView = null;
	/**
	 * Stays null when the document has no form fields, which is why the result handler checks it
	 * first.
	 */
	private DynamicDocumentParameters dynamicDocumentParameters;
	private DocumentRpcService documentService = DocumentRpcService.get();
	private Long documentId;
	private Long userId;
	private ProcessDynamicDocumentData data;

	/**
	 *{@inheritDoc}
	 */
	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.DOCUMENTS;
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public IsForm resolveCurrentForm() {
		// No form is reported for this page.
		return null;
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void initializeComponents() {
		documentId = getParameters().getRequiredLong("documentId");
		userId = getParameters().getLong("userId");

		// If the user id is not specified on the URL, it will be the current logged user
		if (userId == null) {
			// For example, a URL with only documentId 5 renders document 5 for the logged user.
			userId = LoggedUser.getUserId();
		}

		// Retrieves the form fields of the document
		documentService.getProcessDynamicDocumentData(new DocumentVO(documentId), UsersHelper.getLocator(userId),
				result -> {
					data = result;
					Collection<CustomFieldDetailedVO> customFields = data.getFormFields();

					// A form is shown only when there are fields to fill; otherwise the user would
					// have to submit an empty form for nothing.
					if (CollectionHelper.isNotEmpty(customFields)) {
						dynamicDocumentParameters = new DynamicDocumentParameters(data);
						dynamicDocumentParameters.setSubmitClickHandler(event -> {
							// Hides any earlier notification before the new request starts.
							Notification.hide();

							// Shows the HTML content preview with the specified form fields
							viewDynamicDocument(dynamicDocumentParameters.getCustomValues());
						});
						add(dynamicDocumentParameters);
					} else {
						// Shows the HTML content preview with empty values
						viewDynamicDocument(Collections.<CustomFieldValueDTO> emptyList());
					}
				});
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.Documents.HEADING_DETAILS));
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	protected void initializeMenuToken() {
		// Resolves the target user the same way initializeComponents does, because this can run
		// without relying on that method's field.
		Long userId = ObjectHelper.defaultValue(getParameters().getLong("userId"), LoggedUser.getUserId());
		PageAnchor<?> menuTokenAnchor;
		// For example, userId 7 in the URL while user 3 is logged in selects the users profile
		// menu; no userId, or userId 3, selects my documents.
		if (LoggedUser.getUserId().equals(userId)) {
			menuTokenAnchor = DocumentsPageAnchor.MY_DOCUMENTS;
		} else {
			menuTokenAnchor = UsersPageAnchor.PROFILE;
		}
		setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
	}

	/**
	 * Sends the document, the target user and the entered values to the server, then swaps in a
	 * fresh preview built from the returned HTML.
	 */
	private void viewDynamicDocument(List<CustomFieldValueDTO> documentCustomValues) {
		ProcessDynamicDocumentDTO params = new ProcessDynamicDocumentDTO();
		params.setDocument(new DocumentVO(documentId));
		params.setUser(new UserVO(userId));
		params.setFormFields(documentCustomValues);

		documentService.processDynamicDocument(params, htmlResult -> {
			if (dynamicDocumentParameters != null) {
				// The form is hidden, not removed, so the same instance keeps its values.
				dynamicDocumentParameters.setVisible(false);
			}
			if (dynamicDocumentView != null) {
				// Detaching the old preview before adding the new one keeps exactly one preview on
				// the page after repeated submits.
				dynamicDocumentView.removeFromParent();
			}
			dynamicDocumentView = new DynamicDocumentView(htmlResult);
			add(dynamicDocumentView);
		});
	}

}
