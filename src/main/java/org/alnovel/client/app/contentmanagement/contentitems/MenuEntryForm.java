/*
 * Base form shared by the menu entry forms. It adds the configuration, a read-only nature label,
 * the name, an optional group selector and visibility, plus an icon field for every entry that is
 * not a floating page. The icon is shown only while the entry has no group. Changing the selected
 * group re-runs that check and clears the icon once the entry is grouped.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.widgets.AlnovelFontIconField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.utils.CollectionHelper;

public abstract class MenuEntryForm extends ContentItemForm<MenuEntryDTO, MenuEntryData> {

	protected LabelField nature;
	protected AlnovelFontIconField icon;
	protected SingleSelectionField<MenuEntryVO> group;
	
	public MenuEntryForm(MenuEntryData data) {
		super(data);
		MenuEntryDTO dto = data.getDto();
		add(configuration);
		
		nature = new LabelField(ContentManagementKeys.ContentItems.MENU_NATURE, natureLabel(dto));
		add(nature);
		add(name);
		
		// The selector appears only for entries that are not floating pages and only when groups
		// exist. The empty option leaves the entry top-level.
		if(!isFloatingPage() && CollectionHelper.isNotEmpty(data.getGroups())) {
			group = bind(MenuEntryDTO.GROUP, new SingleSelectionField<MenuEntryVO>(message(ContentManagementKeys.ContentItems.MENU_GROUP)));
			group.setAllowEmpty(true);
			group.setEmptyLabel(message(ContentManagementKeys.ContentItems.MENU_GROUP_NONE));
			group.setOptions(data.getGroups());
			group.addChangeHandler(event -> updateIcon());
			add(group);
		}
		add(visibility);
		
		if(!isFloatingPage()) {
			icon = bind(MenuEntryDTO.ICON, new AlnovelFontIconField(message(ContentManagementKeys.ContentItems.MENU_ICON), true, false));
			add(icon);
			// Sets the icon's visibility for the loaded model before any group change.
			updateIcon();
		}
	}
	
	protected boolean isFloatingPage() {
		if(getModel().getNature() == MenuEntryNature.FLOATING_PAGE) {
			return true;
		}
		return false;
	}
	
	private String natureLabel(MenuEntryDTO entry) {
		return message(entry.getNature().getMessageKey());
	}
	
	private void updateIcon() {
		// Reads the group from the bound model, so this relies on the group field's change having
		// reached the model. A grouped entry loses its icon value.
		boolean topLevel = getModel().getGroup() == null;
		setVisible(icon, topLevel);
		if(!topLevel) {
			icon.clear();
		}
	}
}
