/*
 * Form for documents backed by an uploaded file, built on the shared document form. Construction
 * runs the addFields, addFile and addUpload steps in that order, so subclasses can put their own
 * fields, through the empty addFields hook, above the file link and upload control. The data field
 * is assigned before those steps because every one of them reads it. When a file exists, a link
 * downloads it; an upload button appears only when the data is editable, labelled to replace or to
 * add a file.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.event.shared.HandlerRegistration;

import org.alnovel.client.ui.widgets.SimpleLinkField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.utils.MessageKey;

/**
 * Form for Add / Edit Documents Data
 */
public class StaticDocumentForm extends DocumentForm {

	protected Upload upload;
	protected SimpleLinkField currentFile;
	protected StaticDocumentData data;

	/**
	 * Keeps the subtype-specific data here, since the overridable steps called next read this
	 * field rather than anything held by the parent.
	 */
	public StaticDocumentForm(StaticDocumentData data) {
		super(data);
		this.data = data;
		addFields();
		addFile();
		addUpload();
	}

	public HandlerRegistration addUploadCompleteHandler(Upload.UploadCompleteHandler handler) {
		// Returns null when the data is not editable, because no upload control is created then.
		return upload != null ? upload.addUploadCompleteHandler(handler) : null;
	}

	public Upload getUpload() {
		return upload;
	}

	/**
	 * Relies on upload existing, which holds only for editable data.
	 */
	public boolean haveFileToUpload() {
		return this.upload.hasFileSelected();
	}

	/**
	 * Adds elements to the form
	 */
	protected void addFields() {
	}

	/**
	 * Adds file to the form
	 */
	protected void addFile() {
		// Without an existing file no link is added, and currentFile stays null.
		RawFileVO file = data.getFile();
		if (file != null) {
			this.currentFile = new SimpleLinkField(Translation.message(ContentManagementKeys.Documents.ACTUAL_DOCUMENT), false, file.getName());
			this.currentFile.getLink().addClickHandler(
					event -> ContentHelper.download("downloadDocument", "id", data.getDto().getId()));
			add(this.currentFile);
		}
	}

	protected void addUpload() {
		if (data.isEditable()) {
			upload = Upload.getButtonInstance("uploadDocument");
			upload.setText(Translation.message(GeneralKeys.Ui.DOCUMENT_UPLOAD));
			// The label depends on whether a file is already stored: one key asks to replace it,
			// the other asks to upload a new one.
			MessageKey messageKey = data.getFile() != null ? ContentManagementKeys.Documents.REPLACE_DOCUMENT
					: ContentManagementKeys.Documents.DOCUMENT_UPLOAD;
			add(new WidgetField(Translation.message(messageKey), upload));
		}
	}
}
