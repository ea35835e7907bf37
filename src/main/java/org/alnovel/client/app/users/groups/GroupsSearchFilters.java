/*
 * Search filter form for groups, binding name, nature, group set and a show-disabled flag to the
 * query. A change handler on nature hides the filters that don't apply and clears their values in
 * the query, so a hidden filter can't narrow the search. The group set options come from the
 * search data and can be replaced with setGroupSets.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.event.dom.client.ChangeEvent;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.model.users.groups.GroupSetVO;

public class GroupsSearchFilters extends SearchFiltersForm<BasicGroupQuery> {

    private SingleSelectionField<BasicGroupNature> nature;
    private SingleSelectionField<GroupSetVO> groupSet;
    private BooleanField showDisabled;
    private TextField name;

    public GroupsSearchFilters(final GroupSearchData data) {
        super(1, data.getQuery());

        // Widgets
        setNoWrapLabels(true);
        name = bind(BasicGroupQuery.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setSize(FieldSize.LARGE);
        nature = bindSingleton(BasicGroupQuery.NATURES, new SingleSelectionField<BasicGroupNature>(message(UsersKeys.Groups.NATURE)));
        // An empty choice labelled "All" stands for no nature filter.
        nature.setAllowEmpty(true);
        nature.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        nature.setOptions(Arrays.asList(BasicGroupNature.values()));
        // The handler uses groupSet and showDisabled, which are assigned later in this
        // constructor; this works because it runs only on change events. It doesn't run at
        // construction, so all fields start visible.
        nature.addChangeHandler((final ChangeEvent event) -> {
            BasicGroupNature nature = GroupsSearchFilters.this.nature.getValue();
            // No nature, broker group and member group keep the group set filter; choosing
            // GROUP_SET, for example, hides it and sets the query's group set to null.
            boolean showGroupSet = nature == null || nature == BasicGroupNature.BROKER_GROUP || nature == BasicGroupNature.MEMBER_GROUP;
            setVisible(groupSet, showGroupSet);
            if (!showGroupSet) {
                data.getQuery().setGroupSet(null);
            }
            // Only a group set nature hides the show-disabled flag and resets it to false; a null
            // nature keeps it visible.
            boolean showShowDisabled = nature != BasicGroupNature.GROUP_SET;
            setVisible(showDisabled, showShowDisabled);
            if (!showShowDisabled) {
                data.getQuery().setShowDisabled(false);
            }
        });
        groupSet = bind(BasicGroupQuery.GROUP_SET, new SingleSelectionField<GroupSetVO>(message(UsersKeys.Groups.GROUP_SET)));
        groupSet.setAllowEmpty(true);
        groupSet.setEmptyLabel(message(GeneralKeys.Ui.ALL));
        groupSet.setOptions(data.getGroupSets());
        showDisabled = bind(BasicGroupQuery.SHOW_DISABLED, new BooleanField(message(UsersKeys.Groups.SHOW_DISABLED)));

        // Add
        add(name);
        add(nature);
        add(groupSet);
        add(showDisabled);
    }

    public void setGroupSets(final List<GroupSetVO> groupSets) {
        groupSet.setOptions(groupSets);
    }

}
