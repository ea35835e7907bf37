/*
 * Base page that lists the languages the user can translate into and passes the chosen one to
 * subclasses through onLanguageSelected. The list is fetched once during setup; subclasses supply
 * the heading key and the results table. Searching and the initial update are switched off, since
 * the single call returns the whole list.
 */
package org.alnovel.client.app.contentmanagement.translations;

import java.util.List;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.rpc.contentmanagement.TranslationMessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public abstract class BaseLanguageSelectionPage extends ListPage<LanguageDetailedVO> {

    private TranslationMessageRpcService translationService = TranslationMessageRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.TRANSLATIONS;
    }

    protected abstract TranslationResults createResults();

    protected abstract MessageKey getHeadingKey();

    @Override
    protected void initializeComponents() {
        translationService.listTranslatableLanguages(response -> {
            List<LanguageDetailedVO> languages = response;
            // With exactly one language it is selected at once, but the list is still rendered.
            if (CollectionHelper.isNotEmpty(languages) && languages.size() == 1) {
                onLanguageSelected(languages.get(0));
            }

            setHeading(message(getHeadingKey()));
            TranslationResults results = createResults();
            results.setRecordSelectedListener(language -> onLanguageSelected(language));
            results.render(languages);
            initResults(results);
        });
    }

    /**
     * Left empty because the heading is set only after the language list arrives.
     */
    @Override
    protected void initializeHeading() {
    }

    protected abstract void onLanguageSelected(LanguageDetailedVO language);

    @Override
    protected boolean shouldInitiallyUpdate() {
        return false;
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<LanguageDetailedVO>> postAction) {
    }

}
