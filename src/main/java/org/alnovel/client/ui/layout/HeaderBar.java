/*
 * Builds the page header from a status menu, a quick search box and a free HTML block, all placed
 * in the inherited sized panel. The update method refreshes both widgets and fills the HTML block
 * from the initialization data's header content.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.Alnovel;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentVO;

public class HeaderBar extends LayoutBar {
	private QuickSearch quickSearch;
	private StatusMenu statusMenu = new StatusMenu();
	private HTML contents;

	public HeaderBar() {
		super("header");
		// The order of the adds sets the order in the DOM: status menu, then quick search, then
		// the header contents.
		sized.add(statusMenu);

		quickSearch = new QuickSearch();
		sized.add(quickSearch);

		contents = new HTML();
		contents.setStylePrimaryName("headerContents");
		sized.add(contents);
	}

	@Override
	public void clear() {
		// Only the status menu is reset; the quick search and the HTML block keep their state
		// until the next update.
		statusMenu.clear();
	}

	public QuickSearch getQuickSearch() {
		return quickSearch;
	}

	public StatusMenu getStatusMenu() {
		return statusMenu;
	}

	@Override
	public void update() {
		HeaderContentVO headerContentVO = Alnovel.getInitializationData().getHeaderContent();
		statusMenu.update();
		quickSearch.update();
		// Missing header content clears the block instead of leaving HTML from an earlier update.
		contents.setHTML(headerContentVO == null ? "" : headerContentVO.getContent());
	}
}
