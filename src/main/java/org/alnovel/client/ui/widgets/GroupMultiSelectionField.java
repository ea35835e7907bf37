package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.HasLoadHandlers;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Multi-selection for User groups, considering group-sets
 * 
 */
public class GroupMultiSelectionField extends MultiSelectionField<BasicGroupVO> implements HasLoadHandlers {

	private Map<GroupSetVO, Collection<GroupVO>> groupsBySet = new HashMap<GroupSetVO, Collection<GroupVO>>();
	Collection<GroupVO> level0UserGroups;

	public GroupMultiSelectionField() {
		level0UserGroups = new ArrayList<GroupVO>();
		setOptionResolver(new GroupHierarchicalOptionResolver(level0UserGroups));
		optionList.addOptionChangeListener(new OptionChangeListener<BasicGroupVO>() {

			@Override
			public void onOptionChange(Option<BasicGroupVO> option, PropertyChangeEvent evt) {
				if (groupsBySet == null) {
					return;
				}

				final BasicGroupVO basicGroup = option.getValue();
				final boolean selected = option.isSelected();
				// Changes to the indirect selection flag do not cascade, so clearing a set's
				// indirect selection never unselects its groups.
				if (basicGroup instanceof GroupSetVO && !evt.getPropertyName().equals("indirectly_selected")) {
					// Selected (or unselected) a group set --> select (or unselect) its descendants
					final Collection<GroupVO> groups = groupsBySet.get(basicGroup);
					if (groups != null) {
						for (GroupVO groupVO : groups) {
							Option<BasicGroupVO> groupOption = optionList.get(groupVO);
							if (groupOption != null) {
								groupOption.setSelected(selected);
							}
						}
					}
				} else if (basicGroup instanceof UserGroupVO) {
					// Removed the selection from a group --> unselect indirect selection of its group set
					final UserGroupVO group = (UserGroupVO) basicGroup;
					// Unselecting one group clears only the indirect selection of its set, leaving
					// the set's other groups as they are.
					if (!selected) {
						final GroupSetVO groupSet = group.getGroupSet();
						if (groupSet != null) {
							Option<BasicGroupVO> groupSetOption = optionList.get(groupSet);
							if (groupSetOption != null) {
								groupSetOption.setIndirectSelected(false);
							}
						}
					}
				}
			}
		});
	}

	public GroupMultiSelectionField(String label) {
		this();
		setLabel(label);
	}

	@Override
	public HandlerRegistration addLoadHandler(LoadHandler handler) {
		return addHandler(handler, LoadEvent.getType());
	}

	public Map<GroupSetVO, Collection<GroupVO>> getGroupsBySet() {
		return groupsBySet;
	}

	/**
	 * Returns the selected values without sub-groups which parents were selected.
	 */
	@Override
	public Set<BasicGroupVO> getValue() {
		// A selected group set stands for its children, so the children are removed from the
		// returned set and only the set itself is reported.
		Set<BasicGroupVO> values = super.getValue();
		Set<BasicGroupVO> valuesToReturn = new HashSet<BasicGroupVO>(super.getValue());
		for (BasicGroupVO basicGroupVO : values) {
			if (basicGroupVO instanceof GroupSetVO) {
				Option<BasicGroupVO> option = optionList.get(basicGroupVO);
				if (option != null && option.isSelected()) {
					Collection<GroupVO> children = groupsBySet.get(basicGroupVO);
					valuesToReturn.removeAll(children);
				}
			}
		}
		return valuesToReturn;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setOptions(Collection<?> values) {
		groupsBySet.clear();
		// Values are expected in display order, with each group set followed by its groups. Groups
		// that appear before any set are left out of the map, and groups whose own set is a
		// different one become root-level entries.
		if (values != null) {
			// iterates over the group sets' children, adding them at the group set's list
			GroupSetVO currentSet = null;
			Collection<GroupVO> groups = null;
			for (Object value : values) {
				if (value instanceof GroupSetVO) {
					currentSet = (GroupSetVO) value;
					groups = new ArrayList<GroupVO>();
					groupsBySet.put(currentSet, groups);
				} else {
					if (groups != null) {
						if (value instanceof UserGroupVO) {
							final GroupSetVO groupSet = ((UserGroupVO) value).getGroupSet();
							if (groupSet != null && !groupSet.equals(currentSet)) {
								// Not an immediate child of the group set. Consider a root of the tree
								level0UserGroups.add((GroupVO) value);
								continue;
							}
						}
						groups.add((GroupVO) value);
					}
				}
			}
		}

		// Now set the values, since the group set maps are already filled
		super.setOptions(values);

		selectGroupsOfSelectedGroupSets();

		// Update the summary message
		updateLabel();
	}

	/**
	 * Sets the value of the field. If the value has any group set, that group-set children will be selected at the display value.
	 */
	@Override
	protected void doSetValue(Set<BasicGroupVO> values) {
		if (CollectionHelper.isNotEmpty(values)) {
			List<GroupVO> children = new ArrayList<GroupVO>();
			for (BasicGroupVO group : values) {
				if (group instanceof GroupSetVO) {
					Collection<GroupVO> groups = getGroupsBySet().get(group);
					if (CollectionHelper.isNotEmpty(groups)) {
						children.addAll(groups);
					}
				}
			}
			// Adds the children to the caller's set, so the caller's collection is modified.
			values.addAll(children);
		}
		super.doSetValue(values);
	}

	/**
	 * Marks as selected the items of all selected group sets.
	 */
	private void selectGroupsOfSelectedGroupSets() {
		List<Option<BasicGroupVO>> all = optionList.getAll();
		if (all != null) {
			for (Option<BasicGroupVO> option : all) {
				if (option.getValue() != null && option.getValue() instanceof GroupSetVO && option.isSelected()) {
					Collection<GroupVO> groups = groupsBySet.get(option.getValue());
					if (groups != null) {
						for (GroupVO groupVO : groups) {
							optionList.get(groupVO).setSelected(true);
						}
					}
				}
			}
		}
	}

}
