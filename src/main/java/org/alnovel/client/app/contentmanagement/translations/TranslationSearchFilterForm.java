/*
 * Search filter form for translation keys. It binds text filters on original translation, current
 * translation and key, plus an only-customized flag, to a TranslationQuery. Below them sits a
 * category breadcrumb panel that callers reach through getBreadCrumbPanel. When a language is
 * given, export and import buttons are added for it; with a null language the form has filters
 * only.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageVO;

public class TranslationSearchFilterForm extends SearchFiltersForm<TranslationQuery> {

	private TextField key;
	private TextField currentTranslation;
	private TextField originalTranslation;
	private WidgetField breadCrumb;
	private BrowseLanguageHierarchyBreadCrumbPanel categoriesBreadcrumbPanel;
	private BooleanField onlyCustomized;

	public TranslationSearchFilterForm(TranslationQuery query, LanguageVO language) {
		super(1, query);

		setNoWrapLabels(true);

		// Each bind links a field to a query property, so filter values land in the query passed
		// to the constructor.
		originalTranslation = bind(TranslationQuery.ORIGINAL_TRANSLATION,
				new TextField(message(ContentManagementKeys.Translations.ORIGINAL_TRANSLATION)));
		originalTranslation.setSize(FieldSize.LARGE);
		currentTranslation = bind(TranslationQuery.CURRENT_TRANSLATION, new TextField(
				message(ContentManagementKeys.Translations.CURRENT_TRANSLATION)));
		currentTranslation.setSize(FieldSize.LARGE);
		key = bind(TranslationQuery.KEY, new TextField(message(ContentManagementKeys.Translations.TRANSLATION_KEY)));
		key.setSize(FieldSize.LARGE);
		onlyCustomized = bind(TranslationQuery.ONLY_CUSTOMIZED, new BooleanField(
				message(ContentManagementKeys.Translations.ONLY_CUSTOMIZED)));

		add(originalTranslation);
		add(currentTranslation);
		add(key);
		add(onlyCustomized);

		addCategoriesBreadcrumbPanel();

		// Export and import need a language id, so both buttons appear only when a language is
		// given.
		if (language != null) {
			ActionButton exportButton = new ActionButton(message(ContentManagementKeys.Translations.EXPORT));
			// Downloads the language's customized keys from the same endpoint the language table's
			// export icon uses.
			exportButton.addClickHandler(event -> ContentHelper.download("exportCustomizedKeys", "id", language.getId()));

			addAction(exportButton);

			ActionButton importButton = new ActionButton(message(ContentManagementKeys.Translations.IMPORT));
			// Builds a fresh popup and upload form on each click, with the same layout as the
			// language table's import popup. The upload form hides this popup when its upload
			// completes.
			importButton.addClickHandler(event -> {
				ContainerPopup popup = new ContainerPopup();
				popup.setAlignment(Popup.WidgetAlignment.CENTER);
				popup.setHeading(message(ContentManagementKeys.Translations.IMPORT));

				LanguageUploadForm form = new LanguageUploadForm(language, popup);
				popup.setWidget(form);
				popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
				popup.addAction(new WidgetField(message(GeneralKeys.Ui.FILE), form.getUploader()), ActionPanel.Position.RIGHT);
				// Unlike the table's icon popup, this one is opened here explicitly.
				popup.setVisible(true);
			});

			addAction(importButton);
		}
	}

	public BrowseLanguageHierarchyBreadCrumbPanel getBreadCrumbPanel() {
		return categoriesBreadcrumbPanel;
	}

	/**
	 * Wraps the breadcrumb panel in a labelled field so it sits in the form like the other
	 * filters. The panel itself is kept in a field so getBreadCrumbPanel can return it.
	 */
	private void addCategoriesBreadcrumbPanel() {
		categoriesBreadcrumbPanel = new BrowseLanguageHierarchyBreadCrumbPanel();
		breadCrumb = new WidgetField(message(ContentManagementKeys.Translations.CATEGORY), categoriesBreadcrumbPanel);
		add(breadCrumb);
	}
}
