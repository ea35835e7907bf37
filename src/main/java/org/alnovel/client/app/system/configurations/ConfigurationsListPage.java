/*
 * Shows the configurations returned by the configuration RPC service in a table and adjusts the
 * page to the user's permissions. The manage permission enables the remove column, the preview
 * column and a New button. The view permission switches the name column to a hierarchy view. After
 * each search, a user without manage permission who sees exactly one configuration is sent
 * straight to its details. Otherwise the New button is rebuilt with one entry per configuration,
 * each creating a configuration that extends it.
 */
package org.alnovel.client.app.system.configurations;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ConfigurationsListPage extends ListPage<ConfigurationDetailedVO> {

    private ConfigurationRpcService configurationService = ConfigurationRpcService.get();
    private boolean editable;
    private boolean hierarchical;
    private MultiActionButton newButton;
    private ConfigurationsResults results;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.CONFIGURATIONS;
    }

    @Override
    protected void initializeComponents() {
        // Both flags are read once here and fixed for the page's life; later permission changes
        // are not picked up until the page is rebuilt.
        editable = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        hierarchical = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW);

        // The second argument is the table's showActiveView flag, so only users with manage
        // permission get the preview icon column.
        results = new ConfigurationsResults(hierarchical, editable);
        results.setRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {
            @Override
            protected String resolveHistoryToken(final ConfigurationDetailedVO record) {
                return Pages.token(ConfigurationsPageAnchor.DETAILS, "id", record.getId());
            }
        });

        // Remove is wired only for editable users; otherwise the table offers no remove action at
        // all.
        if (editable) {
            results.initializeRemove((CRUDRpcService) configurationService, afterRemoveCallback);
        }
        initResults(results);

        // For non-editable users newButton stays null, and onAfterSearch relies on that null check
        // to skip rebuilding its actions.
        if (editable) {
            newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            addAction(newButton);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Configurations.HEADING_LIST));
    }

    @Override
    protected void onAfterSearch(final Iterable<ConfigurationDetailedVO> results) {
        ConfigurationDetailedVO first = CollectionHelper.first(results);
        // A manager with a single configuration still gets the list, because from here they can
        // create configurations extending it.
        if (CollectionHelper.size((List<ConfigurationDetailedVO>) results) == 1 && !LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            // Shortcut - go directly to the single configuration
            Navigation.replace(ConfigurationsPageAnchor.DETAILS, "id", first.getId());
            return;
        }

        if (newButton != null) {
            // Actions are cleared on every search so repeated searches do not pile up duplicates;
            // with three configurations the button ends up with exactly three entries.
            newButton.clearActions();
            for (final ConfigurationVO configuration : results) {
                newButton.addAction(message(SystemKeys.Configurations.NEW_EXTENDING, configuration.getName()),
                        () -> Navigation.push(ConfigurationsPageAnchor.DETAILS, "parentId", configuration.getId()));
            }
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<ConfigurationDetailedVO>> callback) {
        // asListCallback adapts the service's list result to the Iterable callback the search
        // machinery expects.
        configurationService.list(asListCallback(callback));
    }
}
