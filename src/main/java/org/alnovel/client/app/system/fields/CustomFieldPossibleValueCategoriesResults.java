/*
 * Lists the possible-value categories of a custom field by name. When editable, it adds reorder
 * controls and a remove icon; callers connect the remove action through setRemoveListener, as
 * PossibleValueCategoriesListTab does.
 */
package org.alnovel.client.app.system.fields;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;

public class CustomFieldPossibleValueCategoriesResults extends ReOrderableDataTable<CustomFieldPossibleValueCategoryVO> {

    private RemoveIconColumn<CustomFieldPossibleValueCategoryVO> removeColumn;

    public CustomFieldPossibleValueCategoriesResults(final boolean editable) {
        addColumn(new PropertyColumn<CustomFieldPossibleValueCategoryVO>(SystemKeys.Fields.NAME,
                CustomFieldPossibleValueCategoryVO.NAME));

        if (editable) {
            addOrderColumns();
            removeColumn = new RemoveIconColumn<CustomFieldPossibleValueCategoryVO>();
            addColumn(removeColumn);
        }
    }

    /**
     * Has no effect on a read-only table, because the remove column was never created.
     */
    public void setRemoveListener(final Consumer<CustomFieldPossibleValueCategoryVO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
