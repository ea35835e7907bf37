package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * Extension of data table that support reordering of the rows using move up /
 * move down buttons.
 * 
 * The order will only affect the table; for permanent persistence of the order,
 * an order listener is needed.
 * 
 * @see ReOrderableDataTable#addOrderListener(OrderChangeListener)
 * @see ReOrderableDataTable#addOrderColumns()
 */

public class ReOrderableDataTable<T> extends DataTable<T> {

    /**
     * Listeners are told about every move, whether or not the table's own list is reordered.
     */
    private List<OrderChangeListener<T>> orderChangeListeners = new ArrayList<OrderChangeListener<T>>();

    private IconColumn<T> moveUpColumn;
    private IconColumn<T> moveDownColumn;

    /**
     * Holds the last record moved, so subclasses and listeners can look it up after the move.
     */
    private T currentMoved;

    /**
     * When false, moves only notify listeners and leave the displayed order untouched.
     */
    private boolean affectListOnOrder = true;

    /**
     * Remembered so columns created later by addOrderColumns start with the same visibility.
     */
    private boolean visibleOrderColumns = true;

    /**
     * Creates two columns: one for the move up action, one for the move down
     * action, with the move up column first
     */
    public void addOrderColumns() {

        moveUpColumn = new IconColumn<T>(Icon.UP) {
            @Override
            public boolean isWidgetVisible(T record, int index, boolean last) {
                // Up and down buttons appear only where the visibility hooks allow, which
                // subclasses can override.
                return isMoveUpVisible(record, index, last);
            }
        };
        moveUpColumn.addRecordSelectedListener(record -> move(record, true));
        moveUpColumn.setVisible(visibleOrderColumns);
        addColumn(moveUpColumn);

        moveDownColumn = new IconColumn<T>(Icon.DOWN) {
            @Override
            public boolean isWidgetVisible(T record, int index, boolean last) {
                return isMoveDownVisible(record, index, last);
            }
        };
        moveDownColumn.addRecordSelectedListener(record -> move(record, false));
        moveDownColumn.setVisible(visibleOrderColumns);
        addColumn(moveDownColumn);
    }

    public void addOrderListener(OrderChangeListener<T> listener) {
        orderChangeListeners.add(listener);
    }

    public IconColumn<T> getMoveDownColumn() {
        return moveDownColumn;
    }

    public IconColumn<T> getMoveUpColumn() {
        return moveUpColumn;
    }

    public boolean isAffectListOnOrder() {
        return affectListOnOrder;
    }

    public void setAffectListOnOrder(boolean affectListOnOrder) {
        this.affectListOnOrder = affectListOnOrder;
    }

    public void setOrderableColumnVisibility(boolean visibility) {
        // Setting this before addOrderColumns is kept and applied when the columns are created.
        visibleOrderColumns = visibility;
        if (moveUpColumn != null) {
            moveUpColumn.setVisible(visibility);
        }

        if (moveDownColumn != null) {
            moveDownColumn.setVisible(visibility);
        }
    }

    protected T getCurrentMoved() {
        return currentMoved;
    }

    /**
     * Can be overrided to control the visibility of the move down button.
     * @return true if the button should be visible.
     */
    protected boolean isMoveDownVisible(T record, int index, boolean last) {
        return !last;
    }

    /**
     * Can be overrided to control the visibility of the move up button.
     * @return true if the button should be visible.
     */
    protected boolean isMoveUpVisible(T record, int index, boolean last) {
        // The first row has nothing above it, so its up button is hidden.
        if (index > 0) {
            return true;
        }
        return false;
    }

    private void move(T row, boolean up) {
        List<T> rows = getRecords();
        int currentIndex = rows.indexOf(row);
        // A record that is no longer in the list is ignored.
        if (currentIndex < 0) {
            return;
        }
        int newIndex = currentIndex + (up ? -1 : 1);
        // Check bounds
        if (newIndex < 0 || newIndex > rows.size() - 1) {
            return;
        }
        currentMoved = rows.get(currentIndex);
        if (isAffectListOnOrder()) {
            // The selection is saved before refresh and restored afterwards so that reordering
            // does not drop it.
            List<T> savedSelection = null;
            if(getSelectedRecords() != null) {
                 savedSelection = getSelectedRecords();
            }
            rows.remove(currentIndex);
            rows.add(newIndex, row);
            refresh();
            if(savedSelection != null) {
                setSelectedRecords(savedSelection);
            }
        }
        for (OrderChangeListener<T> listener : orderChangeListeners) {
            // Listeners receive the old and new indexes even when the list itself was not changed.
            listener.onOrderChanged(row, currentIndex, newIndex);
        }

    }
}
