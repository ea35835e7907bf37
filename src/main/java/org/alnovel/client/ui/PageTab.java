/*
 * Holds one tab of a Page: an id, a heading published as a bound property, a content panel, and
 * the button a tab bar attaches. Page assigns the owning page when the tab is added. On each
 * selection Page calls performInitialization, which runs the subclass's initialize only the first
 * time, and then shows the panel. Tabs compare equal by id alone.
 */
package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.alnovel.client.ui.layout.PageTabButton;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;

/**
 * A tab inside a page. A tab must be initialized the first time it becomes displayed.
 */
public abstract class PageTab {

    /**
     * Property name fired by setHeading.
     */
    public static final String HEADING = "heading";

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /**
     * Set by the owning page when the tab is added.
     */
    protected Page page;
    private FlowPanel panel;
    private String id;
    /**
     * Attached from outside; Page marks it active or inactive on selection and tolerates null.
     */
    private PageTabButton tabButton;
    private String heading;
    private boolean initialized;

    public PageTab(final String id) {
        this(id, new FlowPanel());
    }

    /**
     * Package-private so a page can wrap a panel it already owns, as the default tab does.
     */
    PageTab(final String id, final FlowPanel flowPanel) {
        panel = flowPanel;
        this.id = id;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String property, final PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        }
        final PageTab tab = (PageTab) obj;
        // Equality rests on the id alone, which Page relies on when removing a tab from its list.
        return this.getId().equals(tab.getId());
    }

    public String getHeading() {
        return heading;
    }

    public String getId() {
        return id;
    }

    public Page getPage() {
        return page;
    }

    public Panel getPanel() {
        return panel;
    }

    public PageTabButton getTabButton() {
        return tabButton;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onTabSelected() {
    }

    /**
     * Performs initialization that should be done the first time the tab is available. This method must be called the first time this tab becomes selected
     */
    public void performInitialization() {
        if (initialized) {
            return;
        }
        // The flag is set only after initialize returns, so if initialize throws, the next call
        // runs it again.
        initialize();
        initialized = true;
    }

    public IsForm resolveCurrentForm() {
        // Tabs provide no form unless a subclass overrides this.
        return null;
    }

    public void setHeading(final String heading) {
        final String old = this.heading;
        this.heading = heading;
        // No event fires when the heading is unchanged (equal non-null values).
        changes.firePropertyChange(HEADING, old, heading);
    }

    public void setId(final String id) {
        // Page finds tabs and rejects duplicates by id, so changing it after adding affects both.
        this.id = id;
    }

    public void setPage(final Page page) {
        this.page = page;
    }

    public void setTabButton(final PageTabButton tabButton) {
        this.tabButton = tabButton;
    }

    protected void add(final Widget widget) {
        panel.add(widget);
    }

    protected void clear() {
        panel.clear();
    }

    protected abstract void initialize();

    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return Translation.message(format, key, args);
    }

    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    protected void remove(final Widget widget) {
        panel.remove(widget);
    }

    protected void setWidget(final Widget widget) {
        panel.clear();
        panel.add(widget);
    }

}
