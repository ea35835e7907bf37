/*
 * Supplies the language-specific pieces of a generic details page: the translation submodule, the
 * language RPC service used to load and save records, a form built from the loaded data, and the
 * headings for new and existing records. Preparing a new record needs no extra parameters, so the
 * parameter type is Void and null is returned.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.LanguageRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for the language entity
 */
public class LanguageDetailsPage extends DetailsPage<LanguageDTO, LanguageData, Void> {
    private LanguageRpcService languageService = LanguageRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.LANGUAGES;
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected CRUDRpcService<LanguageDTO, LanguageData, Void> getService() {
        // The raw cast adapts the language service to the generic CRUD service type the base page
        // works with.
        return (CRUDRpcService) languageService;
    }

    @Override
    protected void initialize() {
        LanguageForm form = new LanguageForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Languages.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Languages.HEADING_NEW);
    }

}
