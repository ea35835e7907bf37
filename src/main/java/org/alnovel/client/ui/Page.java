/*
 * Base class for application pages: a GWT composite whose outer container shows either the page's
 * own flow panel or the panel of the selected tab. Subclasses build content in
 * initializeComponents, which performInitialization runs once, after setPageAnchor has supplied
 * the anchor. Heading, bread crumb details, menu token and internal state are published as bound
 * properties. The internal state also serves as the selected tab id, with a blank value meaning
 * the default tab. The first addTab inserts a default tab that wraps the page panel, tab changes
 * are reported to tab listeners, and a selected tab's panel is swapped into the container in a
 * deferred step.
 */
package org.alnovel.client.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.layout.PageTabButton;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.alnovel.utils.ValidationResult;

public abstract class Page extends Composite {

    /**
     * Id of the tab built by createDefaultTab; also the tab id assumed whenever the internal state
     * is blank.
     */
    public static final String DEFAULT_TAB_ID = "default";

    /**
     * Property names fired through the change support when the matching setter changes a value.
     */
    public static final String HEADING = "heading";
    public static final String BREAD_CRUMB_DETAILS = "breadCrumbDetails";
    public static final String MENU_TOKEN = "menuToken";
    public static final String INTERNAL_STATE = "internalState";

    /**
     * The parameters received by the page
     */
    protected Parameters parameters;
    /**
     * The container of the content
     */
    private SimplePanel container;
    /**
     * Holds the page's own content; shown in the container by default and reused as the default
     * tab's panel.
     */
    private FlowPanel panel;
    /**
     * The anchor that creates this page
     */
    private PageAnchor<?> pageAnchor;
    /**
     * Set by performInitialization so heading, menu token and components are built once; reset
     * does not clear it.
     */
    private boolean initialized;

    private String heading = "";
    /**
     * Dispatches the bound-property events; as with java.beans, no event fires when old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private String menuToken;
    /**
     * Stored trimmed; a blank value means the default tab is the selected one.
     */
    private String internalState = "";

    private String breadCrumbDetails;

    /**
     * The default tab. Initialized only when needed
     */
    private PageTab defaultTab;
    /**
     * The tabs of this page
     */
    private List<PageTab> tabs;
    /**
     * Told of each tab added or removed, and told again of every tab by restoreTabs.
     */
    private List<PageTabListener> tabListeners = new ArrayList<PageTabListener>();

    private List<PageHeadingWidgetListener> headingWidgetListeners = new ArrayList<PageHeadingWidgetListener>();

    /**
     * Kept without duplicates so restoreHeadingWidgets can replay them to listeners.
     */
    protected List<Widget> headingWidgets = new ArrayList<Widget>();

    /**
     * Pending delayed selection started by doAddTab; null when none is scheduled.
     */
    private Timer initiallySelectTabTimer;

    /**
     * The flow panel is wrapped in a styled SimplePanel so tab selection can replace the visible
     * widget without discarding the page content.
     */
    protected Page() {
        container = new SimplePanel();
        container.setStylePrimaryName("page");
        initWidget(container);
        panel = new FlowPanel();
        container.setWidget(panel);
    }

    public void addHeadingWidget(final Widget widget) {
        // A widget already present is ignored, so listeners hear about each widget once.
        if (!headingWidgets.contains(widget)) {
            headingWidgets.add(widget);
            for (final PageHeadingWidgetListener listener : headingWidgetListeners) {
                listener.onPageHeadingWidgetAdded(widget);
            }
        }
    }

    public void addPageHeadingWidgetListener(final PageHeadingWidgetListener listener) {
        // Listeners added later miss widgets added earlier until restoreHeadingWidgets replays
        // them.
        headingWidgetListeners.add(listener);
    }

