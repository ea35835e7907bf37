/*
 * Places group sets and user groups in a hierarchical option list. Group sets are non-leaf,
 * level-0 options. User groups become level 1 once isLeaf has seen a group set, except those in
 * level0UserGroups, which stay at level 0. Every option can be selected.
 */
package org.alnovel.client.ui.widgets;

import java.util.Collection;

import org.alnovel.model.Property;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;

public class GroupHierarchicalOptionResolver extends HierarchicalOptionResolver<BasicGroupVO> {

	/**
	 * Set only by isLeaf and never reset, so resolveLevel depends on isLeaf having already run for
	 * a group set.
	 */
	private boolean hadGroupSet = false;
	/**
	 * The caller's collection is kept by reference, so entries it adds later change the levels
	 * returned.
	 */
	Collection<GroupVO> level0UserGroups;

	public GroupHierarchicalOptionResolver(Collection<GroupVO> level0UserGroups) {
		this.level0UserGroups = level0UserGroups;
	}

	@Override
	protected boolean isLeaf(BasicGroupVO value) {
		if (value instanceof GroupSetVO) {
			hadGroupSet = true;
			return false;
		}
		return true;
	}

	@Override
	protected boolean isSelectable(BasicGroupVO value) {
		return true;
	}

	@Override
	protected int resolveLevel(BasicGroupVO value) {
		if (value instanceof GroupSetVO) {
			return 0;
		} else {
			if (hadGroupSet) {
				// Uses the groups' equals to find groups that stay at the root.
				if (level0UserGroups.contains(value)) {
					return 0;
				}
				return 1;
			}
			return 0;
		}
	}

	@Override
	protected String resolveName(BasicGroupVO value) {
		return value.getName();
	}

	@Override
	protected Property<BasicGroupVO, BasicGroupVO> resolveParentProperty() {
		// sub-groups are always selectable and implicitly removed from selected
		// value in getValue method
		return null;
	}
}
