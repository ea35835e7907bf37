/*
 * Lets the user move a group to a different configuration set, or only states that the group
 * inherits its set. The constructor picks one of the two. Only the non-inheriting case creates the
 * hierarchical selector, preselected with the current configuration. addAction wires an Apply
 * button that passes the chosen configuration to the caller's handler.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.user.client.ui.Label;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.HierarchyLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

/**
 * Form used in {@link ConfigurationForGroupTab} in order to change the set to which the group is related.
 */
public class ChangeGroupConfigurationForm extends FieldsPanel {

    /**
     * Stays null when the group inherits its configuration.
     */
    private SingleSelectionField<ConfigurationVO> configSelect;

    public ChangeGroupConfigurationForm(ActiveConfigurationForGroupsData data, boolean inheritsConfiguration) {
        if (inheritsConfiguration) {
            addFull(new Label(message(UsersKeys.Groups.INHERIT_GROUP_SET_CONFIGURATION)));
        } else {
            this.configSelect = new SingleSelectionField<>(message(SystemKeys.Configurations.SET));
            // Labels follow the parent chain, starting at the depth of the first possible
            // configuration, in the same way as BasicGroupForm.
            final HierarchyLabelResolver<ConfigurationDetailedVO> labelResolver = new HierarchyLabelResolver<>(ConfigurationDetailedVO.PARENT);
            final ConfigurationDetailedVO topMostConfiguration = CollectionHelper.first(data.getPossibleConfigurations());
            if (topMostConfiguration != null) {
                labelResolver.setFirstLevel(ModelHelper.getLevel(topMostConfiguration, ConfigurationDetailedVO.PARENT));
            }
            configSelect.setOptionResolver(new ValueOptionResolver<>(labelResolver));
            configSelect.setOptions(data.getPossibleConfigurations());
            // Preselects the last entry of the configuration tree path. The path must be
            // non-empty, or get(size() - 1) throws.
            configSelect.setValue(data.getConfigurationTreePath().get(data.getConfigurationTreePath().size() - 1));
            add(configSelect);
        }
    }

    /**
     * May only be called on a form built with inheritsConfiguration false; otherwise configSelect
     * is null when the button is clicked. The handler receives the value selected at click time.
     */
    public ActionButton addAction(final Consumer<ConfigurationVO> actionHandler) {
        final ActionButton button = new ActionButton(message(GeneralKeys.Ui.APPLY));
        button.addClickHandler(event -> actionHandler.accept(configSelect.getValue()));
        addAction(button, ActionPanel.Position.LEFT);
        return button;
    }

}
