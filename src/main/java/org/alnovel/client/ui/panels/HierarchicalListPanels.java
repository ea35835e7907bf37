/*
 * Lays out a flat list of beans as nested HTML lists spread over one to three side-by-side
 * columns. The constructor builds the column cells once. render clears them and counts the root
 * rows, meaning rows whose parent read through parentProperty is null. It then spreads those roots
 * evenly over the columns in order and nests every other row inside the sub-list created for its
 * parent. clear detaches the table from the container and render reattaches it at the end.
 * Children are looked up in a map filled during the same loop, so each parent must come earlier in
 * the list than its children.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;

/**
 * Implements an explorer that displays hierarchical information in a list of lists, hierarchically.
 * 
 */
public class HierarchicalListPanels<T extends Bean> extends Composite {

    /**
     * Read on each row to find its parent bean; when it is null every row counts as a root and
     * lands in the top-level column lists.
     */
    private Property<?, T> parentProperty;
    /**
     * Between 1 and 3; it is the divisor for the even split of root rows in render.
     */
    private int columns;
    private FlowPanel container;
    private FlowPanel table;
    private ListPanel leftPanel;
    /**
     * Created only when columns is above 1; otherwise null, which is why clear and render check
     * it.
     */
    private ListPanel centerPanel;
    /**
     * Created only when columns is 3; otherwise null.
     */
    private ListPanel rightPanel;

    /**
     * Read at click time by every selectable link, so it may be set after render but must be set
     * before a selectable link is clicked.
     */
    private Consumer<T> onSelection;

    public HierarchicalListPanels(Property<?, T> parentProperty) {
        this(parentProperty, 3);
    }

    public HierarchicalListPanels(Property<?, T> parentProperty, int columns) {
        if (columns < 1 || columns > 3) {
            throw new IllegalArgumentException();
        }
        this.parentProperty = parentProperty;
        this.columns = columns;

        container = new FlowPanel();
        container.setStyleName("hierarchyExplorer");
        // Every cell gets an equal share of the width, for example half each when columns is 2.
        String width = 100F / columns + "%";

        // Set up the table
        table = new FlowPanel();
        table.setStyleName("hierarchyExplorerTable");
        FlowPanel row = new FlowPanel();
        row.setStyleName("hierarchyExplorerRow");

        // Set up the left panel
        FlowPanel leftCell = new FlowPanel();
        leftCell.setStyleName("hierarchyExplorerCell");
        leftCell.setWidth(width);
        leftPanel = new ListPanel();
        leftPanel.setStyleName("hierarchyExplorerList");
        leftCell.add(leftPanel);

        table.add(row);
        row.add(leftCell);

        if (columns > 1) {

            // Set up the center panel
            FlowPanel centerCell = new FlowPanel();
            centerCell.setStyleName("hierarchyExplorerCell");
            centerCell.setWidth(width);
            centerPanel = new ListPanel();
            centerPanel.setStyleName("hierarchyExplorerList");
            row.add(centerCell);
            centerCell.add(centerPanel);

            if (columns == 3) {

                // Set up the right panel
                FlowPanel rightCell = new FlowPanel();
                rightCell.setStyleName("hierarchyExplorerCell");
                rightCell.setWidth(width);
                row.add(rightCell);
                rightPanel = new ListPanel();
                rightPanel.setStyleName("hierarchyExplorerList");
                rightCell.add(rightPanel);
            }
        }

        // The table is not added to the container here; render adds it after filling the lists.
        initWidget(container);
    }

    public void clear() {
        // Detaching the table means an empty or cleared explorer shows only the empty container
        // until render succeeds.
        table.removeFromParent();
        leftPanel.clear();
        if (centerPanel != null) {
            centerPanel.clear();
        }
        if (rightPanel != null) {
            rightPanel.clear();
        }
    }

    /**
     * Returns the callback called when an item is selected
     */
    public Consumer<T> getOnSelection() {
        return onSelection;
    }

    /**
     * Renders the list of beans
     */
    public void render(List<T> rows) {
        clear();
        if (CollectionHelper.isEmpty(rows)) {
            // Nothing to do
            return;
        }

        // Try to split the first level in even parts
        double splitAfter = Math.ceil((double) countRoot(rows) / columns);

        List<ListPanel> rootPanels = new ArrayList<ListPanel>();
        rootPanels.add(leftPanel);
        if (centerPanel != null) {
            rootPanels.add(centerPanel);
        }
        if (rightPanel != null) {
            rootPanels.add(rightPanel);
        }
        Iterator<ListPanel> rootPanelIterator = rootPanels.iterator();
        // The left panel is always present, so the first next() always succeeds.
        ListPanel rootPanel = rootPanelIterator.next();

        // Now render the tree
        Map<T, ListPanel> listPanels = new HashMap<T, ListPanel>();
        // Counts roots placed in the current column, starting at 1; once it exceeds splitAfter,
        // the ceiling of roots divided by columns, the next column starts. With 7 roots and 3
        // columns splitAfter is 3, giving 3, 3 and 1 roots, so the iterator never runs past the
        // last column.
        int i = 1;
        for (T row : rows) {
            Bean parent = getParent(row);
            ListItemPanel itemPanel = new ListItemPanel();
            HyperlinkPanel link = new HyperlinkPanel(row.toString());
            // Subclasses decide through isSelectable; non-selectable rows keep only their text,
            // with a no-op href and the noLink style.
            if (isSelectable(row)) {
                link.addClickHandler(event -> {
                    onSelection.accept(row);
                });
            } else {
                link.clearUrl();
            }
            itemPanel.add(link);
            // Every row gets its own empty nested list, even a leaf, so that later rows naming it
            // as parent have somewhere to go.
            ListPanel listPanel = new ListPanel();
            itemPanel.add(listPanel);
            // Keyed by the row bean itself; the parent bean returned by the property has to match
            // one of these keys.
            listPanels.put(row, listPanel);
            if (parent == null) {
                // Switch to the next root panel
                if (i > splitAfter) {
                    rootPanel = rootPanelIterator.next();
                    // Reset the counter
                    i = 1;
                }
                // Root item
                rootPanel.add(itemPanel);
                i++;
            } else {
                // Child item, added to its parent's list
                ListPanel parentPanel = listPanels.get(parent);
                // A parent that has not appeared yet, or is not in rows, yields no panel here.
                parentPanel.add(itemPanel);
            }
        }
        // Reattached only after every item is built, and only when rows was not empty.
        container.add(table);
    }

    /**
     * Sets the item selection callback
     */
    public void setOnSelection(Consumer<T> onSelection) {
        this.onSelection = onSelection;
    }

    /**
     * Returns if the row is selectable
     */
    protected boolean isSelectable(T row) {
        // Default makes every row clickable; override to turn some rows into plain labels.
        return true;
    }

    private int countRoot(List<T> rows) {
        int count = 0;
        for (T row : rows) {
            if (getParent(row) == null) {
                count++;
            }
        }
        return count;
    }

    private Bean getParent(T row) {
        // Without a parent property nothing has a parent, so every row is a root.
        return parentProperty == null ? null : (Bean) row.get(parentProperty);
    }
}
