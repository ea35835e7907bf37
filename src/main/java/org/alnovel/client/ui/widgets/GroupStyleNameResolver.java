package org.alnovel.client.ui.widgets;

import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;

/**
 * Group sets are styled as level 1. Once a group set has been resolved, the following groups are styled as level 2 leaves. <br>
 * When there are no group sets, groups are styled only as leaves
 * 
 */
public class GroupStyleNameResolver implements StyleNameResolver<BasicGroupVO> {

	private static final GroupStyleNameResolver INSTANCE = new GroupStyleNameResolver();

	public static GroupStyleNameResolver getInstance() {
		return INSTANCE;
	}

	/**
	 * This flag lives on the shared instance and is never reset, so once any group set has been
	 * resolved, every later group is styled as level 2.
	 */
	private boolean hadGroupSet = false;

	@Override
	public String resolveStyleNameFor(BasicGroupVO value) {
		if (value instanceof GroupSetVO) {
			hadGroupSet = true;
			return "hierarchicalOption-level1";
		}

		String styleName = "hierarchicalOption-leaf";
		if (hadGroupSet) {
			return "hierarchicalOption-level2 " + styleName;
		} else {
			return styleName;
		}
	}
}
