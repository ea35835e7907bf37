/*
 * Renders a reorderable table of record custom fields, optionally mixed with section header rows.
 * Columns are chosen once, at construction, from the record type data. When the type has sections,
 * the first column is an indented hierarchy column, otherwise it is plain text. A yes/no shared
 * column is added only when shared fields exist, and order and remove columns only when the type
 * is editable. Section rows can be neither moved nor removed. A field's arrows disappear whenever
 * the neighbour in that direction is a section, so fields move only within their run of adjacent
 * field rows.
 */
package org.alnovel.client.app.users.recordfields;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.HierarchyIndicatorColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.utils.CollectionHelper;

public class RecordCustomFieldsResults extends ReOrderableDataTable<RecordSectionOrFieldVO> {

    private RemoveIconColumn<RecordSectionOrFieldVO> removeColumn;

    public RecordCustomFieldsResults(final RecordTypeData data) {
        // When sections exist, rows come at levels 0 and 1 (see RecordSectionOrFieldVO.getLevel),
        // so they are shown indented, with section rows in italic.
        boolean showSections = CollectionHelper.isNotEmpty(data.getSections());

        if (showSections) {
            HierarchyIndicatorColumn<RecordSectionOrFieldVO> hierarchyColumn = new HierarchyIndicatorColumn<RecordSectionOrFieldVO>(message(UsersKeys.RecordFields.FIELD)) {
                @Override
                protected int resolveLevel(final RecordSectionOrFieldVO row, final int index, final boolean last) {
                    return row.getLevel();
                }
            };
            hierarchyColumn.setStyleNameResolver(row -> row.isSection() ? "italic" : null);
            addColumn(hierarchyColumn);
        } else {
            addColumn(new TextColumn<RecordSectionOrFieldVO>(UsersKeys.RecordFields.FIELD) {
                @Override
                public String resolveText(final RecordSectionOrFieldVO row, final int index, final boolean last) {
                    return row.toString();
                }
            });
        }
        // Captured once here. The column later checks each row's field against this list by equals
        // when it renders.
        final List<CustomFieldVO> sharedFields = data.getAllSharedCustomFields();
        if (CollectionHelper.isNotEmpty(sharedFields)) {
            addColumn(new TextColumn<RecordSectionOrFieldVO>(UsersKeys.RecordFields.SHARED) {
                @Override
                public String resolveText(final RecordSectionOrFieldVO row, final int index, final boolean last) {
                    if (row.isSection()) {
                        // Section rows leave the shared cell empty.
                        return null;
                    }
                    boolean isShared = sharedFields.contains(row.getField());
                    return ClientFormatter.getInstance().format(isShared);
                }
            });
        }
        if (data.isEditable()) {
            addOrderColumns();
            // The icon is hidden on section rows, so a remove listener is offered only field rows.
            removeColumn = new RemoveIconColumn<RecordSectionOrFieldVO>() {
                @Override
                public boolean isWidgetVisible(final RecordSectionOrFieldVO row, final int index, final boolean last) {
                    return !row.isSection();
                }
            };
            addColumn(removeColumn);
        }
    }

    @Override
    public boolean isAffectListOnOrder() {
        // Moving a section row never counts as affecting the list. For field rows, the base class
        // decides.
        if (getCurrentMoved().isSection()) {
            return false;
        }
        return super.isAffectListOnOrder();
    }

    public void setRemoveListener(final Consumer<RecordSectionOrFieldVO> removeListener) {
        // A table that isn't editable has no remove column, and the listener is then silently
        // dropped.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }

    @Override
    protected boolean isMoveDownVisible(final RecordSectionOrFieldVO record, final int index, final boolean last) {
        // The down arrow shows only for a field that isn't last and whose next row is also a
        // field. For example, with rows [S1, f1, S2, f2], f1 gets no down arrow because S2 follows
        // it.
        if (record.isSection() || last) {
            return false;
        }
        List<RecordSectionOrFieldVO> rows = getRecords();
        return !rows.get(index + 1).isSection();
    }

    @Override
    protected boolean isMoveUpVisible(final RecordSectionOrFieldVO record, final int index, final boolean last) {
        // This mirrors isMoveDownVisible: section rows, the first row and any row right after a
        // section get no up arrow. In [S1, f1, f2], f1 can't move up but f2 can.
        if (record.isSection()) {
            return false;
        }
        if (index == 0) {
            return false;
        }
        List<RecordSectionOrFieldVO> rows = getRecords();
        return !rows.get(index - 1).isSection();
    }
}
