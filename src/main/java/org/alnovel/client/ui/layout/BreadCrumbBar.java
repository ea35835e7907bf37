/*
 * Rebuilds a row of links from the navigation history on each page change, one entry per history
 * token; the last entry is plain text for the current page. Entry text comes from each page's
 * bread-crumb details or heading and stays current through property listeners, which are tracked
 * per page so the next rebuild can detach them. Pages missing from the navigation cache are
 * loaded, translated and initialized asynchronously. A countdown over all entries clears the
 * application's initial-loading flag once every page is set on its widget. The menu is restored
 * from the oldest page only on the first load after start or login.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.login.LoginPage;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.StringHelper;

/**
 * A panel with links representing the history entries (pages visited)
 * 
 */
public class BreadCrumbBar extends Composite implements PageChangeListener {

    /**
     * Properties whose changes refresh a page's entry text.
     */
    private static final String[] PAGE_LISTEN_PROPERTIES = { "heading", "breadCrumbDetails" };

    /**
     * True until the menu has been restored once; reset while on the login page so the menu is
     * restored again after login.
     */
    private boolean firstLoad = true;
    private ListPanel container;

    private Map<Page, PropertyChangeListener> listenersPerPage = new HashMap<Page, PropertyChangeListener>();

    public BreadCrumbBar() {
        container = new ListPanel();
        container.setStylePrimaryName("breadCrumb");
        container.setItemsStyleName("breadCrumbItem");
        initWidget(container);
        setVisible(false);
    }

    public void clear() {
        // Detaches the text listeners so cached pages stop updating widgets that are about to be
        // discarded.
        for (final Map.Entry<Page, PropertyChangeListener> entry : listenersPerPage.entrySet()) {
            final Page page = entry.getKey();
            final PropertyChangeListener listener = entry.getValue();
            for (final String property : PAGE_LISTEN_PROPERTIES) {
                page.removePropertyChangeListener(property, listener);
            }
        }
        listenersPerPage.clear();

        container.clear();
    }

    @Override
    public void onPageChanged(final Page page) {
        update();
    }

    /**
     * Rebuilds the panel of links representing the application history entries
     */
    public void update() {
        clear();

        final Page currentPage = Alnovel.getLayout().getPage();
        // On the login page the bar is hidden and no history is processed.
        if (currentPage instanceof LoginPage) {
            setVisible(false);
            firstLoad = true;
            return;
        }

        final LinkedList<String> historyTokens = Navigation.getHistoryTokens();
        final int size = historyTokens.size();
        final boolean hasMultipleEntries = size > 1;

        // Counts entries still waiting for their page; cached pages count down at once and loaded
        // ones after their translation arrives. Three tokens with one cached go from 3 to 2
        // immediately, then to 0 after both loads.
        final MutableObject<Integer> pendingPagesToBeLoaded = new MutableObject<Integer>(size);

        if (hasMultipleEntries) {
            // At least, there's an item visited besides the current page,
            // so build the navigation.
            Alnovel.setLoadingInitialPages(true);
            for (int i = 0; i < size; i++) {
                final String token = historyTokens.get(i);
                // The last token is the current page and gets a plain text item instead of a link.
                final boolean isCurrent = i == size - 1;
                final Widget widget;
                if (isCurrent) {
                    // Current position
                    final InlineHTML current = new InlineHTML();
                    current.setStylePrimaryName("breadCrumbText");
                    widget = current;
                } else {
                    // Links to history entries
                    final HyperlinkPanel link = new HyperlinkPanel();
                    link.setHistoryToken(token, NavigationMethod.BACK_OR_GO);
                    link.setStylePrimaryName("breadCrumbLink");
                    widget = link;
                }
                final Page fromCache = Navigation.getFromCache(token);
                if (fromCache != null) {
                    // We can get the page and set it
                    setPageOnWidget(widget, fromCache);
                    updatePendingPagesToBeLoaded(pendingPagesToBeLoaded);
                } else {
                    // Load the page
                    final boolean firstPage = i == 0;
                    // Loading is asynchronous, but the widget is added below straight away, so
                    // entries keep history order and get their text once the page is ready.
                    Pages.load(token, loaded -> {
                        final Page page1 = loaded.getPage();
                        page1.setParameters(loaded.getParameters());
                        // Initialization and state restore wait for the page's required
                        // translations, and the page is then cached so later rebuilds skip this
                        // load.
                        Translation.load(page1.requiredTranslation(), () -> {
                            page1.performInitialization();
                            page1.setInternalState(loaded.getInternalState());
                            if (firstPage) {
                                restoreMenuIfFirstLoad(page1);
                            }
                            Navigation.addToCache(page1);
                            setPageOnWidget(widget, page1);
                            updatePendingPagesToBeLoaded(pendingPagesToBeLoaded);
                        });
                    });
                }
                container.add(widget);
            }
        } else {
            // Only 1 history entry, just update the menu
            restoreMenuIfFirstLoad(currentPage);
        }

        setVisible(hasMultipleEntries);
    }

    private void doSetText(final Widget widget, final Page page) {
        String text = page.getBreadCrumbDetails();
        // Details pages never fall back to their heading; a blank text becomes three non-breaking
        // spaces so the entry keeps some width.
        if (!(page instanceof DetailsPage) && StringHelper.isBlank(text)) {
            text = page.getHeading();
        }
        if (StringHelper.isBlank(text)) {
            ((HasHTML) widget).setHTML("&nbsp;&nbsp;&nbsp;");
        } else {
            ((HasText) widget).setText(text);
        }
    }

    private void restoreMenuIfFirstLoad(final Page page) {
        if (firstLoad) {
            firstLoad = false;
            Alnovel.getLayout().restoreMenu(page);
            // Restores the menu again whenever that page's menu token changes later.
            page.addPropertyChangeListener("menuToken", evt -> Alnovel.getLayout().restoreMenu(page));
        }
    }

    private void setPageOnWidget(final Widget widget, final Page page) {
        final PropertyChangeListener listener = evt -> doSetText(widget, page);
        doSetText(widget, page);

        for (final String property : PAGE_LISTEN_PROPERTIES) {
            page.addPropertyChangeListener(property, listener);
        }
        listenersPerPage.put(page, listener);
    }

    private void updatePendingPagesToBeLoaded(final MutableObject<Integer> pendingPagesToBeLoaded) {
        final Integer value = pendingPagesToBeLoaded.get();
        int newValue = value - 1;
        pendingPagesToBeLoaded.set(newValue);
        // Only the last pending entry clears the loading flag.
        if (newValue == 0) {
            Alnovel.setLoadingInitialPages(false);
        }
    }

}
