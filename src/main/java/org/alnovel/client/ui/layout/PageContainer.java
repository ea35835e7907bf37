package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.Page;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.utils.StringHelper;

/**
 * Contains and centralizes the current page
 */
public class PageContainer extends Composite {

    private FlowPanel container = new FlowPanel();
    private PageHeading pageHeading;
    private SimplePanel pagePanel;
    private PropertyChangeListener headingListener;
    private Page page;
    private Long lastResetTime;
    private List<PageChangeListener> pageChangeListeners;

    public PageContainer() {
        super();
        container.setStylePrimaryName("pageContainer");

        // The headings panel
        pageHeading = new PageHeading();
        container.add(pageHeading);

        // The page panel
        pagePanel = new SimplePanel();
        pagePanel.setStylePrimaryName("pagePanel");
        container.add(pagePanel);

        // Initialization
        initWidget(container);
        this.headingListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                setHeading(StringHelper.trimToNull(evt.getNewValue()));
            }
        };
        this.pageChangeListeners = new ArrayList<PageChangeListener>();
    }

    /**
     * Adds a new listener to page changes
     */
    public void addPageChangeListener(final PageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    /**
     * Returns the container's current page
     */
    public Page getPage() {
        return page;
    }

    public PageHeading getPageHeading() {
        return pageHeading;
    }

    /**
     * Resets the page, if it hasn't been reset in the last 1000ms
     */
    public void maybeResetPage() {
        // Check to make sure that the page hasn't been reset in the last time
        long now = System.currentTimeMillis();
        // lastResetTime is set whenever a page is set, so it is non-null whenever page is
        // non-null; two calls within 1000ms reset the page only once.
        if (page != null && now - lastResetTime > 1000) {
            Notification.hide(true);
            page.reset();
            lastResetTime = now;
        }
    }

    /**
     * Removes a listener from the page changes
     */
    public void removePageChangeListener(final PageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    /**
     * Sets the current page. Tab and heading widget listeners are removed from the old page and the tabs and heading
     * widgets are restored on the new one
     */
    public void setPage(final Page page) {
        // Setting the same page again is a no-op, so its listeners are not removed and re-added
        // and onRemove is not called on the live page.
        if (this.page == page) {
            return;
        }
        // The heading stays hidden until setHeading runs with a non-blank heading, either after
        // translations load or from the heading listener.
        pageHeading.setVisible(false);
        // The old page is detached before the field is replaced, so it no longer sends heading,
        // tab or heading widget events into the shared PageHeading.
        if (this.page != null) {
            pagePanel.clear();
            pageHeading.clear();
            this.page.removePropertyChangeListener("heading", headingListener);
            this.page.removePageTabListener(pageHeading);
            this.page.removePageHeadingWidgetListener(pageHeading);
            this.page.onRemove();
        }
        this.page = page;
        // Counts as a reset, so maybeResetPage right after navigation (within 1000ms) does
        // nothing.
        lastResetTime = System.currentTimeMillis();
        // A null page hides both the heading line and the help link.
        final boolean lineVisible = page == null ? false : page.isHeadingLineVisible();
        pageHeading.setLineVisible(lineVisible);
        final boolean helpVisible = page == null ? false : page.isHelpVisible();
        pageHeading.setHelpVisible(helpVisible);
        if (this.page != null) {
            // Listeners are registered before restoreTabs and restoreHeadingWidgets, so the
            // restored tabs and widgets reach pageHeading through these listeners.
            this.page.addPropertyChangeListener("heading", headingListener);
            this.page.addPageTabListener(pageHeading);
            this.page.addPageHeadingWidgetListener(pageHeading);
            this.page.restoreTabs();
            this.page.restoreHeadingWidgets();

            // Initialization, heading, display and listener notification wait until the page's
            // translations are loaded, so the previous panel content stays cleared until then.
            Translation.load(page.requiredTranslation(), () -> {
                if (this.page != page) {
                    return;
                }
                UIHelper.scrollWindow(0, 0);
                page.performInitialization();
                setHeading(page.getHeading());
                pagePanel.setWidget(page);
                // Listeners are notified only after the page is the panel's widget and before
                // onDisplay.
                for (final PageChangeListener listener : pageChangeListeners) {
                    listener.onPageChanged(page);
                }
                page.onDisplay();
            });
        }
    }

    /**
     * Shows this container only when there is a current page
     */
    public void update() {
        final boolean visible = getPage() != null;
        this.setVisible(visible);
    }

    private void setHeading(final String heading) {
        // Blank or null headings hide the whole heading component, including tabs and widgets.
        if (StringHelper.isNotBlank(heading)) {
            pageHeading.setVisible(true);
            pageHeading.setText(heading);
        } else {
            pageHeading.setVisible(false);
        }
    }

}
