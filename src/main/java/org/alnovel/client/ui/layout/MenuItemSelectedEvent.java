/*
 * GWT event announcing that a menu item was selected: handlers register under the shared TYPE key,
 * and dispatch hands each handler the event, from which getMenuItem returns the chosen item.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public class MenuItemSelectedEvent extends GwtEvent<MenuItemSelectedEvent.MenuItemSelectedHandler> {
	public static interface HasMenuItemSelectedHandlers extends HasHandlers {
		public HandlerRegistration addMenuItemSelectedHandler(MenuItemSelectedHandler handler);
	}

	public static interface MenuItemSelectedHandler extends EventHandler {
		public void onMenuItemSelected(MenuItemSelectedEvent event);
	}

	/**
	 * Single static key shared by all instances; handlers registered with it receive every fired
	 * event of this kind.
	 */
	public static Type<MenuItemSelectedHandler> TYPE = new GwtEvent.Type<MenuItemSelectedHandler>();

	private MenuItem menuItem;

	public MenuItemSelectedEvent(final MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	@Override
	public GwtEvent.Type<MenuItemSelectedHandler> getAssociatedType() {
		return TYPE;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	@Override
	protected void dispatch(final MenuItemSelectedHandler handler) {
		handler.onMenuItemSelected(this);
	}
}
