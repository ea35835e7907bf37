/*
 * Builds a dropdown field whose table lists ProductMyRecordFieldDTO rows, each named by its custom
 * field and grouped under master rows by record type. getBooleanRuledTable makes an anonymous
 * BooleanRuledMasterTable over the five boolean columns from getColumns. It overrides hooks for
 * column captions, the master label and grouping test, and hidden cells. Enable rules are
 * registered in onBeforeSetValue. The summary text uses the master-row counts, and master values
 * are combined in OR mode.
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
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;

/**
 * Only the table is customised here; the label and read-only flag go unchanged to
 * AbstractDropdownTableField.
 */
public class ProductMyRecordTypesField extends AbstractDropdownTableField<ProductMyRecordFieldDTO> {

    public ProductMyRecordTypesField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyRecordFieldDTO> getBooleanRuledTable() {
        // CUSTOM_FIELD names each row; getColumns builds a new list on every call, so no other
        // table shares this one.
        final BooleanRuledMasterTable<ProductMyRecordFieldDTO> t = new BooleanRuledMasterTable<ProductMyRecordFieldDTO>(ProductMyRecordFieldDTO.CUSTOM_FIELD, getColumns(), true) {

            @Override
            protected void addInvisibleFields(final BooleanRuledTable<ProductMyRecordFieldDTO>.FieldHandler fieldHandler, final Collection<ProductMyRecordFieldDTO> values) {
                // For every value, ENABLED and REMOVE are set invisible, so VIEW, CREATE and EDIT
                // are the only columns this hook leaves alone; an empty collection hides nothing.
                for (final ProductMyRecordFieldDTO v : values) {
                    fieldHandler.setInvisible(v, ProductMyRecordFieldDTO.ENABLED);
                    fieldHandler.setInvisible(v, ProductMyRecordFieldDTO.REMOVE);
                }
            }

            @Override
            protected String getMasterLabelFor(final ProductMyRecordFieldDTO currentValue) {
                // Master rows take the record type's name, so a value whose getRecordType() is
                // null throws a NullPointerException here.
                return currentValue.getRecordType().getName();
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyRecordFieldDTO> store) {
                // Each rule pairs a source column and value with a target column and value; the
                // last argument is false throughout. The rules form two levels: ENABLED is paired
                // with VIEW, and VIEW with CREATE, EDIT and REMOVE, each for both false and true.
                store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, false, ProductMyRecordFieldDTO.VIEW, false, false);
                store.addEnableRule(ProductMyRecordFieldDTO.ENABLED, true, ProductMyRecordFieldDTO.VIEW, true, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, false, ProductMyRecordFieldDTO.CREATE, false, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, true, ProductMyRecordFieldDTO.CREATE, true, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, false, ProductMyRecordFieldDTO.EDIT, false, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, true, ProductMyRecordFieldDTO.EDIT, true, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, false, ProductMyRecordFieldDTO.REMOVE, false, false);
                store.addEnableRule(ProductMyRecordFieldDTO.VIEW, true, ProductMyRecordFieldDTO.REMOVE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyRecordFieldDTO> col) {
                // Columns are matched with equals against CUSTOM_FIELD and the five boolean
                // properties; anything else reaches the IllegalStateException, so a column added
                // to getColumns needs a branch here too.
                if (col.equals(ProductMyRecordFieldDTO.CUSTOM_FIELD)) {
                    return Translation.message(UsersKeys.Products.CUSTOM_FIELD);
                } else if (col.equals(ProductMyRecordFieldDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_ENABLE);
                } else if (col.equals(ProductMyRecordFieldDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_VIEW);
                } else if (col.equals(ProductMyRecordFieldDTO.CREATE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_CREATE);
                } else if (col.equals(ProductMyRecordFieldDTO.EDIT)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_EDIT);
                } else if (col.equals(ProductMyRecordFieldDTO.REMOVE)) {
                    return Translation.message(UsersKeys.Products.RECORD_TYPE_REMOVE);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyRecordFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyRecordFieldDTO>, Integer> masterCounters) {
                // Only masterCounters is read, so the summary counts master rows, not child rows,
                // passed in getColumns order; a column absent from the map yields null from
                // Map.get.
                return Translation.message(UsersKeys.Products.MY_RECORD_TYPES_DISPLAY, masterCounters.get(ProductMyRecordFieldDTO.ENABLED), masterCounters.get(ProductMyRecordFieldDTO.VIEW), masterCounters.get(ProductMyRecordFieldDTO.CREATE), masterCounters.get(ProductMyRecordFieldDTO.EDIT), masterCounters.get(ProductMyRecordFieldDTO.REMOVE));
            }

            @Override
            protected boolean sameMasterCondition(final ProductMyRecordFieldDTO e1, final ProductMyRecordFieldDTO e2) {
                // Values share a master row when their record types are equal by equals; e1's
                // record type must not be null.
                return e1.getRecordType().equals(e2.getRecordType());
            }

        };
        t.setMasterValueMode(BooleanRuledMasterTable.MasterValueMode.OR);
        return t;
    }

    /**
     * Protected, so a subclass can change the columns; this order matches the order of the counts
     * in resolveDisplay.
     */
    protected List<Property<Boolean, ? super ProductMyRecordFieldDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyRecordFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyRecordFieldDTO>>();

        columns.add(ProductMyRecordFieldDTO.ENABLED);
        columns.add(ProductMyRecordFieldDTO.VIEW);
        columns.add(ProductMyRecordFieldDTO.CREATE);
        columns.add(ProductMyRecordFieldDTO.EDIT);
        columns.add(ProductMyRecordFieldDTO.REMOVE);

        return columns;
    }
}
