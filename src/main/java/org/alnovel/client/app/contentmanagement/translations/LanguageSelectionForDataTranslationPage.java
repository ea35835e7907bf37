/*
 * Language selection page for data translations. Its results table has only the language column,
 * and picking a language pushes a new history entry to the type selection page, passing the
 * language id as "id".
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.ui.Navigation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.utils.MessageKey;

public class LanguageSelectionForDataTranslationPage extends BaseLanguageSelectionPage {
	@Override
	protected TranslationResults createResults() {
		return new TranslationResults(false);
	}

	@Override
	protected MessageKey getHeadingKey() {
		return ContentManagementKeys.Translations.DATA_HEADING_LANGUAGE;
	}

	@Override
	protected void onLanguageSelected(LanguageDetailedVO language) {
		Navigation.push(TranslationsPageAnchor.TYPE_FOR_DATA_TRANSLATION, "id", language.getId());
	}
}
