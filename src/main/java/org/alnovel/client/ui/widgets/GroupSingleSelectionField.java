package org.alnovel.client.ui.widgets;

import java.util.List;

import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;

/**
 * Single-selection for User and Admin groups
 * 
 */
public class GroupSingleSelectionField extends SingleSelectionField<BasicGroupVO> {

	public GroupSingleSelectionField() {
		this(false);
	}

	public GroupSingleSelectionField(final boolean allowSelectGroupSets) {
		// The resolver is created for each field, but the style name resolver it uses is a shared
		// singleton.
		OptionResolver<BasicGroupVO, BasicGroupVO> optionResolver = new ValueOptionResolver<BasicGroupVO>(GroupStyleNameResolver.getInstance()) {
			@Override
			public Option<BasicGroupVO> resolveOption(BasicGroupVO vo) {
				Option<BasicGroupVO> option = super.resolveOption(vo);
				// group-sets options are only selectable when allowed
				option.setSelectable(vo instanceof GroupSetVO ? allowSelectGroupSets : true);
				return option;
			}
		};
		setOptionResolver(optionResolver);
	}

	public GroupSingleSelectionField(boolean allowSelectGroupSets, String label) {
		this(allowSelectGroupSets);
		setLabel(label);
	}

	public GroupSingleSelectionField(String label) {
		this();
		setLabel(label);
	}

	/**
	 * If there are groups, selects the first selectable one. Otherwise, selects null
	 */
	@Override
	public void selectFirst() {
		List<BasicGroupVO> options = getOptions();
		// Selects the first selectable option; with none, or no options at all, selects null.
		for (int i = 0; i < options.size(); i++) {
			if (getAll().get(i).isSelectable()) {
				setValue(options.get(i));
				return;
			}
		}
		setValue(null);
	}
}
