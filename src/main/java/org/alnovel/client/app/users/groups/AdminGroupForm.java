/*
 * Builds the create/edit form for an admin group on top of the shared group form, adding
 * network-management fields. Those fields are created and bound only when the logged user is a
 * global admin and the group's admin type is not GLOBAL. After that, a non-null managedNetworks is
 * the only test for whether to add them. Fields appear in the order of the add calls: nature,
 * configuration entity fields, the configuration selector (new groups only), the network fields,
 * initial user status, then the optional fields. The parent-configuration selector is shown only
 * while the register-networks box is checked.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.GroupVO;

public class AdminGroupForm extends GroupForm {
    protected MultiSelectionField<GroupVO> accessibleAdminGroups;
    protected MultiSelectionField<NetworkVO> managedNetworks;
    protected MultiSelectionField<ConfigurationVO> possibleParentConfigurations;
    protected BooleanField canRegisterNetworks;
    protected CheckBoxWrapperField<Integer> maxManagedNetworks;

    /**
     * Creates every optional field before any add call, so the later null checks decide which
     * fields appear.
     */
    public AdminGroupForm(final AdminGroupData data) {
        super(data);
        final AdminGroupDTO group = data.getDto();
        final boolean persistent = getModel().isPersistent();

        // The branch creates all four network fields together, so the single managedNetworks null
        // check below covers canRegisterNetworks, possibleParentConfigurations and
        // maxManagedNetworks as well.
        if (LoggedUser.isGlobalAdmin() && group.getAdminType() != AdminGroupType.GLOBAL) {
            managedNetworks = bind(AdminGroupDTO.MANAGED_NETWORKS, new MultiSelectionField<NetworkVO>(message(UsersKeys.Groups.MANAGED_NETWORKS)));
            managedNetworks.setOptions(data.getNetworks());

            canRegisterNetworks = bind(AdminGroupDTO.CAN_REGISTER_NETWORKS, new BooleanField(message(UsersKeys.Groups.CAN_REGISTER_NETWORKS)));
            // Registered only inside this branch, so the handler never runs with
            // canRegisterNetworks or possibleParentConfigurations null.
            canRegisterNetworks.addChangeHandler(event -> updatePossibleParentConfigurations());

            possibleParentConfigurations = bind(AdminGroupDTO.POSSIBLE_PARENT_CONFIGURATIONS, new MultiSelectionField<ConfigurationVO>(message(UsersKeys.Groups.POSSIBLE_PARENT_CONFIGURATIONS)));
            possibleParentConfigurations.setOptions(data.getConfigurations());
            possibleParentConfigurations.setRequired(true);

            maxManagedNetworks = bind(AdminGroupDTO.MAX_MANAGED_NETWORKS, new CheckBoxWrapperField<Integer>(new IntegerField(message(UsersKeys.Groups.MAX_MANAGED_NETWORKS))));
            // The wrapper's checkbox binds to LIMIT_MAX_MANAGED_NETWORKS and its integer binds to
            // MAX_MANAGED_NETWORKS, so the DTO holds the limit flag and its value apart.
            maxManagedNetworks.getEnabledField().bind(group, AdminGroupDTO.LIMIT_MAX_MANAGED_NETWORKS);
        }

        add(nature);

        addConfigurationEntityFields();
        // The configuration can only be picked while the group is not yet persistent; configSelect
        // exists only in that case.
        if (!persistent) {
            add(configSelect);
        }

        if (managedNetworks != null) {
            add(managedNetworks);
            add(canRegisterNetworks);
            add(possibleParentConfigurations);
            add(maxManagedNetworks);
            // Applies the initial visibility from the loaded checkbox value, because the change
            // handler fires only on later edits.
            updatePossibleParentConfigurations();
        }

        add(initialUserStatus);

        if (accessibleAdminGroups != null) {
            add(accessibleAdminGroups);
        }
        if (activeConfiguration != null) {
            add(activeConfiguration);
        }
    }

    /**
     * Hides the required parent-configuration selector whenever network registration is unchecked.
     */
    private void updatePossibleParentConfigurations() {
        setVisible(possibleParentConfigurations, canRegisterNetworks.isChecked());
    }
}
