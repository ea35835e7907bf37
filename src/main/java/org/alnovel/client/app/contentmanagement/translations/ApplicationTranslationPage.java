/*
 * Search page for translating application message keys into one language, whose id comes from the
 * required "id" page parameter. Setup is asynchronous: initializeComponents fetches the language's
 * translation data, and only its callback calls initialize to build the filter form, results table
 * and category browser, so those fields are null until the reply arrives. Choosing a category in
 * the browser or a level in the breadcrumb sets module and submodule on the shared query and
 * searches; clearing both goes back to the browser. The results table and the category browser are
 * shown one at a time.
 */
package org.alnovel.client.app.contentmanagement.translations;

import java.util.Collections;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.HierarchicalListPanels;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.translations.ApplicationTranslationData;
import org.alnovel.model.contentmanagement.translations.TranslationCategoryVO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.model.contentmanagement.translations.TranslationQuery;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.contentmanagement.TranslationMessageRpcService;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

public class ApplicationTranslationPage extends SearchPage<TranslationQuery, TranslationKeyVO> {
	private TranslationQuery query;
	private TranslationSearchFilterForm searchPanel;
	private HierarchicalListPanels<TranslationCategoryVO> browseCategoriesPanel;
	private BrowseLanguageHierarchyBreadCrumbPanel categoriesBreadcrumbPanel;
	private TranslationKeysResults searchResults;
	private ApplicationTranslationData data;
	private TranslationMessageRpcService translationService = TranslationMessageRpcService.get();

	@Override
	public boolean isHeadingLineVisible() {
		return true;
	}

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.TRANSLATIONS;
	}

	@Override
	protected String getDefaultTabHeading() {
		return message(ContentManagementKeys.Translations.HEADING_KEYS);
	}

	@Override
	protected void initializeComponents() {
		// No automatic first search, because the query is only created once the data reply
		// arrives.
		setInitialSearch(false);
		Long langId = getParameters().getRequiredLong("id");
		// The LanguageVO carries only the id; the reply supplies the full language used for the
		// breadcrumb, query and filters.
		translationService.getApplicationTranslationData(new LanguageVO(langId), response -> {
			data = response;
			setBreadCrumbDetails(data.getLanguageVO().getName());
			initialize();
		});

	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.Translations.HEADING_TRANSLATE));
	}

	@Override
	protected void onAfterSearch(final Iterable<TranslationKeyVO> result) {
		// After any search the results table replaces the category browser.
		browseCategoriesPanel.setVisible(false);
		searchResults.setVisible(true);
	}

	@Override
	protected void onSearch(final TranslationQuery query, final RpcCallback<Iterable<TranslationKeyVO>> postAction) {
		translationService.searchKeys(query, asPageCallback(postAction));
	}

	/**
	 * The filter form and results table get the same query object, so filter edits and category
	 * choices end up in one query.
	 */
	private void initialize() {
		query = new TranslationQuery();
		query.setLanguageId(data.getLanguageVO().getId());

		searchPanel = new TranslationSearchFilterForm(query, data.getLanguageVO());
		initFilters(searchPanel);

		searchResults = new TranslationKeysResults(data.getLanguageVO().getId(), query);
		initResults(searchResults);

		setBreadCrumbDetails(data.getLanguageVO().getName());
		categoriesBreadcrumbPanel = searchPanel.getBreadCrumbPanel();
		// On change the handler reads the breadcrumb's own module and submodule, so clicking the
		// top level passes two nulls and brings the browser back.
		categoriesBreadcrumbPanel.addChangeHandler(event -> update(categoriesBreadcrumbPanel.getModule(),
                categoriesBreadcrumbPanel.getSubmodule()));

		browseCategoriesPanel = new HierarchicalListPanels<TranslationCategoryVO>(TranslationCategoryVO.PARENT);
		browseCategoriesPanel.render(data.getCategories());
		browseCategoriesPanel.setOnSelection(translationCategory -> update(translationCategory.getModule(),
                translationCategory.getSubmodule()));
		add(browseCategoriesPanel);
	}

	/**
	 * Both null means the top level: results are emptied and hidden and the browser is shown.
	 * Otherwise the breadcrumb is drawn from the module if set, else from the submodule, the
	 * browser is hidden and update() runs a search with the changed query.
	 */
	private void update(final Module module, final Submodule submodule) {
		query.setModule(module);
		query.setSubmodule(submodule);

		if (module == null && submodule == null) {
			setResult(Collections.<TranslationKeyVO> emptyList());
			searchResults.setVisible(false);
			browseCategoriesPanel.setVisible(true);
		} else {
			if (module != null) {
				categoriesBreadcrumbPanel.render(module);
			} else if (submodule != null) {
				categoriesBreadcrumbPanel.render(submodule);
			}
			browseCategoriesPanel.setVisible(false);
			update();
		}
	}

}
