/*
 * Builds the edit form for a user group: a general section with nature, configuration fields and
 * group set, rules for moving users to another group, and a registration section. The change
 * handlers chain, so picking a group set decides whether the configuration is inherited, and that
 * in turn fills and locks the configuration selector for new groups. The constructor calls both
 * visibility handlers once in initializing mode, which sets field visibility without overwriting
 * values already in the model.
 */
package org.alnovel.client.app.users.groups;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.utils.CollectionHelper;

public class UserGroupForm extends GroupForm {

    private SingleSelectionField<BasicGroupVO> groupSet;
    private TextField initialGroupDisplayName;
    private TextAreaField initialGroupDescription;
    private BooleanField inheritsConfiguration;

    private SingleSelectionField<GroupVO> moveUsersToGroup;
    private TimeIntervalField moveUsersAfterPeriod;
    private BooleanField moveUsersAutomatically;

    public UserGroupForm(final UserGroupData data) {
        super(data);
        // Whether the group already exists decides the group set's empty label, whether
        // configSelect is shown and whether the group set can stay editable.
        final boolean persistent = getModel().isPersistent();
        groupSet = bind(UserGroupDTO.GROUP_SET, new SingleSelectionField<BasicGroupVO>(message(UsersKeys.Groups.GROUP_SET)));
        groupSet.setAllowEmpty(true);
        groupSet.setOptions(data.getGroupSets());
        // Writes the selection to the model at once so the later handlers see it, then
        // recalculates inheritance as a user change.
        groupSet.addChangeHandler(e -> {
            UserGroupDTO group = (UserGroupDTO) getModel();
            group.setGroupSet(groupSet.getValue());
            onGroupSetChanged(false);
        });

        initialGroupDisplayName = bind(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME, new TextField(message(UsersKeys.Groups.INITIAL_GROUP_DISPLAY_NAME)));
        initialGroupDisplayName.setSize(FieldSize.LARGE);
        initialGroupDescription = bind(UserGroupDTO.INITIAL_GROUP_DESCRIPTION, new TextAreaField(message(UsersKeys.Groups.INITIAL_GROUP_DESCRIPTION)));

        // General section
        add(nature);
        addConfigurationEntityFields();
        add(groupSet);
        if (!persistent) {
            if (CollectionHelper.isEmpty(data.getGroupSets())) {
                // There are no group sets - it can't be selected, but still include
                // it so it can be shown on the edit form
                groupSet.setEmptyLabel(message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL));
                setReadOnly(groupSet, true);
            } else {
                groupSet.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
            }
        } else {
            // Allow the user to deselect the group set if editing
            groupSet.setEmptyLabel(message(GeneralKeys.Ui.NONE));
        }

        if (persistent && !data.isCanChangeGroupset()) {
            // Don't allow the group set to be changed
            setReadOnly(groupSet, true);
        }

        inheritsConfiguration = bind(UserGroupDTO.INHERITS_CONFIGURATION, new BooleanField(message(UsersKeys.Groups.INHERIT_CONFIGURATION)));
        add(inheritsConfiguration);
        inheritsConfiguration.addChangeHandler(e -> onInheritsConfigurationChanged(false));

        // The configuration selector is offered only when creating a group. activeConfiguration
        // and activeProducts, which are superclass fields, are added only when present.
        if (!persistent) {
            add(configSelect);
        }
        if (activeConfiguration != null) {
            add(activeConfiguration);
        }
        if (activeProducts != null) {
            add(activeProducts);
        }

        // Moving users
        moveUsersAutomatically = bind(UserGroupDTO.MOVE_USERS_AUTOMATICALLY, new BooleanField(message(UsersKeys.Groups.MOVE_USERS_AUTOMATICALLY)));
        add(moveUsersAutomatically);
        moveUsersAutomatically.addChangeHandler(e -> onMoveUsersAutomaticallyChanged());
        moveUsersToGroup = bind(UserGroupDTO.MOVE_USERS_TO_GROUP, new SingleSelectionField<>(message(UsersKeys.Groups.MOVE_USERS_TO_GROUP)));
        // Exclude the current group and group sets from the move to group options
        List<BasicGroupVO> userGroups = new ArrayList<>(data.getUserGroups());
        // Filters a copy, so the list returned by data.getUserGroups() is left unchanged.
        Iterator<BasicGroupVO> it = userGroups.iterator();
        while (it.hasNext()) {
            BasicGroupVO g = it.next();
            if (g.getId().equals(getModel().getId()) || g instanceof GroupSetVO) {
                it.remove();
            }
        }
        moveUsersToGroup.setOptions(userGroups);
        // Both move fields are required, but they are shown only while automatic moving is
        // checked; the call below sets that initial visibility.
        moveUsersToGroup.setRequired(true);
        add(moveUsersToGroup);
        moveUsersAfterPeriod = bind(UserGroupDTO.MOVE_USERS_AFTER_PERIOD, new TimeIntervalField(message(UsersKeys.Groups.MOVE_USERS_AFTER_PERIOD)));
        moveUsersAfterPeriod.setRequired(true);
        add(moveUsersAfterPeriod);
        onMoveUsersAutomaticallyChanged();

        // Registration section
        startSection(message(UsersKeys.Groups.SECTION_REGISTRATION));
        add(initialUserStatus);
        add(initialGroupDisplayName);
        add(initialGroupDescription);
        // Runs last, once every field exists, in initializing mode so the stored
        // inheritsConfiguration value is kept.
        onGroupSetChanged(true);
    }

    /**
     * Shows the inherit checkbox only when a group set is selected. On a user change it also sets
     * the checkbox and the model to match, so choosing a set ticks inherit and clearing the set
     * unticks and hides it.
     */
    private void onGroupSetChanged(final boolean initializing) {
        boolean hasGroupSet = groupSet.getValue() != null;
        setVisible(inheritsConfiguration, hasGroupSet);
        if (!initializing) {
            inheritsConfiguration.setValue(hasGroupSet);
            ((UserGroupDTO) getModel()).setInheritsConfiguration(hasGroupSet);
        }
        onInheritsConfigurationChanged(initializing);
    }

    private void onInheritsConfigurationChanged(final boolean initializing) {
        // For a new group after a user change, copies the configuration mapped to the selected
        // group set's id into configSelect. It then fires that field's change event so its
        // listeners react as if the user had chosen it.
        if (getModel().isTransient() && !initializing) {
            UserGroupData data = (UserGroupData) this.data;
            Map<Long, ConfigurationDetailedVO> map = data.getGroupSetConfigurations();
            BasicGroupVO group = groupSet.getValue();
            Long groupId = EntityVO.getId(group);
            ConfigurationDetailedVO configuration = map.get(groupId);
            configSelect.setValue(configuration);
            configSelect.fireChangeEvent();
        }
        Boolean inherits = inheritsConfiguration.getValue();
        // Once the user changes an existing group's set or inheritance, the configuration selector
        // and the active configuration are hidden.
        if (getModel().isPersistent() && !initializing) {
            setVisible(configSelect, false);
            setVisible(activeConfiguration, false);
        }
        // For a new group, the selector is locked while the configuration is inherited.
        if (getModel().isTransient()) {
            setReadOnly(configSelect, inherits);
        }
    }

    private void onMoveUsersAutomaticallyChanged() {
        // Both move fields follow the checkbox together.
        setVisible(moveUsersAfterPeriod, moveUsersAutomatically.isChecked());
        setVisible(moveUsersToGroup, moveUsersAutomatically.isChecked());
    }
}
