/*
 * Tab that loads a group's active configuration and shows it in an ActiveConfigurationView. It
 * adds a change form above the view only when there is more than one possible configuration.
 * Applying a change sends it through GroupRpcService, shows a notice and rebuilds the tab by
 * clearing it and calling initialize again.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.system.configurations.ActiveConfigurationView;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.rpc.users.GroupRpcService;

/**
 * Tab which shows a summary of the group configuration
 */
public class ConfigurationForGroupTab extends PageTab {

    private GroupRpcService groupService = GroupRpcService.get();
    private ActiveConfigurationView view;
    private Long groupId;

    public ConfigurationForGroupTab(Long groupId) {
        super("configuration");
        this.groupId = groupId;
    }

    @Override
    protected void initialize() {
        groupService.getActiveConfiguration(new BasicGroupVO(groupId), data -> {
            // With zero or one possible configuration there is nothing to switch to, so only the
            // summary view is shown. The form is added before the view, so it appears above it.
            if (data.getPossibleConfigurations() != null && data.getPossibleConfigurations().size() > 1) {
                activateForm(data);
            }
            view = new ActiveConfigurationView(data);
            add(view);
        });
    }

    private void activateForm(final ActiveConfigurationForGroupsData data) {
        boolean inheritsConfiguration = false;
        // Only UserGroupVO carries the inherits flag; every other group is treated as not
        // inheriting.
        if (data.getBasicGroup() instanceof UserGroupVO) {
            inheritsConfiguration = ((UserGroupVO) data.getBasicGroup()).isInheritsConfiguration();
        }
        ChangeGroupConfigurationForm form = new ChangeGroupConfigurationForm(data, inheritsConfiguration);
        // An inheriting group gets the explanatory label with no Apply button, which keeps
        // addAction away from the null selector.
        if (!inheritsConfiguration) {
            form.addAction(configuration -> groupService.changeConfiguration(data.getBasicGroup(), configuration, result -> {
                Notification.information(Translation.message(UsersKeys.Groups.CONFIGURATION_CHANGED));
                reloadPage();
            }));
        }
        add(form);
    }

    /**
     * Clearing first stops a second copy of the form and view from piling up when initialize adds
     * them again.
     */
    private void reloadPage() {
        clear();
        initialize();
    }
}
