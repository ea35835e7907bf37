/*
 * Builds a grouped checkbox table for product access to the custom fields of record types, with
 * view, create, edit and remove columns. Rows are keyed by CUSTOM_FIELD; rows whose record types
 * are equal share a master entry, which sameMasterCondition decides and getMasterLabelFor labels
 * with the record type name. VIEW gates the other three columns through enable rules, the REMOVE
 * cell is hidden for every row value, and the summary text is built from master counters, with
 * master values combined in OR mode.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductRecordFieldDTO;

public class ProductRecordTypesField extends AbstractDropdownTableField<ProductRecordFieldDTO> {

    public ProductRecordTypesField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductRecordFieldDTO> getBooleanRuledTable() {
        BooleanRuledMasterTable<ProductRecordFieldDTO> t = new BooleanRuledMasterTable<ProductRecordFieldDTO>(ProductRecordFieldDTO.CUSTOM_FIELD, getColumns(), true) {

            @Override
            protected void addInvisibleFields(final FieldHandler fieldHandler, final Collection<ProductRecordFieldDTO> values) {
                // Hide the remove column for all values
                for (ProductRecordFieldDTO v : values) {
                    // Only the REMOVE cell of each value is hidden; REMOVE stays in getColumns, so
                    // it still needs a label and is still read in resolveDisplay.
                    fieldHandler.setInvisible(v, ProductRecordFieldDTO.REMOVE);
                }
            }

            @Override
            protected String getMasterLabelFor(final ProductRecordFieldDTO currentValue) {
                // getRecordType must be non-null for every row, both here and in
                // sameMasterCondition.
                return currentValue.getRecordType().getName();
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductRecordFieldDTO> store) {
                // Enable edit, create and remove rules when view is enabled
                store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.CREATE, false, false);
                // Each gated column has a pair of rules, one for VIEW false and one for VIEW true,
                // so unchecking view disables create, edit and remove, and checking it again
                // re-enables all three.
                store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.CREATE, true, false);
                store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.EDIT, false, false);
                store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.EDIT, true, false);
                store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.REMOVE, false, false);
                store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.REMOVE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductRecordFieldDTO> col) {
                if (col.equals(ProductRecordFieldDTO.CUSTOM_FIELD)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_FIELD);
                } else if (col.equals(ProductRecordFieldDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_VIEW);
                } else if (col.equals(ProductRecordFieldDTO.CREATE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_CREATE);
                } else if (col.equals(ProductRecordFieldDTO.EDIT)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_EDIT);
                } else if (col.equals(ProductRecordFieldDTO.REMOVE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_REMOVE);
                } else {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductRecordFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductRecordFieldDTO>, Integer> masterCounters) {
                // Unlike the other tables in this package, the arguments come from masterCounters
                // rather than counters, passed in VIEW, CREATE, EDIT, REMOVE order.
                return Translation.message(UsersKeys.Products.RECORD_TYPES_DISPLAY,
                        masterCounters.get(ProductRecordFieldDTO.VIEW),
                        masterCounters.get(ProductRecordFieldDTO.CREATE),
                        masterCounters.get(ProductRecordFieldDTO.EDIT),
                        masterCounters.get(ProductRecordFieldDTO.REMOVE));
            }

            @Override
            protected boolean sameMasterCondition(final ProductRecordFieldDTO e1, final ProductRecordFieldDTO e2) {
                // Grouping depends on the record type's equals, so two rows with equal record
                // types fall under the same master even when they are different instances.
                return e1.getRecordType().equals(e2.getRecordType());
            }
        };
        // The mode is set on the built table before it is returned; OR is the mode chosen for
        // combining the rows of a group into its master value.
        t.setMasterValueMode(BooleanRuledMasterTable.MasterValueMode.OR);
        return t;
    }

    protected List<Property<Boolean, ? super ProductRecordFieldDTO>> getColumns() {
        List<Property<Boolean, ? super ProductRecordFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductRecordFieldDTO>>();
        columns.add(ProductRecordFieldDTO.VIEW);
        columns.add(ProductRecordFieldDTO.CREATE);
        columns.add(ProductRecordFieldDTO.EDIT);
        columns.add(ProductRecordFieldDTO.REMOVE);
        return columns;
    }

}
