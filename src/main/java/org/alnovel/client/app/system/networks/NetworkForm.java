/*
 * Builds the edit form for a network, choosing its fields by whether the network is already
 * persistent. A saved network shows its creation date, its enabled and default flags, and its
 * parent configuration as read-only text. It also shows links to the admin groups that manage it
 * when there are any, and a switch button when it is enabled. A new network instead gets a parent
 * configuration picker when several configurations exist. setSwitchHandler must be called after
 * construction to give the switch button its action.
 */
package org.alnovel.client.app.system.networks;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.List;

import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.EntityCollectionLinksField;
import org.alnovel.client.ui.widgets.HierarchyLabelResolver;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class NetworkForm extends ConfigurationEntityDTOForm<NetworkDTO, NetworkData> {

    private BooleanField enabled;
    private BooleanField defaultNetwork;
    private SingleSelectionField<ConfigurationDetailedVO> parentConfiguration;
    private LabelField parentConfigurationLabel;
    /**
     * Stays null unless the network is persistent and enabled; setSwitchHandler checks for this.
     */
    private ActionButton switchNetwork;

    public NetworkForm(final NetworkData data) {
        super(data);
        final NetworkDTO network = data.getDto();
        if (network.isPersistent()) {
            add(new LabelField(SystemKeys.Networks.CREATION_DATE, network.getCreationDate()));
        }
        if (network.isPersistent()) {
            enabled = bind(NetworkDTO.ENABLED, new BooleanField(SystemKeys.Networks.ENABLED));
            add(enabled);
            defaultNetwork = bind(NetworkDTO.DEFAULT_NETWORK, new BooleanField(SystemKeys.Networks.DEFAULT_NETWORK));
            add(defaultNetwork);
            // The default flag is still shown when data.isCanSetDefault() is false, but it cannot
            // be edited.
            setReadOnly(defaultNetwork, !data.isCanSetDefault());
        }
        // A saved network's parent configuration is displayed, not edited: the hierarchy path is
        // joined with " > ", so a path of three configurations A, B and C reads "A > B > C".
        if (network.isPersistent()) {
            final List<ConfigurationDetailedVO> path = ModelHelper.getHierarchyPath(data.getDto().getParentConfiguration(),
                    ConfigurationDetailedVO.PARENT);
            parentConfigurationLabel = new LabelField(SystemKeys.Networks.PARENT_CONFIGURATION,
                    StringHelper.join(path, " > "));
            add(parentConfigurationLabel);
        } else if (data.getConfigurations().size() > 1) {
            parentConfiguration = new SingleSelectionField<ConfigurationDetailedVO>(message(SystemKeys.Networks.PARENT_CONFIGURATION));
            parentConfiguration.setOptionResolver(new ValueOptionResolver<ConfigurationDetailedVO>(new HierarchyLabelResolver(ConfigurationDetailedVO.PARENT)));
            // Bound to the DTO's PARENT_CONFIGURATION property, and offered the configurations
            // from the page data.
            parentConfiguration.bind(network, NetworkDTO.PARENT_CONFIGURATION);
            parentConfiguration.setOptions(data.getConfigurations());
            add(parentConfiguration);
        }

        if (network.isPersistent()) {
            // The links field is added only when there are managing groups to show.
            if (CollectionHelper.isNotEmpty(data.getManagedByGroups())) {
                final EntityCollectionLinksField<AdminGroupVO> managedByGroups = new EntityCollectionLinksField<AdminGroupVO>(message(SystemKeys.Networks.MANAGED_BY_GROUPS),
                        GroupsPageAnchor.GLOBAL_DETAILS);
                managedByGroups.setValue(data.getManagedByGroups());
                add(managedByGroups);
            }

            if (network.isEnabled()) {
                switchNetwork = new ActionButton(message(SystemKeys.Networks.SWITCH_TO_THIS_NETWORK));
                addAction(switchNetwork, ActionPanel.Position.LEFT);
            }
        }
    }

    /**
     * Attaches the handler to the switch button; when no button was created, the handler is
     * dropped without effect.
     */
    public void setSwitchHandler(ClickHandler clickHandler) {
        if (switchNetwork != null) {
            switchNetwork.addClickHandler(clickHandler);
        }
    }

    @Override
    protected boolean isInternalNameRequired() {
        return true;
    }
}
