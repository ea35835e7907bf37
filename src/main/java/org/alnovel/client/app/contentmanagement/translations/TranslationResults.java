/*
 * Table of languages used by the language selection pages. It always has a language name column.
 * When addImportAndExport is true, it also gets an export icon that downloads the language's
 * customized keys from "exportCustomizedKeys", and an import icon that opens a popup holding a
 * LanguageUploadForm for that row's language.
 */
package org.alnovel.client.app.contentmanagement.translations;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.IconWithPopupColumn;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.SimpleStyleNameResolver;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;

public class TranslationResults extends DataTable<LanguageDetailedVO> {
	/**
	 * Holds the upload form of the most recently opened import popup; each initPopup call replaces
	 * it.
	 */
	private LanguageUploadForm form;

	public TranslationResults(boolean addImportAndExport) {
		addColumn(new PropertyColumn<LanguageDetailedVO>(ContentManagementKeys.Translations.LANGUAGE, LanguageDetailedVO.NAME));
		if (addImportAndExport) {

			IconColumn<LanguageDetailedVO> exportColumn = new IconColumn<LanguageDetailedVO>(Icon.EXPORT, null,
					message(ContentManagementKeys.Translations.EXPORT));
			exportColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			exportColumn.setStyleNameResolver(new SimpleStyleNameResolver<LanguageDetailedVO>("tableIcon"));
			exportColumn.addRecordSelectedListener(record -> ContentHelper.download("exportCustomizedKeys", "id", record.getId()));

			IconColumn<LanguageDetailedVO> importColumn = new IconWithPopupColumn<LanguageDetailedVO>(Icon.IMPORT) {
				@Override
				protected ContainerPopup initPopup(Image image, final LanguageDetailedVO record) {
					// Starts from the popup that the base column builds for the clicked icon, then
					// adds the heading, form and actions.
					ContainerPopup popup = super.initPopup(image, record);
					popup.setAlignment(Popup.WidgetAlignment.CENTER);
					popup.setHeading(message(ContentManagementKeys.Translations.IMPORT));
					form = new LanguageUploadForm(record, popup);
					popup.setWidget(form);
					popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
					// The upload button lives in the popup's right action slot, wrapped as a
					// labelled field, while the form itself only shows the hint.
					popup.addAction(new WidgetField(message(GeneralKeys.Ui.FILE), form.getUploader()), ActionPanel.Position.RIGHT);
					return popup;
				}
			};
			addColumn(exportColumn);
			addColumn(importColumn);
		}
	}
}
