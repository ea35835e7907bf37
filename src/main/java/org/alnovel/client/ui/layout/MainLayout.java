/*
 * Builds and maintains the client's page frame. apply nests the header, horizontal menu, main bar,
 * a footer separator and the loading spinner in a wrapper, adds the footer bar after it,
 * initializes the four layout bars and hooks window resizing. resizeLayoutBars picks a LayoutSize
 * from the window width, narrows it to the side panels actually shown, marks the root panel with
 * that size's style and passes the size to each bar. update refreshes the bars before resizing,
 * and the sticky footer then sizes the wrapper.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.Arrays;
import java.util.Collection;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.users.users.UserHomePage;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.widgets.LoadingSpinner;
import org.alnovel.model.system.configurations.MenuType;

/**
 * Represents the main page layout.<br>
 * The bars are shown according to the current layout size (based on the client
 * window width) and to whether they have contents.<br>
 * 
 */
public class MainLayout implements HasVisibility {

	/**
	 * Width class of the layout; each constant carries a nominal width in pixels and derives its
	 * style names from its lowercase name, e.g. LARGE gives "layout-large" and "layoutBar-large".
	 */
	public static enum LayoutSize {
		SMALL(720), MEDIUM(940), LARGE(1160);
		private static final int OFFSET = 20;

		public static LayoutSize current() {
			return forWidth(Window.getClientWidth());
		}

		/**
		 * Thresholds are the next size's width plus the 20 pixel offset: up to 960 is SMALL, up to
		 * 1180 is MEDIUM, above that is LARGE; e.g. 1000 gives MEDIUM. SMALL's own width of 720
		 * plays no part here.
		 */
		public static LayoutSize forWidth(final int width) {
			if (width <= MEDIUM.getSizedWidth() + OFFSET) {
				return SMALL;
			} else if (width <= LARGE.getSizedWidth() + OFFSET) {
				return MEDIUM;
			} else {
				return LARGE;
			}
		}

		private final String bodyStyle;
		private final String layoutBarStyle;

		private final int sizedWidth;

		private LayoutSize(final int sizedWidth) {
			this.sizedWidth = sizedWidth;
			bodyStyle = "layout-" + name().toLowerCase();
			layoutBarStyle = "layoutBar-" + name().toLowerCase();
		}

		public String getBodyStyle() {
			return bodyStyle;
		}

		public String getLayoutBarStyle() {
			return layoutBarStyle;
		}

		public int getSizedOffsetWidth() {
			return sizedWidth + OFFSET;
		}

		public int getSizedWidth() {
			return sizedWidth;
		}

		/**
		 * The left panel fits in MEDIUM and LARGE, while only LARGE also has room for the right
		 * panel.
		 */
		public boolean showLeftPanel() {
			if (this == SMALL) {
				return false;
			}
			return true;
		}

		public boolean showRightPanel() {
			if (this == LARGE) {
				return true;
			}
			return false;
		}
	}

	private HeaderBar headerBar;
	private HorizontalMenuBar horizontalMenuBar;
	private MainBar mainBar;
	private FlowPanel footerSeparator;
	private FooterBar footerBar;
	private FlowPanel wrapper = new FlowPanel();
	private DashboardStatus dashboardStatus;
	private LoadingSpinner loadingSpinner;
	private FlowPanel stackedNotificationsContainer;

	public MainLayout() {
		wrapper.setStyleName("layoutWrapper");
		headerBar = new HeaderBar();
		horizontalMenuBar = new HorizontalMenuBar();
		mainBar = new MainBar();
		footerSeparator = new FlowPanel();
		footerBar = new FooterBar();
		dashboardStatus = new DashboardStatus();
		loadingSpinner = new LoadingSpinner();
		stackedNotificationsContainer = new FlowPanel();
		stackedNotificationsContainer.setStylePrimaryName("stackedNotificationsContainer");
	}