    public void addPageTabListener(final PageTabListener listener) {
        // Listeners added later miss tabs added earlier until restoreTabs replays them.
        tabListeners.add(listener);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String property, final PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    public String getBreadCrumbDetails() {
        return breadCrumbDetails;
    }

    public final String getHeading() {
        return heading;
    }

    /**
     * Pages have no help page unless a subclass overrides this.
     */
    public String getHelpPage() {
        return null;
    }

    /**
     * Returns the internal state, or the empty string if not defined. Never returns null.
     */
    @Nonnull
    public String getInternalState() {
        return getInternalState("");
    }

    /**
     * Returns the internal state, or the given default value if not defined. May return null if the default value is null
     */
    public String getInternalState(final String defaultValue) {
        // Blank counts as undefined: with internalState "" and defaultValue "default" this returns
        // "default".
        return StringHelper.isBlank(internalState) ? defaultValue : internalState;
    }

    public final String getMenuToken() {
        return menuToken;
    }

    @SuppressWarnings("unchecked")
    public <T extends PageAnchor<?>> T getPageAnchor() {
        // Unchecked cast to the caller's expected anchor type; a mismatch surfaces as a
        // ClassCastException where the result is used.
        return (T) pageAnchor;
    }

    public Panel getPanel() {
        return panel;
    }

    public final Parameters getParameters() {
        return parameters;
    }

    public PageTab getSelectedTab() {
        // A blank internal state maps to the default tab id, so state "" finds the tab with id
        // "default"; the result is null when there are no tabs or no id matches.
        final String selectedTabId = getInternalState(DEFAULT_TAB_ID);
        final PageTab result = CollectionHelper.orEmpty(tabs).stream()
                .filter(t -> selectedTabId.equals(t.getId()))
                .findFirst().orElse(null);
        return result;
    }

    public boolean isForceUseLeftSpace() {
        return false;
    }

    public boolean isHeadingLineVisible() {
        return true;
    }

    public boolean isHelpVisible() {
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Checks if the form of the page is modified
     */
    public boolean isModified() {
        // Only the form from resolveCurrentForm is checked; with no form the page counts as
        // unmodified.
        final IsForm form = resolveCurrentForm();

        if (form != null && form.isModified()) {
            return true;
        }

        return false;
    }

    /**
     * Called when the page is activated
     */
    public void onActivate() {
    }

    /**
     * Called after the events that alter all data
     */
    public void onDiscardData() {
    }

    /**
     * Called before the page is displayed
     */
    public void onDisplay() {
    }

    /**
     * Called when the page is passivated
     */
    public void onPassivate() {
    }

    /**
     * Called when the page is removed
     */
    public void onRemove() {
    }

    /**
     * Performs initialization that should be done when the page is loaded. Does nothing if the page is already initialized.
     */
    public void performInitialization() {
        // Order matters: the default initializeMenuToken reads the page anchor, so setPageAnchor
        // must have set a non-null anchor first, and heading and menu token exist before
        // components are built.
        if (!initialized) {
            initializeHeading();
            initializeMenuToken();
            initializeComponents();
            initialized = true;
        }
    }

    public void removeHeadingWidget(final Widget widget) {
        // Listeners are notified only when the widget was actually present.
        if (headingWidgets.contains(widget)) {
            headingWidgets.remove(widget);
            for (final PageHeadingWidgetListener listener : headingWidgetListeners) {
                listener.onPageHeadingWidgetRemoved(widget);
            }
        }
    }

    public void removePageHeadingWidgetListener(final PageHeadingWidgetListener listener) {
        headingWidgetListeners.remove(listener);
    }

    public void removePageTabListener(final PageTabListener listener) {
        tabListeners.remove(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String property, final PropertyChangeListener listener) {
        changes.removePropertyChangeListener(property, listener);
    }

    public abstract Submodule requiredTranslation();

    /**
     * Completely resets the page contents
     */
    public void reset() {
        // Empties the panel and drops all tabs, then rebuilds components; initialized stays true
        // and the heading is not rebuilt.
        clear();
        clearTabs();
        initializeComponents();
    }

    public abstract IsForm resolveCurrentForm();

    /**
     * Adds the heading widgets that were previously added. This method doesn't add the content
     */
    public void restoreHeadingWidgets() {
        // Replays every stored widget to every listener so a rebuilt heading area shows the same
        // widgets again; does nothing with no widgets or no listeners.
        if (CollectionHelper.isNotEmpty(headingWidgets) && CollectionHelper.isNotEmpty(headingWidgetListeners)) {
            for (final Widget widget : headingWidgets) {
                for (final PageHeadingWidgetListener listener : headingWidgetListeners) {
                    listener.onPageHeadingWidgetAdded(widget);
                }
            }
        }
    }

    /**
     * Adds the tabs that were previously added to this panel. This method doesn't add the content
     */
    public void restoreTabs() {
        if (CollectionHelper.isNotEmpty(tabs)) {
            PageTab selectedTab = null;
            final String selectedTabId = getInternalState(DEFAULT_TAB_ID);
            for (final PageTab tab : tabs) {
                // Listeners learn of each tab again in insertion order, the default tab first.
                for (final PageTabListener listener : tabListeners) {
                    listener.onTabAdded(tab);
                }
                if (tab.getId().equals(selectedTabId)) {
                    selectedTab = tab;
                }
            }
            // Falls back to the default tab when no id matches; selection here leaves any
            // notification visible.
            if (selectedTab == null) {
                doSelectTab(defaultTab, false);
            } else {
                doSelectTab(selectedTab, false);
            }
        }
    }

    public void selectTab(final PageTab tab) {
        // Selection through this public method also hides the current notification.
        doSelectTab(tab, true);
    }

    public void selectTab(final String tabId) {
        // Unknown ids and pages without tabs are ignored.
        if (tabs == null) {
            return;
        }
        for (final PageTab tab : tabs) {
            if (tabId.equals(tab.getId())) {
                selectTab(tab);
                return;
            }
        }
    }

    public void setBreadCrumbDetails(final String breadCrumbDetails) {
        final String old = this.breadCrumbDetails;
        this.breadCrumbDetails = breadCrumbDetails;
        changes.firePropertyChange(BREAD_CRUMB_DETAILS, old, breadCrumbDetails);
    }

    public final void setHeading(final String heading) {
        final String old = this.heading;
        this.heading = heading;
        changes.firePropertyChange(HEADING, old, heading);
    }

    public void setInternalState(final String internalState) {
        // Arguments are evaluated left to right, so the old value is read before the field takes
        // the trimmed new one.
        changes.firePropertyChange(INTERNAL_STATE, this.internalState, this.internalState = StringHelper.trim(internalState));
    }

    public final void setPageAnchor(final PageAnchor<?> pageAnchor) {
        // Only the first non-null anchor is kept; later calls are ignored once one is set.
        if (this.pageAnchor != null) {
            return;
        }
        this.pageAnchor = pageAnchor;
        // The menu token comes from the anchor's menu anchor; a null anchor or menu anchor sets a
        // null token.
        final PageAnchor<?> menuPageAnchor = pageAnchor == null ? null : pageAnchor.menuPageAnchor();
        setMenuToken(menuPageAnchor == null ? null : Pages.token(menuPageAnchor));
    }

    public final void setParameters(final Parameters parameters) {
        this.parameters = parameters;
    }

    public void setValidationResult(final ValidationResult validation) {
        // Shows the result as a notification and also hands it to the current form, if any.
        Notification.validation(validation);
        setValidationResultOnForm(validation);
    }

    protected void add(final Widget widget) {
        panel.add(widget);
    }

    protected void addTab(final PageTab tab) {
        // The first tab added creates the list, puts the default tab first and starts tracking the
        // internal state; on a page without tabs, addTab(x) leaves tabs as [default, x].
        if (CollectionHelper.isEmpty(tabs)) {
            if (tabs == null) {
                tabs = new LinkedList<PageTab>();
            }
            if (defaultTab == null) {
                defaultTab = createDefaultTab();
            }
            doAddTab(defaultTab);
            // Whenever the internal state changes, the tab with the matching id, or the default
            // tab for a blank state, is selected, which also hides the notification.
            addPropertyChangeListener(INTERNAL_STATE, (e) -> {
                final String tabId = getInternalState(DEFAULT_TAB_ID);
                CollectionHelper.orEmpty(tabs).stream().filter(t -> tabId.equals(t.getId())).findFirst().ifPresent(Page.this::selectTab);
            });
        }
        doAddTab(tab);
    }

    protected void addTab(final String heading, final PageTab tab) {
        // The heading is set before adding so listeners see it in onTabAdded.
        tab.setHeading(heading);
        addTab(tab);
    }

    protected void clear() {
        panel.clear();
    }

    protected void clearTabs() {
        if (tabs != null) {
            // Iterates a copy because removeTab removes from tabs; the null list makes the next
            // addTab insert the default tab again.
            for (final PageTab tab : new ArrayList<PageTab>(tabs)) {
                removeTab(tab);
            }
            tabs = null;
        }
    }

    protected PageTab createDefaultTab() {
        // The default tab shares the page's own panel, so content added with add() appears in it,
        // and it needs no initialization.
        return new PageTab(DEFAULT_TAB_ID, panel) {
            {
                setHeading(Page.this.getDefaultTabHeading());
            }

            @Override
            public void onTabSelected() {
                // The page hook runs before the tab's own selection hook.
                Page.this.onDefaultTabSelected();
                super.onTabSelected();
            }

            @Override
            protected void initialize() {
            }
        };
    }

    protected String getDefaultTabHeading() {
        return message(GeneralKeys.Ui.HEADING_DETAILS_TAB);
    }

    /**
     * Returns the first widget of the panel, or null if none
     */
    @Override
    protected Widget getWidget() {
        // Overrides Composite.getWidget to return the first child of the flow panel rather than
        // the container's widget.
        final Iterator<Widget> iter = panel.iterator();
        if (iter.hasNext()) {
            return iter.next();
        }
        return null;
    }

    /**
     * Initializes the page components
     */
    protected abstract void initializeComponents();

    /**
     * Initializes the heading
     */
    protected abstract void initializeHeading();

    /**
     * Initializes the menu token
     */
    protected void initializeMenuToken() {
        // Requires a non-null page anchor; leaves the menu token untouched when the anchor has no
        // menu anchor.
        final PageAnchor<?> menuPageAnchor = getPageAnchor().menuPageAnchor();
        if (menuPageAnchor != null) {
            setMenuToken(Pages.token(menuPageAnchor));
        }
    }

    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return Translation.message(format, key, args);
    }

    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    protected void onDefaultTabSelected() {
    }

    /**
     * Hook run after a tab's panel is displayed and the tab's own onTabSelected has run.
     */
    protected void onTabSelected(final PageTab tab) {
    }

    protected void remove(final Widget widget) {
        panel.remove(widget);
    }

    protected void removeTab(final PageTab tab) {
        if (tabs == null) {
            return;
        }
        // Removal goes through PageTab.equals, so a tab with the same id is removed; listeners
        // hear of it only when something was removed.
        if (tabs.remove(tab)) {
            for (final PageTabListener listener : tabListeners) {
                listener.onTabRemoved(tab);
            }
        }
    }

    protected void resetContainer() {
        // Puts the page's own panel, emptied, back into the container after a tab panel may have
        // replaced it.
        container.clear();
        panel.clear();
        container.setWidget(panel);
    }

    protected void setMenuToken(final String token) {
        final String old = this.menuToken;
        this.menuToken = token;
        changes.firePropertyChange(MENU_TOKEN, old, token);
    }

    protected void setMenuTokenFromAnchor(final PageAnchor<?> paggeAnchor) {
        setMenuTokenFromAnchor(paggeAnchor, (Parameters) null);
    }

    protected void setMenuTokenFromAnchor(final PageAnchor<?> paggeAnchor, final Parameters parameters) {
        // A null anchor clears the menu token.
        setMenuToken(paggeAnchor == null ? null : Pages.token(paggeAnchor, parameters));
    }

    protected void setMenuTokenFromAnchor(final PageAnchor<?> paggeAnchor, final String field, final Object value) {
        // Builds a one-entry Parameters from the field and value.
        setMenuTokenFromAnchor(paggeAnchor, new Parameters(field, value));
    }

    protected void setValidationResultOnForm(final ValidationResult validation) {
        // Does nothing when the page has no current form.
        final IsForm form = resolveCurrentForm();
        if (form != null) {
            form.setValidationResult(validation);
        }
    }

    protected void setWidget(final Widget widget) {
        // Replaces all page content with the single widget.
        panel.clear();
        panel.add(widget);
    }

    private void doAddTab(final PageTab tab) {
        // Tabs are unique by id; adding another tab with an existing id does nothing.
        if (tabs.stream().anyMatch(t -> t.getId().equals(tab.getId()))) {
            return;
        }
        // The tab gets its page before listeners are notified.
        tab.setPage(this);
        tabs.add(tab);

        for (final PageTabListener listener : tabListeners) {
            listener.onTabAdded(tab);
        }

        // Select the tab matching the current internal state,
        // delayed and restarted on each added tab
        if (initiallySelectTabTimer != null) {
            initiallySelectTabTimer.cancel();
        }
        // The timer fires 10 ms after the last tab of a burst is added, so several tabs added in a
        // row cause a single selection without hiding notifications; a blank state selects the
        // default tab and no match selects nothing.
        initiallySelectTabTimer = new Timer() {
            @Override
            public void run() {
                String tabId = getInternalState();
                if (tabId.isEmpty()) {
                    tabId = DEFAULT_TAB_ID;
                }
                for (final PageTab current : tabs) {
                    if (tabId.equals(current.getId())) {
                        doSelectTab(current, false);
                        break;

                    }
                }
                // Clearing the field tells the next addTab that no timer is pending.
                initiallySelectTabTimer = null;
            }
        };
        initiallySelectTabTimer.schedule(10);

    }

    private void doSelectTab(final PageTab tab, final boolean hideNotification) {
        if (tabs == null) {
            return;
        }

        // Update the button's active state
        for (final PageTab current : tabs) {
            // Every button is deactivated first, so at most the selected tab's button stays
            // active.
            final PageTabButton tabButton = current.getTabButton();
            if (tabButton != null) {
                tabButton.setActive(false);
            }
        }
        // A null tab only deactivates all buttons.
        if (tab != null) {
            if (hideNotification) {
                Notification.hide();
            }
            final PageTabButton button = tab.getTabButton();
            if (button != null) {
                button.setActive(true);
            }

            // Change the internal state
            // Leave it empty for the default tab
            String internalState = tab.getId();
            if (DEFAULT_TAB_ID.equals(internalState)) {
                internalState = "";
            }
            Navigation.setInternalState(internalState);

            // Perform initialization and display the tab
            Scheduler.get().scheduleDeferred(() -> {
                // Runs deferred: the tab initializes only on its first display, its panel then
                // replaces the container content, and the tab's hook runs before the page's
                // onTabSelected.
                tab.performInitialization();
                container.setWidget(tab.getPanel());

                tab.onTabSelected();
                onTabSelected(tab);
            });
        }
    }
}
