/*
 * Lists the menu entries of the configuration named by the required "configurationId" parameter
 * and, when the loaded data is editable, lets the user add, reorder and remove entries.
 * initializeComponents fetches the list data once and then calls initialize(), which builds the
 * results table, wires its listeners and registers it with initResults. Later refreshes go through
 * update(), which ends in onSearch: the data is fetched again and stored, and the new entries are
 * handed back to the table. Every move and remove calls the RPC service first and refreshes the
 * list only in the success callback.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.contentitems.MenuEntriesListData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.MenuEntryRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class MenuEntriesListPage extends ListPage<MenuEntryVO> {

	private MenuEntryRpcService menuEntryService = MenuEntryRpcService.get();
	private Long configurationId;
	private MenuEntriesListData data;
	
	private MenuEntriesResults results;
	
	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.CONTENT_ITEMS;
	}

	@Override
	protected void initializeComponents() {
		configurationId = getParameters().getRequiredLong("configurationId");
		// initialize() reads this.data, including isEditable(), so it can only run inside this
		// callback, after the first response has been stored.
		menuEntryService.getListData(new ConfigurationVO(configurationId), (MenuEntriesListData data) -> {
			this.data = data;
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.ContentItems.HEADING_LIST_MENU));
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<MenuEntryVO>> callback) {
		// The whole list data is fetched again, not just the entries, and is stored so this.data
		// matches what the table shows.
		menuEntryService.getListData(new ConfigurationVO(configurationId), (MenuEntriesListData data) -> {
			this.data = data;
			callback.onSuccess(data.getMenuEntries());
		});		
	}
	
	@Override
	protected boolean shouldInitiallyUpdate() {
		// The first load is already done in initializeComponents, so an automatic initial search
		// would fetch the same list a second time.
		return false;
	}

	private void initialize() {
		results = new MenuEntriesResults(configurationId, data.isEditable());
		results.render(data.getMenuEntries());
		
		if(data.isEditable()) {
			MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
			// Adds one action per MenuEntryNature value. The nature and configurationId passed
			// here are the required parameters that MenuEntryDetailsPage reads for a new entry.
			for(final MenuEntryNature nature: MenuEntryNature.values()) {
				newButton.addAction(message(nature.getMessageKey()), () -> {
					Parameters params = new Parameters();
					params.setLong("configurationId", configurationId);
					params.setEnum("nature", nature);
					
					Navigation.push(ContentItemsPageAnchor.MENU_ENTRY_DETAILS, params);
				});
			}
			addAction(newButton);
			
			// Only a direction is sent: true when the entry moved to a lower position, e.g. from 3
			// to 2 gives true, from 2 to 3 gives false. The list is reloaded afterwards to show
			// the server's order.
			results.addOrderListener((MenuEntryVO entry, int oldPosition, int newPosition) -> 
				menuEntryService.move(entry.getId(), oldPosition > newPosition, (RpcCallback<Void>) result -> update())
			);
			
			results.setRemoveListener((MenuEntryVO record) -> menuEntryService.remove(record.getId(), (Void result) -> {
				update();
				MessageKey key;
				// update() has already started, so a nature not listed here still refreshes the
				// list but throws before any notification.
				switch (record.getNature()) {
				case GROUP:
					key = ContentManagementKeys.ContentItems.MENU_GROUP_REMOVED;
					break;
				case ITEM:
					key = ContentManagementKeys.ContentItems.MENU_ITEM_REMOVED;
					break;
				case FLOATING_PAGE:
					key = ContentManagementKeys.ContentItems.MENU_FLOATING_PAGE_REMOVED;
					break;
				default:
					throw new IllegalArgumentException();
				}
				Notification.information(message(key));
			})); 
		}
		
		// Called after the listeners are attached, so a table registered here already has its move
		// and remove handling.
		initResults(results);
	}
}
