/*
 * Panel placed inside an import popup that uploads a translation file for one language through the
 * "importCustomizedKeys" upload endpoint, with the language id sent as the "id" parameter. The
 * upload starts as soon as a file is chosen, and on completion it shows a notification and hides
 * the popup it was given. The uploader button is not added to this panel; callers fetch it with
 * getUploader and place it in the popup's actions.
 */
package org.alnovel.client.app.contentmanagement.translations;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.system.languages.LanguageVO;

public class LanguageUploadForm extends FieldsPanel {
	private LanguageVO language;
	private Upload uploader;
	private Label hint;

	public LanguageUploadForm(LanguageVO lang, final ContainerPopup popup) {
		this.language = lang;
		uploader = Upload.getButtonInstance("importCustomizedKeys");
		uploader.setAutoUpload(true);
		uploader.addUploadCompleteHandler(result -> {
			Notification.information(message(ContentManagementKeys.Translations.UPLOAD_OK));
			popup.setVisible(false);
		});
		hint = new Label(message(ContentManagementKeys.Translations.UPLOAD_HINT, language.getName()));
		hint.setStyleName("centerAligned");
		hint.addStyleName("topSpace-medium");
		hint.addStyleName("bottomSpace-medium");
		// Inserts the hint at index 2 of the panel rather than appending it.
		add(hint, 2);
		uploader.setParameter("id", language.getId());
	}

	public Upload getUploader() {
		return uploader;
	}
}
