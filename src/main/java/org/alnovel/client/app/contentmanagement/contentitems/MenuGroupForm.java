/*
 * Menu group form that adds a position choice, bound to MenuGroupDTO.POSITION, to the shared menu
 * entry fields.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupPosition;

public class MenuGroupForm extends MenuEntryForm {
	/**
	 * Field initializers run after the MenuEntryForm constructor, so this field is bound after all
	 * base fields and is added last in the constructor body.
	 */
	private RadioButtonGroupField<MenuGroupPosition> position = bind(MenuGroupDTO.POSITION, new RadioButtonGroupField<MenuGroupPosition>(message(ContentManagementKeys.ContentItems.MENU_POSITION)));;
	
	public MenuGroupForm(MenuEntryData data) {
		super(data);
		
		// Offers every MenuGroupPosition value, in declaration order.
		position.setOptions(Arrays.asList(MenuGroupPosition.values()));
		add(position);
	}
}
