package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * Panel that displays the navigation path of a category / group / content / etc.
 * 
 * If a parent is clicked, it may select a sub-level in a menu and select a child, for example.
 */
public abstract class BrowseHierarchiesBreadCrumbPanel extends Composite {

    /**
     * This field initializer runs before the constructor body; resolveContainer also assigns the
     * field itself.
     */
    private ComplexPanel container = resolveContainer();
    private Object currentCategory;

    public BrowseHierarchiesBreadCrumbPanel() {
        // The initial view is only the top-level link.
        container.add(resolveParent(null));
        initWidget(container);
    }

    /**
     * Adds a click handler that will show the menu of items belonging to this category actual category.
     */
    protected abstract ClickHandler addSubLevelClickHandler(Object category);

    /**
     * Adds a click handler to be able to return to main list.
     */
    protected abstract ClickHandler addTopLevelClickHandler(Object category);

    /**
     * Should return the name of the given category
     */
    protected abstract String getCategoryName(Object category);

    /**
     * Should return this category's parents category. Can be NULL
     */
    protected abstract Object getCategoryParent(Object category);

    /**
     * Returns the amount of sub-categories or children this category has
     */
    protected abstract Integer getChildrenCount(Object category);

    /**
     * Renders a new specific category.
     */
    public void render(Object category) {
        // Clear the container of breadcrumb to add a new one
        container.clear();
        // Must be set before addLevel so the rendered category is recognized and shown as a leaf.
        currentCategory = category;
        addLevel(category);
    }

    /**
     * Resets the bread crumb to show the main level
     */
    public void reset() {
        container.clear();
        container.add(resolveParent(null));
    }

    /**
     * Place-holder that will populate containing data. Override to show the breadcrumb in a different structure.
     */
    protected ComplexPanel resolveContainer() {
        container = new HorizontalPanel();
        container.setStyleName("navigationBar");
        return container;
    }

    /**
     * Necessary to resolve each leaf of the hierarchy.
     */
    protected Widget resolveLeaf(Object category) {
        // String.valueOf turns a null name into "null" and the text is escaped before display.
        HTML text = new HTML(SafeHtmlUtils.fromString(String.valueOf(getCategoryName(category))));
        text.setStyleName("breadCrumbChildren");
        return text;
    }

    /**
     * Necessary to resolve each parent in the hierarchy. If <code>null</code>, it should resolve the top-level parent.
     */
    protected Widget resolveParent(Object category) {
        Widget widget;
        if (category == null) {
            // A null category means the top-level entry, labelled with the translated main-level
            // text.
            final HyperlinkPanel link = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.MAIN));
            link.addClickHandler(addTopLevelClickHandler(null));
            widget = link;
        } else {
            final HyperlinkPanel link = new HyperlinkPanel(getCategoryName(category));
            link.addClickHandler(addSubLevelClickHandler(category));
            widget = link;
        }
        String parentStyle = resolveParentStyle();
        if (parentStyle != null) {
            widget.addStyleName(parentStyle);
        }
        return widget;
    }

    /**
     * You only need to return a different style name if the default style is not right
     */
    protected String resolveParentStyle() {
        return null;
    }

    /**
     * Override to resolve a separator between each different level of the hierarchy.
     */
    protected Widget resolveSeparator() {
        HTML indent = new HTML("&nbsp;>&nbsp;");
        indent.setStyleName("breadCrumbChildren");
        return indent;
    }

    /**
     * Performs recursion to get to the parent's of the selected sub-category / group / content. It first resolves the top-parent in
     * order to add it as the first in a hierarchy.
     */
    private void addLevel(Object category) {
        // Recursion to check for parents
        if (getCategoryParent(category) != null) {
            addLevel(getCategoryParent(category));
        } else {
            container.add(resolveParent(null));
        }

        // Every level is preceded by a separator, including the first after the top-level link; a
        // null separator is skipped.
        Widget separator = resolveSeparator();
        if (separator != null) {
            container.add(separator);
        }

        // Categories without children, or the currently rendered one, are shown as plain leaves
        if (getChildrenCount(category) == null || getChildrenCount(category) == 0 || category.equals(currentCategory)) {
            Widget leaf = resolveLeaf(category);
            container.add(leaf);
        } else {
            Widget parent = resolveParent(category);
            container.add(parent);
        }
    }

}
