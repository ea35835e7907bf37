package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.CellPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel that lays its children out in a single horizontal row, allowing to specify the name of each column after the add method
 */
public class CustomHorizontalPanel extends CellPanel {

    private Element tableRow = DOM.createTR();
    private String defaultStyleName;

    public CustomHorizontalPanel() {
        // The single row is created up front; every cell added later goes into it.
        DOM.appendChild(getBody(), tableRow);
        getTable().setPropertyInt("cellSpacing", 0);
        getTable().setPropertyInt("cellPadding", 0);
    }

    public CustomHorizontalPanel(String defaultStyleName) {
        this();
        setDefaultStyleName(defaultStyleName);
    }

    /**
     * Adds the given widget to the right of the existing widgets.
     */
    @Override
    public void add(Widget w) {
        // Each widget gets its own new cell at the end of the row, styled with the default style
        // name if set.
        Element td = newTD();
        DOM.appendChild(tableRow, td);
        super.add(w, td);
    }

    /**
     * Gets the custom style name of the column that contains the given widget. Each column can have its own custom css style.
     * @param widget
     * 		to use the column that contains it
     * @return style name
     */
    public String getCellStyleName(Widget widget) {
        Element td = getTD(widget);
        return td == null ? null : td.getClassName();
    }

    public String getDefaultStyleName() {
        return defaultStyleName;
    }

    /**
     * Inserts a widget to be contained by the panel.
     * @param w
     * 		the widget to be contained
     * @param beforeIndex
     * 		the index before which it will be inserted
     */
    public void insert(Widget w, int beforeIndex) {
        // Cell insertion uses the same index as the widget list, so cells and widgets stay
        // aligned.
        checkIndexBoundsForInsertion(beforeIndex);
        Element td = newTD();
        DOM.insertChild(tableRow, td, beforeIndex);
        super.insert(w, td, beforeIndex, false);
    }

    @Override
    public boolean remove(Widget w) {
        // The cell is captured before removal because the widget's element is detached from it by
        // super.remove.
        Element td = w.getElement().getParentElement();
        boolean removed = super.remove(w);
        if (removed) {
            tableRow.removeChild(td);
        }
        return removed;
    }

    /**
     * Sets the custom style name of the column that contains the given widget. Each column can have its own custom css style.
     * @param widget
     * 		to use the column that contains it
     * @param cssStyle
     * 		or null to set no style
     */
    public void setCellStyleName(Widget widget, String cssStyle) {
        Element td = getTD(widget);
        if (td != null) {
            td.setClassName(cssStyle);
        }
    }

    public void setDefaultStyleName(String defaultStyleName) {
        // Affects only cells created afterwards; existing cells keep their class.
        this.defaultStyleName = defaultStyleName;
    }

    private Element getTD(Widget w) {
        // Widgets not in this panel have no cell here and give null.
        if (w.getParent() != this) {
            return null;
        }
        return w.getElement().getParentElement();
    }

    private Element newTD() {
        Element td = DOM.createTD();
        if (defaultStyleName != null) {
            td.setClassName(defaultStyleName);
        }
        return td;
    }

}
