/*
 * Creates or edits a single menu entry. For a new entry, the nature and configuration come from
 * the navigation parameters and go into the data params. The loaded model decides both the form
 * and the heading: a group DTO gets MenuGroupForm, an item DTO gets MenuItemForm in a plain
 * container. The heading depends on whether the nature is a floating page and whether the model is
 * transient. After a save, the page moves to the saved id and shows a message for the entry's
 * nature.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDataParams;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.MenuEntryRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class MenuEntryDetailsPage extends DetailsPage<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> {

	private MenuEntryRpcService menuEntryService = MenuEntryRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.CONTENT_ITEMS;
	}
	
	@Override
	protected MenuEntryDataParams getDataParamsForNew() {
		// Both parameters are required and are set by the add-new actions of MenuEntriesListPage.
		MenuEntryNature nature = getParameters().getRequiredEnum("nature", MenuEntryNature.class);
		Long configurationId = getParameters().getRequiredLong("configurationId");
		MenuEntryDataParams params = new MenuEntryDataParams();
		params.setConfiguration(new ConfigurationVO(configurationId));
		params.setNature(nature);
		
		return params;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected CRUDRpcService<MenuEntryDTO, MenuEntryData, MenuEntryDataParams> getService() {
		// The raw cast adapts menuEntryService to the generic CRUD type DetailsPage expects, hence
		// the suppressed warnings.
		return (CRUDRpcService) menuEntryService;
	}

	@Override
	protected void initialize() {
		MenuEntryDTO dto = getModel();
		MenuEntryForm form = null;
		// Any model that is neither a group nor an item DTO throws before a heading is set.
		// Floating pages take whichever form their DTO class selects.
		if(dto instanceof MenuGroupDTO) {
			form = new MenuGroupForm(data);
		} else if(dto instanceof MenuItemDTO) {
			form = new MenuItemForm(data);
			setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
		} else {
			throw new IllegalArgumentException();
		}
		
		// Four headings: floating page or other menu entry, each either new (transient) or
		// existing.
		if(dto.getNature() == MenuEntryNature.FLOATING_PAGE) {
			if(dto.isTransient()) {
				setHeading(message(ContentManagementKeys.ContentItems.HEADING_NEW_FLOATING_PAGE));
			} else {
				setHeading(message(ContentManagementKeys.ContentItems.HEADING_DETAILS_FLOATING_PAGE));
			}
		} else {
			if(dto.isTransient()) {
				setHeading(message(ContentManagementKeys.ContentItems.HEADING_NEW_MENU));
			} else {
				setHeading(message(ContentManagementKeys.ContentItems.HEADING_DETAILS_MENU));				
			}
		}
		initForm(form);
	}
	
	@Override
	protected void onAfterSave(Long id) {
		// The current history entry is replaced, not pushed, so the saved entry's id-based address
		// takes the place of the new-entry address.
		Navigation.skipFormModificationCheck();
		Navigation.replace(getPageAnchor(), "id", id);
		
		MessageKey key;
		// The message follows the saved model's nature. A nature not listed throws after the
		// navigation has already happened.
		switch (getModel().getNature()) {
		case GROUP:
			key = ContentManagementKeys.ContentItems.MENU_GROUP_SAVED;
			break;
		case ITEM:
			key = ContentManagementKeys.ContentItems.MENU_ITEM_SAVED;
			break;
		case FLOATING_PAGE:
			key = ContentManagementKeys.ContentItems.MENU_FLOATING_PAGE_SAVED;
			break;
		default:
			throw new IllegalArgumentException();
		}
		Notification.information(message(key));
	}
}
