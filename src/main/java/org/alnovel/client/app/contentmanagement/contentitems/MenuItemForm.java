/*
 * Builds the edit form for a menu item, and the fields it holds depend on whether the entry is a
 * floating page. A regular item gets a type radio group, title, content, URL and custom-operation
 * fields, and the chosen type decides which of these are visible. A floating page skips the type,
 * URL and operation fields and instead shows its stored URL as a link. The constructor creates and
 * binds the fields in display order, then calls updateFields once, and each later type change
 * calls it again.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import java.util.Arrays;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SimpleLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.utils.StringHelper;

public class MenuItemForm extends MenuEntryForm {

	private RadioButtonGroupField<MenuItemType> type;
	private TextField title;
	private RichTextField content;
	private UrlField url;
	private SingleSelectionField<CustomOperationVO> customOperation;

	public MenuItemForm(final MenuEntryData data) {
		super(data);
		boolean isFloatingPage = isFloatingPage();

		if (!isFloatingPage) {
			type = bind(MenuItemDTO.TYPE, new RadioButtonGroupField<MenuItemType>(message(ContentManagementKeys.ContentItems.MENU_TYPE)));
			type.setOptions(Arrays.asList(MenuItemType.values()));
			// Visibility is applied again on each type change, so only the fields for the newly
			// chosen type stay shown.
			type.addChangeHandler(event -> {
				updateFields();
			});
			add(type);
		}

		title = bind(MenuItemDTO.TITLE, new TextField(message(ContentManagementKeys.ContentItems.MENU_TITLE)));
		title.setSize(FieldSize.LARGE);
		add(title);

		if (isFloatingPage) {
			String urlValue = data.getUrl();
			if (StringHelper.isNotBlank(urlValue)) {
				SimpleLinkField link = new SimpleLinkField(message(ContentManagementKeys.ContentItems.MENU_URL), true);
				link.setValue(urlValue);
				link.getLink().addClickHandler(event -> {
					// Only a '#' after the first character counts: for "page#news/12" the token
					// "news/12" is pushed to in-app navigation and the browser's own link handling
					// is stopped. With no '#', or one at index 0, the click is left to the link's
					// normal behaviour.
					int pos = urlValue.indexOf("#");
					if (pos > 0) {
						String token = urlValue.substring(pos + 1);
						Navigation.push(token);
						event.stopPropagation();
						event.preventDefault();
					}
				});
				add(link);
			}
		}

		content = bind(MenuItemDTO.CONTENT, new RichTextField(message(ContentManagementKeys.ContentItems.MENU_CONTENT)));
		content.setRequired(true);
		content.setConfigurationId(EntityVO.getId(getModel().getConfiguration()));
		add(content);

		if (!isFloatingPage) {
			url = bind(MenuItemDTO.URL, new UrlField(message(ContentManagementKeys.ContentItems.MENU_URL)));
			url.setSize(FieldSize.LARGE);
			url.setRequired(true);
			add(url);

			customOperation = bind(MenuItemDTO.CUSTOM_OPERATION, new SingleSelectionField<CustomOperationVO>(message(ContentManagementKeys.ContentItems.MENU_CUSTOM_OPERATION)));
			customOperation.setRequired(true);
			customOperation.setOptions(data.getCustomOperations());
			add(customOperation);
		}

		// This call must come after every field is created, so the first visibility matches the
		// type the model already holds.
		updateFields();
	}

	/**
	 * The type is read from the model cast to MenuItemDTO, not from the radio field, and
	 * updateFields bases visibility on this value.
	 */
	public MenuItemType getType() {
		return ((MenuItemDTO) getModel()).getType();
	}

	// ----------------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	// ----------------------------------------------------------------------------------------------------

	private void updateFields() {
		MenuItemType type = getType();
		setVisible(title, type == MenuItemType.CONTENT);
		setVisible(content, type == MenuItemType.CONTENT);
		setVisible(url, type == MenuItemType.URL);
		setVisible(customOperation, type == MenuItemType.CUSTOM_OPERATION);
	}

}
