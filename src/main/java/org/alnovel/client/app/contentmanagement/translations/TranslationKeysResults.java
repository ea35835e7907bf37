/*
 * Table of translation keys for one language. Clicking a row navigates to the key details page
 * with the language id and key as parameters, and row selection markers are hidden. The category
 * column turns a key into a readable module > submodule > rest path, and the current translation
 * column is styled by whether the key is customized.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.utils.Module;
import org.alnovel.utils.ModuleMessageKeys;
import org.alnovel.utils.Submodule;

public class TranslationKeysResults extends DataTable<TranslationKeyVO> {
	/**
	 * Kept so each row's history token carries the language the table was built for.
	 */
	private Long languageId;

	public TranslationKeysResults(Long langId, TranslationQuery tquery) {
		this.languageId = langId;
		setRecordSelectedListener(new NavigateOnRecordSelected<TranslationKeyVO>() {
			@Override
			protected String resolveHistoryToken(TranslationKeyVO record) {
				Parameters params = new Parameters();
				params.add("id", languageId);
				params.add("key", record.getKey());
				return Pages.token(TranslationsPageAnchor.TRANSLATION_KEY_DETAILS, params);
			}
		});
		setShowSelection(false);
		buildColumns();
	}

	/**
	 * Returns the translated display name of a Module or Submodule, or null for any other value,
	 * including null.
	 */
	public String getDisplayName(Object moduleOrSubmodule) {
		if (moduleOrSubmodule instanceof Module) {
			Module module = (Module) moduleOrSubmodule;
			return Translation.message(ModuleMessageKeys.get().resolveKey(module));
		} else if (moduleOrSubmodule instanceof Submodule) {
			Submodule submodule = (Submodule) moduleOrSubmodule;
			return Translation.message(ModuleMessageKeys.resolveKeyForSubmodule(submodule));
		}
		return null;
	}

	private void buildColumns() {
		// Drops any existing columns first so the table holds exactly these two.
		clearColumns();
		addColumn(new PropertyColumn<TranslationKeyVO>(ContentManagementKeys.Translations.CATEGORY, TranslationKeyVO.KEY) {
			@Override
			public String resolveText(TranslationKeyVO row, int index, boolean last) {
				String key = row.getKey();
				try {
					// The sub key starts after the module name, the submodule name and two
					// one-character separators. For example, with a 6-letter module name and a
					// 5-letter submodule name, the substring begins at index 13.
					Submodule submodule = Submodules.fromKey(key);
					String moduleName = getDisplayName(submodule.module());
					String submoduleName = getDisplayName(submodule);
					String subKey = key.substring(submodule.module().name().length() + submodule.name().length() + 2);

					return moduleName + " > " + submoduleName + " > " + subKey;
				} catch (Exception e) {
					return key;
				}
			}
		});
		PropertyColumn<TranslationKeyVO> currentTranslationColumn = new PropertyColumn<TranslationKeyVO>(
				ContentManagementKeys.Translations.CURRENT_TRANSLATION, TranslationKeyVO.CURRENT_TRANSLATION);
		// The customizedKey and systemDefinedKey style names set customized rows apart from
		// system-defined ones.
		currentTranslationColumn.setStyleNameResolver(value -> {
			if (value.isCustomized()) {
				return "customizedKey";
			}
			return "systemDefinedKey";
		});
		addColumn(currentTranslationColumn);
	}
}
