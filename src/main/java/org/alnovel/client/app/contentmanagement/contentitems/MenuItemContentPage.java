/*
 * Read-only page that shows a menu item's title as its heading and the item's HTML content, both
 * fetched by the required "id" parameter. It needs no translation submodule, has no form and hides
 * help. Its menu token is built from the page anchor and the same id.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.rpc.contentmanagement.MenuEntryRpcService;
import org.alnovel.utils.Submodule;

public class MenuItemContentPage extends Page {

	private MenuEntryRpcService menuEntryService = MenuEntryRpcService.get();

	@Override
	public boolean isHelpVisible() {
		return false;
	}
	
	@Override
	public Submodule requiredTranslation() {
		return null;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return null;
	}

	@Override
	protected void initializeComponents() {
		Long id = getParameters().getRequiredLong("id");
		// Until this response arrives the page has no heading and no content, since
		// initializeHeading leaves the heading unset.
		menuEntryService.getMenuItemDetails(id, (MenuItemDetailedVO vo) -> {
			setHeading(vo.getTitle());
			add(new ContentHTML(vo.getContent()));
		});
	}

	@Override
	protected void initializeHeading() {
		//Don't do anything, the heading is set once the item is loaded in initializeComponents
	}

	@Override
	protected void initializeMenuToken() {
		// The item id is read again here so the menu token carries the same id as the loaded item.
		Long id = getParameters().getRequiredLong("id");		
        setMenuTokenFromAnchor(getPageAnchor(), "id", id);
	}
}
