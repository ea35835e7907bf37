/*
 * Assembles the main area from three columns: a left one with the left menu, dashboard status and
 * left banners; a center one with notifications, breadcrumbs and the page container; and a right
 * one with right banners. initialize and update read the menu type and the left-space option from
 * the initialization data. update also rebuilds banner containers, and clearSidePanels then
 * repopulates both side columns from these settings. The page container forwards page changes to
 * the left menu and breadcrumb bar, and the hasContent and hasBanners methods report what the side
 * columns hold.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.BannerPosition;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.utils.CollectionHelper;

/**
 * The main bar, composed by mainLeft, mainCenter and mainRight
 */
public class MainBar extends LayoutBar {

    /**
     * Null until updateFromInitializationData runs. hasContentOnLeft and clearSidePanels
     * dereference it, so initialize or update must come before them.
     */
    private MenuType menuType;
    private boolean useLeftSpaceForMain;
    private FlowPanel content = new FlowPanel();
    private FlowPanel mainLeft;
    private FlowPanel mainCenter;
    private FlowPanel mainRight;
    private SimplePanel notificationContainer;
    private BreadCrumbBar breadCrumbBar;
    private PageContainer pageContainer;
    private LeftMenu leftMenu;
    private SimplePanel dashboardStatusContainer;
    /**
     * Each banner container is null when its side has no banners. The has methods and
     * clearSidePanels treat null as "no banners".
     */
    private BannerContainer leftBannerContainer;
    private BannerContainer rightBannerContainer;

    public MainBar() {
        super("main");

        content.setStyleName("mainContent");

        // Left menu
        leftMenu = new LeftMenu();

        // status bar
        dashboardStatusContainer = new SimplePanel();
        dashboardStatusContainer.setStylePrimaryName("dashboardStatusContainer");

        // Left area
        mainLeft = new FlowPanel();
        mainLeft.setStyleName("mainLeft");
        mainLeft.add(leftMenu);
        mainLeft.add(dashboardStatusContainer);

        // Notifications
        notificationContainer = new SimplePanel();
        notificationContainer.setStylePrimaryName("notificationContainer");
        notificationContainer.setVisible(false);
        // The container is handed to Notification while still hidden.
        Notification.setContainer(notificationContainer);

        // Breadcrumbs
        breadCrumbBar = new BreadCrumbBar();

        // Page container
        pageContainer = new PageContainer();
        // The left menu listens so it can rebuild the home entries when that page appears.
        pageContainer.addPageChangeListener(leftMenu);
        pageContainer.addPageChangeListener(breadCrumbBar);

        // Center area
        mainCenter = new FlowPanel();
        mainCenter.setStyleName("mainCenter");
        mainCenter.add(notificationContainer);
        mainCenter.add(breadCrumbBar);
        mainCenter.add(pageContainer);

        // Right area
        mainRight = new FlowPanel();
        mainRight.setStyleName("mainRight");

        // Add all to panel
        content.add(mainLeft);
        content.add(mainCenter);
        content.add(mainRight);
        sized.add(content);
    }

    @Override
    public void clear() {
        // The page is not reset, only hidden, so setContentsVisible or setPage can show it again.
        clearSidePanels();
        dashboardStatusContainer.clear();
        pageContainer.setVisible(false);
    }

    public BreadCrumbBar getBreadCrumbBar() {
        return breadCrumbBar;
    }

    public LeftMenu getLeftMenu() {
        return leftMenu;
    }

    public FlowPanel getMainCenter() {
        return mainCenter;
    }

    public FlowPanel getMainLeft() {
        return mainLeft;
    }