	/**
	 * Renders this layout
	 */
	public void apply(final Panel body) {
		// The footer bar sits outside the wrapper, so the wrapper's minimum height pushes it to
		// the window's bottom.
		wrapper.add(headerBar);
		wrapper.add(horizontalMenuBar);
		wrapper.add(mainBar);
		wrapper.add(footerSeparator);
		wrapper.add(loadingSpinner);

		body.add(wrapper);
		body.add(footerBar);

		// Initialize bars
		for (final LayoutBar bar : getLayoutBars()) {
			bar.initialize();
		}

		// The registration is not kept, so every later window resize re-runs the sticky footer and
		// the bar sizing.
		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(final ResizeEvent event) {
				doStickyFooter();
				resizeLayoutBars();
			}
		});

		// Runs after all bars are initialized, so onResize only reaches initialized bars.
		resizeLayoutBars();

		RootPanel.get().add(stackedNotificationsContainer);
	}

	/**
	 * Clear all bars
	 */
	public void clear() {
		for (final LayoutBar bar : getLayoutBars()) {
			bar.clear();
		}
	}

	/**
	 * Keeps the footer at the bottom of the window
	 */
	public native void doStickyFooter() /*-{
		var wrapper = this.@org.alnovel.client.ui.layout.MainLayout::wrapper.@com.google.gwt.user.client.ui.UIObject::getElement()();
		var footer = this.@org.alnovel.client.ui.layout.MainLayout::footerBar.@com.google.gwt.user.client.ui.UIObject::getElement()();
		wrapper.style.minHeight = Math.max(0, $wnd.innerHeight - footer.offsetHeight) + "px";
	}-*/;

	public DashboardStatus getDashboardStatus() {
		return dashboardStatus;
	}

	public FooterBar getFooterBar() {
		return footerBar;
	}

	public HeaderBar getHeaderBar() {
		return headerBar;
	}

	public HorizontalMenuBar getHorizontalMenuBar() {
		return horizontalMenuBar;
	}

	public MainBar getMainBar() {
		return mainBar;
	}

	public Page getPage() {
		return mainBar.getPage();
	}

	public PageHeading getPageHeading() {
		return mainBar.getPageContainer().getPageHeading();
	}

	public FlowPanel getStackedNotificationsContainer() {
		return stackedNotificationsContainer;
	}

	public StatusMenu getStatusMenu() {
		return headerBar.getStatusMenu();
	}

	/**
	 * Hides the loading image
	 */
	public void hideLoading() {
		loadingSpinner.setVisible(false);
	}

	public boolean isLeftMenuVisible() {
		return isMainLeftVisible() && mainBar.getLeftMenu().isVisible();
	}

	public boolean isMainLeftVisible() {
		return mainBar.getMainLeft().isVisible();
	}

	@Override
	public boolean isVisible() {
		return wrapper.isVisible();
	}

	public void maybeResetPage() {
		mainBar.getPageContainer().maybeResetPage();
	}

	/**
	 * Resize the layout bars according to the current window width and contents
	 */
	public void resizeLayoutBars() {
		final Page page = getPage();
		final boolean pageForcesLeftSpace = page != null && page.isForceUseLeftSpace();
		LayoutSize layoutSize = LayoutSize.current();
		final MenuType menuType = mainBar.getMenuType();
		final boolean useLeftSpace = mainBar.isUseLeftSpaceForMain() || pageForcesLeftSpace;

		// The left menu needs unrestricted access, free left space, a menu type allowing it and a
		// size showing the left panel; when allowed, the left panel shows even without content,
		// otherwise only with left content under the same space and size conditions.
		final boolean canHaveLeftMenu = !Alnovel.isRestrictedUserAccess() && !useLeftSpace && menuType.canHaveLeftMenu()
				&& layoutSize.showLeftPanel();
		final boolean isLeftVisible = canHaveLeftMenu ? true : !useLeftSpace && mainBar.hasContentOnLeft() && layoutSize.showLeftPanel();
		final boolean reserveLeftSpace = isLeftVisible || useLeftSpace;
		final boolean isRightVisible = mainBar.hasContentOnRight() && layoutSize.showRightPanel();

		// Updated the layout size based on what is actually visible
		if (layoutSize == LayoutSize.LARGE) {
			// Shrinks the size to the columns in use: LARGE with neither left space reserved nor
			// right panel visible becomes SMALL, with just one of them MEDIUM; MEDIUM without
			// reserved left space becomes SMALL. The size is never widened.
			if (!reserveLeftSpace && !isRightVisible) {
				layoutSize = LayoutSize.SMALL;
			} else if (!reserveLeftSpace || !isRightVisible) {
				layoutSize = LayoutSize.MEDIUM;
			}
		} else if (layoutSize == LayoutSize.MEDIUM) {
			if (!reserveLeftSpace) {
				layoutSize = LayoutSize.SMALL;
			}
		}

		// Exactly one body style stays on the root panel and the others are removed, e.g.
		// "layout-medium" replaces "layout-large".
		for (final LayoutSize ls : LayoutSize.values()) {
			RootPanel.get().setStyleName(ls.getBodyStyle(), ls == layoutSize);
		}

		// Popups of the horizontal menu are suppressed while the left menu is showing.
		horizontalMenuBar.setPopupSuppressed(canHaveLeftMenu && isLeftVisible);

		mainBar.getMainLeft().setVisible(isLeftVisible);
		mainBar.getMainRight().setVisible(isRightVisible);

		// Ensure we use the left space if required by the page
		final boolean previousUseLeftSpace = mainBar.isUseLeftSpaceForMain();
		// The forced value holds only while the bars resize, and the saved value is put back
		// afterwards, so a forcing page leaves the main bar's own setting unchanged.
		if (pageForcesLeftSpace) {
			mainBar.setUseLeftSpaceForMain(true);
		}

		// Resize all layout bars
		for (final LayoutBar bar : getLayoutBars()) {
			bar.onResize(layoutSize);
		}

		// Resize the dashboard status
		if (page instanceof UserHomePage) {
			final UserHomePage homePage = (UserHomePage) page;
			// On the user home page the dashboard status goes into the main bar's left side when
			// the left menu shows, and otherwise into the home page itself; the other holder
			// receives null. On any other page it is just hidden.
			final boolean onLeft = canHaveLeftMenu && isLeftVisible;
			mainBar.setDashboardStatus(onLeft ? dashboardStatus : null);
			homePage.setDashboardStatus(onLeft ? null : dashboardStatus);
		} else {
			dashboardStatus.setVisible(false);
		}

		// Restore the previous use of the left space
		if (pageForcesLeftSpace) {
			mainBar.setUseLeftSpaceForMain(previousUseLeftSpace);
		}
	}

	/**
	 * Restores the horizontal and left menu to reflect the current page
	 */
	public void restoreMenu() {
		restoreMenu(getPage());
	}

	/**
	 * Restores the horizontal and left menu to reflect the given page
	 */
	public void restoreMenu(final Page page) {
		horizontalMenuBar.restore(page);
		mainBar.getLeftMenu().activateMenuLink(page);
	}

	/**
	 * Show the given page content at the main middle bar
	 */
	public void setPage(final Page page) {
		mainBar.setPage(page);
	}

	/**
	 * Sets the visibility of the main content
	 */
	public void setPageVisible(final boolean flag) {
		mainBar.setContentsVisible(flag);
	}

	@Override
	public void setVisible(final boolean visible) {
		wrapper.setVisible(visible);
		footerBar.setVisible(visible);
		// The minimum height is recomputed only when showing: window inner height minus the
		// footer's offset height, floored at zero, e.g. 900 − 120 gives 780px.
		if (visible) {
			doStickyFooter();
		}
	}

	/**
	 * Shows the loading image
	 */
	public void showLoading() {
		if (!loadingSpinner.isVisible()) {
			loadingSpinner.setVisible(true);
		}
	}

	/**
	 * Updates the layout, such as the visibility of components or contents
	 */
	public void update() {
		for (final LayoutBar bar : getLayoutBars()) {
			bar.update();
		}
		// With the primary style "layoutWrapper", this toggles "layoutWrapper-noMenu" while the
		// horizontal menu is hidden.
		wrapper.setStyleDependentName("noMenu", !horizontalMenuBar.isVisible());

		resizeLayoutBars();
		// This has to be called after resizeLayoutBars
		doStickyFooter();
	}

	public void updateNewMessages(final Integer count) {
		final StatusMenuItem item = headerBar.getStatusMenu().getMessages();
		// The status menu may lack a messages item, in which case nothing happens; a null count
		// shows as zero.
		if (item != null) {
			item.setCount(count == null ? 0 : count);
		}
	}

	public void updateNewNotifications(final Integer count) {
		final StatusMenuItem item = headerBar.getStatusMenu().getNotifications();
		if (item != null) {
			item.setCount(count == null ? 0 : count);
		}
	}

	public void updateShoppingCart(final Integer count) {
		final StatusMenuItem item = headerBar.getStatusMenu().getShoppingCart();
		if (item != null) {
			item.setCount(count == null ? 0 : count);
		}
	}

	private Collection<LayoutBar> getLayoutBars() {
		// Builds a new list of the four bars on each call, fixing the order in which they are
		// initialized, resized, updated and cleared; the separator, spinner and dashboard status
		// are not bars.
		return Arrays.asList(headerBar, horizontalMenuBar, mainBar, footerBar);
	}

}
