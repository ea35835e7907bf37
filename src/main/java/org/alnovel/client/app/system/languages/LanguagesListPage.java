/*
 * List page for languages. If the logged user holds the system-configuration manage permission, it
 * adds a New action that opens the details page and enables row removal through the language
 * service. A search loads the full language list from the service with no filter.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.languages.LanguageDetailedVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.LanguageRpcService;
import org.alnovel.utils.Submodule;

public class LanguagesListPage extends ListPage<LanguageDetailedVO> {
    private LanguageRpcService languageService = LanguageRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.LANGUAGES;
    }

    @Override
    protected void initializeComponents() {
        // The permission is read once and used both for the page actions and for the table.
        boolean hasManagePermission = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        LanguagesResults languagesResults = new LanguagesResults(hasManagePermission);
        if (hasManagePermission) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(LanguagesPageAnchor.DETAILS));
            // Removal goes through the same language service, cast raw to the generic CRUD type,
            // with the base page's after-remove callback.
            languagesResults.initializeRemove((CRUDRpcService) languageService, afterRemoveCallback);
        }

        // Called in both permission cases, after any removal setup.
        initResults(languagesResults);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Languages.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<LanguageDetailedVO>> callback) {
        // asListCallback adapts the service's list result to the callback the base page passes in.
        languageService.list(asListCallback(callback));
    }

}
