package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityModel;
import org.alnovel.rpc.CRUDRpcService;

/**
 * A {@link ReOrderableDataTable} that enables the removal of records
 */
public class ReOrderableDataTableWithRemove<T extends EntityModel> extends ReOrderableDataTable<T> {
    private CRUDRemoveIconColumn<T> removeColumn;


    public void initializeRemove(CRUDRpcService<?, ?, ?> crudService,
            RpcCallback<T> afterRemoveCallback) {
      // The column is created at most once; later calls only initialize it again with the given
      // service and callback.
      initializeRemove();
      removeColumn.initialize(crudService, afterRemoveCallback);
    }

    protected CRUDRemoveIconColumn<T> getRemoveColumn() {
        return removeColumn;
    }

    protected void initializeRemove() {
        if (removeColumn == null) {
            // The remove column is appended after any columns already added, so its position
            // depends on the call order.
            removeColumn = new CRUDRemoveIconColumn<T>() {
                @Override
                public boolean isWidgetVisible(T record, int index, boolean last) {
                    return isRemoveVisible(record, index, last);
                }

            };
            addColumn(removeColumn);
        }
    }

    /**
     * can be overrided to control the visibility of the column Default visible
     * is to true.
     * 
     */
    protected boolean isRemoveVisible(T record, int index, boolean last) {
        // Every row shows the remove button unless a subclass overrides this.
        return true;
    }

}
