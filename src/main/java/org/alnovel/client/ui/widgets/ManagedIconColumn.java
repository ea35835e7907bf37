/*
 * Icon column whose per-row icon visibility can be narrowed to an explicit set of rows. With
 * normalBehaviour true every row shows the icon. Otherwise only rows registered through
 * addManagedRow show it, until resetManagedList empties that set.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.List;

public class ManagedIconColumn<T> extends RemoveIconColumn<T> {
    
    private List<T> managedRows;
    private boolean normalBehaviour;
    
    public ManagedIconColumn(final boolean normalBehaviour) {
        this.normalBehaviour = normalBehaviour;
        managedRows = new ArrayList<T>();
    }
    
    public void addManagedRow(final T record) {
        managedRows.add(record);
    }

    /**
     * Membership is tested with List.contains, so rows match by equals, and adding the same row
     * twice changes nothing in the result.
     */
    public boolean isSelectionVisible(final T row) {
        if (!normalBehaviour && !managedRows.contains(row)) {
            return false;
        }
        return true;
    }
    
    @Override
    public boolean isWidgetVisible(final T record, final int index, final boolean last) {
        return isSelectionVisible(record);
    }
    
    public void resetManagedList() {
        managedRows.clear();
    }
}
