/*
 * Language selection page for application translations. Its results table is built with the export
 * and import columns, and picking a language replaces the current history entry with the
 * application translation page for that language's id.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.ui.Navigation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.utils.MessageKey;

public class LanguageSelectionForApplicationTranslationPage extends BaseLanguageSelectionPage {
	@Override
	protected TranslationResults createResults() {
		return new TranslationResults(true);
	}

	@Override
	protected MessageKey getHeadingKey() {
		return ContentManagementKeys.Translations.HEADING;
	}

	@Override
	protected void onLanguageSelected(LanguageDetailedVO language) {
		Navigation.replace(TranslationsPageAnchor.APPLICATION_TRANSLATION, "id", language.getId());
	}
}
