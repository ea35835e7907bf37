package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityModel;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Extends {@link DataTable} adding a last column for removing records
 */
public class DataTableWithRemove<T extends EntityModel> extends DataTable<T> {

    private CRUDRemoveIconColumn<T> removeColumn;

    /**
     * Initializes the remove icon
     */
    public void initializeRemove(final CRUDRpcService<?, ?, ?> service, final RpcCallback<T> afterRemove) {
        initializeRemove();
        // initializeRemove() must run first because it creates removeColumn; calling initialize
        // before that would hit a null column.
        removeColumn.initialize(service, afterRemove);
    }

    /**
     * Enables or disables the remove column. Note that initializeRemove*() methods
     * must have been called before invoking this one.
     */
    public void setRemoveColumnVisible(boolean visible) {
        if (removeColumn != null) {
            removeColumn.setVisible(visible);
        }
    }

    protected CRUDRemoveIconColumn<T> getRemoveColumn() {
        return removeColumn;
    }

    /**
     * Initializes the remove column
     */
    protected void initializeRemove() {
        // This guard makes the method idempotent, so repeated calls never add a second remove
        // column.
        if (removeColumn == null) {
            removeColumn = new CRUDRemoveIconColumn<T>() {
                @Override
                public boolean isWidgetVisible(final T record, final int index, final boolean last) {
                    // This delegates to an overridable method so subclasses can hide the remove
                    // icon for each record.
                    return DataTableWithRemove.this.isRemoveVisible(record, index, last);
                }
            };
            addColumn(removeColumn);
        }
    }

    /**
     * Allows subclasses to define whether the remove image is visible for a given record.
     * The default implementation return true.
     */
    protected boolean isRemoveVisible(final T record, final int index, final boolean last) {
        return true;
    }
}