    public FlowPanel getMainRight() {
        return mainRight;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public SimplePanel getNotificationContainer() {
        return notificationContainer;
    }

    public Page getPage() {
        return pageContainer.getPage();
    }

    public PageContainer getPageContainer() {
        return pageContainer;
    }

    public boolean hasContentOnLeft() {
        // && binds tighter than ||, so left content exists when the menu type allows a left menu
        // and the menu is visible, or whenever left banners exist. For example, left banners with
        // a hidden menu still give true.
        return menuType.canHaveLeftMenu() && leftMenu.isVisible() || leftBannerContainer != null;
    }

    public boolean hasContentOnRight() {
        return rightBannerContainer != null;
    }

    public boolean hasLeftBanners() {
        return leftBannerContainer != null;
    }

    public boolean hasRightBanners() {
        return rightBannerContainer != null;
    }

    /**
     * Initialize the main bar
     */
    @Override
    public void initialize() {
        updateFromInitializationData();
        leftMenu.initialize();
        // A second listener beside the left menu's: any selection other than home drops the
        // dashboard status.
        Alnovel.getLayout().getHorizontalMenuBar().addMenuItemSelectedHandler(event -> {
            MenuItem menuItem = event.getMenuItem();
            if (!(menuItem instanceof HomeMenuItem)) {
                dashboardStatusContainer.clear();
            }
        });
    }

    public boolean isUseLeftSpaceForMain() {
        return useLeftSpaceForMain;
    }

    /**
     * @see org.alnovel.client.ui.layout.LayoutBar#onResize(org.alnovel.client.ui.layout.MainLayout.LayoutSize)
     */
    @Override
    public void onResize(MainLayout.LayoutSize size) {
        super.onResize(size);
        // The "useLeftSpace" style applies only when the option is on and the layout is not SMALL.
        mainCenter.setStyleDependentName("useLeftSpace", size != MainLayout.LayoutSize.SMALL && useLeftSpaceForMain);
    }

    public void setContentsVisible(boolean visible) {
        pageContainer.setVisible(visible);
    }

    public void setDashboardStatus(DashboardStatus status) {
        dashboardStatusContainer.setWidget(status);
    }

    public void setPage(Page newPage) {
        pageContainer.setPage(newPage);
        pageContainer.setVisible(newPage != null);
        // Layout bars are resized after every page swap, including a swap to null.
        Alnovel.getLayout().resizeLayoutBars();
    }

    /**
     * Sets if use the main left space to show the main content (pages, breadcrumb, notification boxes)
     */
    public void setUseLeftSpaceForMain(boolean useLeftSpaceForMain) {
        // This only stores the flag; it takes effect on the next clearSidePanels and onResize.
        this.useLeftSpaceForMain = useLeftSpaceForMain;
    }

    @Override
    public void update() {
        updateFromInitializationData();
        // addBanners must run before clearSidePanels, which re-adds the containers it created. In
        // the reverse order the columns would hold the previous containers.
        addBanners();
        // Clear the side panels
        clearSidePanels();
        pageContainer.update();
    }

    private void addBanners() {
        // Both are reset first so banners removed from the data disappear.
        leftBannerContainer = null;
        rightBannerContainer = null;
        InitializationData initializationData = Alnovel.getInitializationData();
        List<BannerDetailedVO> banners = initializationData.getBanners();
        if (CollectionHelper.isNotEmpty(banners)) {
            List<BannerDetailedVO> leftBanners = new ArrayList<BannerDetailedVO>();
            List<BannerDetailedVO> rightBanners = new ArrayList<BannerDetailedVO>();
            for (BannerDetailedVO banner : banners) {
                if (banner == null) {
                    continue;
                }
                (banner.getPosition() == BannerPosition.LEFT ? leftBanners : rightBanners).add(banner);
            }
            if (CollectionHelper.isNotEmpty(leftBanners)) {
                leftBannerContainer = new BannerContainer(initializationData.getMaxLeftBanners(), initializationData.getBannerRotateSeconds());
                leftBannerContainer.setBanners(leftBanners);
                // Added here directly, but in update clearSidePanels then clears the column and
                // adds it again in its place.
                mainLeft.add(leftBannerContainer);
            }
            if (CollectionHelper.isNotEmpty(rightBanners)) {
                rightBannerContainer = new BannerContainer(initializationData.getMaxRightBanners(), initializationData.getBannerRotateSeconds());
                rightBannerContainer.setBanners(rightBanners);
                mainRight.add(rightBannerContainer);
            }
        }
    }

    private void clearSidePanels() {
        leftMenu.clear();
        // leftMenu.clear hides and empties the menu, and mainLeft.clear detaches every child
        // before re-adding per the settings.
        mainLeft.clear();
        // If the main content is not on left, the menu should be added
        if (!useLeftSpaceForMain) {
            // When the left space is used for main content, the left column stays empty, without
            // menu, status or banners.
            if (menuType.canHaveLeftMenu()) {
                mainLeft.add(leftMenu);
                mainLeft.add(dashboardStatusContainer);
            }
            if (leftBannerContainer != null) {
                mainLeft.add(leftBannerContainer);
            }
        }
        // Right side
        mainRight.clear();
        if (rightBannerContainer != null) {
            mainRight.add(rightBannerContainer);
        }
    }

    private void updateFromInitializationData() {
        InitializationData initializationData = Alnovel.getInitializationData();
        GuestInitializationData guestData = initializationData.getGuestData();
        menuType = initializationData.getMenuType();
        if (menuType == null) {
            // A missing menu type falls back to TOP_AND_LEFT, so later checks never meet null.
            menuType = MenuType.TOP_AND_LEFT;
        }
        // Without guest data the option is off.
        setUseLeftSpaceForMain(guestData != null && guestData.isUseLeftSpace());
    }
}
