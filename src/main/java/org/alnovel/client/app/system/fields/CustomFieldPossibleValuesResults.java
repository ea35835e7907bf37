/*
 * Renders the rows of PossibleValuesListTab, where a row is either a category header or a possible
 * value. With showCategory, one indented label column shows category rows at level 0 and values at
 * level 1 beneath them; without it, a plain text column shows only values. The move and remove
 * controls keep categories in place: only value rows can be removed or moved, and only within
 * their own block of consecutive values. The remove action is supplied later through
 * setRemoveListener.
 */
package org.alnovel.client.app.system.fields;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.fields.PossibleValuesListTab.PossibleValueWithCategory;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.HierarchyIndicatorColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;

public class CustomFieldPossibleValuesResults extends ReOrderableDataTable<PossibleValueWithCategory> {

    private RemoveIconColumn<PossibleValueWithCategory> removeColumn;

    public CustomFieldPossibleValuesResults(final boolean editable, final boolean showCategory) {
        if (showCategory) {
            final HierarchyIndicatorColumn<PossibleValueWithCategory> labelColumn = new HierarchyIndicatorColumn<PossibleValueWithCategory>(
                    message(SystemKeys.Fields.POSSIBLE_VALUE_VALUE)) {
                @Override
                protected int resolveLevel(final PossibleValueWithCategory row, final int index, final boolean last) {
                    if (!showCategory) {
                        return 0;
                    }
                    // Category headers sit at level 0 and the values under them are indented to
                    // level 1.
                    return row.isCategory() ? 0 : 1;
                }
            };
            // The label comes from the category name for header rows and from the value text
            // otherwise.
            labelColumn.setLabelResolver(value -> value.isCategory() ? value.getCategory().getName() : value.getValue().getValue());
            addColumn(labelColumn);
        } else {
            addColumn(new TextColumn<PossibleValueWithCategory>() {
                @Override
                public String resolveText(final PossibleValueWithCategory record, final int index, final boolean last) {
                    final CustomFieldPossibleValueVO value = record.getValue();
                    // Rows without a value, such as category headers, get no text.
                    return value == null ? null : value.getValue();
                }
            });
        }

        final WidgetColumn<PossibleValueWithCategory> defaultColumn = new WidgetColumn<PossibleValueWithCategory>(
                message(SystemKeys.Fields.POSSIBLE_VALUE_DEFAULT)) {
            @Override
            public Widget resolveWidget(final PossibleValueWithCategory record, final int index, final boolean last) {
                // Show if is default value
                if (!record.isCategory() && record.getValue().isDefaultValue()) {
                    return ImageHelper.image(Icon.TICK);
                }
                return null;
            }
        };
        defaultColumn.setWidth("15%");
        addColumn(defaultColumn);

        if (editable) {
            addOrderColumns();
            removeColumn = new RemoveIconColumn<PossibleValueWithCategory>() {
                @Override
                public boolean isWidgetVisible(final PossibleValueWithCategory record, final int index, final boolean last) {
                    // Only rows that carry a value can be removed, so category headers get no
                    // remove icon.
                    if (record.getValue() != null) {
                        return true;
                    }
                    return false;
                }
            };
            addColumn(removeColumn);
        }
    }

    @Override
    public boolean isAffectListOnOrder() {
        // Moving a category row reports that the list is not affected; for value rows the base
        // table decides.
        if (getCurrentMoved().isCategory()) {
            return false;
        }

        return super.isAffectListOnOrder();
    }

    public void setRemoveListener(final Consumer<PossibleValueWithCategory> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }

    @Override
    protected boolean isMoveDownVisible(final PossibleValueWithCategory record, final int index, final boolean last) {
        // A value moves down only when the next row is also a value. In rows [Cat A, v1, v2, Cat
        // B, v3], v2 at index 2 cannot move past Cat B, and v3 cannot move because it is last.
        if (record.isCategory() || last) {
            return false;
        }
        final List<PossibleValueWithCategory> rows = getRecords();
        return !rows.get(index + 1).isCategory();
    }

    @Override
    protected boolean isMoveUpVisible(final PossibleValueWithCategory record, final int index, final boolean last) {
        if (record.isCategory()) {
            return false;
        }
        // The first row has no row above it, and the index check comes before reading index - 1.
        if (index == 0) {
            return false;
        }
        final List<PossibleValueWithCategory> rows = getRecords();
        // In rows [Cat A, v1, v2], v1 cannot move up past its category header, but v2 can move
        // above v1.
        return !rows.get(index - 1).isCategory();
    }
}
