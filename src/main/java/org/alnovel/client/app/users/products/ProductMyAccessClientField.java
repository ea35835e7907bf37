/*
 * Presents access clients in a dropdown table keyed by access client type, with seven boolean
 * permission columns. getBooleanRuledTable builds an anonymous BooleanRuledTable from the key
 * column and the list from getColumns. Its overrides do four things: register dependency rules
 * between columns on the store, map each column to a translated label, format a summary line from
 * per-column counters, and sort rows by access client type. The same getColumns order runs through
 * the table constructor, the rule blocks and the counter arguments of the summary message.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;

public class ProductMyAccessClientField extends AbstractDropdownTableField<ProductMyAccessClientDTO> {

    /**
     * The label and readOnly flag go straight to AbstractDropdownTableField; this class keeps no
     * state of its own.
     */
    public ProductMyAccessClientField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyAccessClientDTO> getBooleanRuledTable() {
        // The first argument is the key column, shown beside the boolean columns from getColumns.
        // Both kinds of column reach resolveColumnLabel, so each needs a label there.
        final BooleanRuledTable<ProductMyAccessClientDTO> t = new BooleanRuledTable<ProductMyAccessClientDTO>(ProductMyAccessClientDTO.ACCESS_CLIENT_TYPE, getColumns(), true) {

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyAccessClientDTO> store) {
                // Each call names a source column and value, then a dependent column and value,
                // with a trailing flag that is false in every rule here. ENABLE is the source for
                // all six other columns, once for false and once for true.
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.VIEW, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.MANAGE, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.BLOCK, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.UNBLOCK, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.ACTIVATE, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, false, ProductMyAccessClientDTO.UNASSIGN, false, false);

                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.VIEW, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.MANAGE, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.BLOCK, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.UNBLOCK, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.ACTIVATE, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.ENABLE, true, ProductMyAccessClientDTO.UNASSIGN, true, false);

                // VIEW is the second source, linked in both states to the five columns after it.
                // MANAGE through UNASSIGN therefore appear as dependents of both ENABLE and VIEW.
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, false, ProductMyAccessClientDTO.MANAGE, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, false, ProductMyAccessClientDTO.BLOCK, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, false, ProductMyAccessClientDTO.UNBLOCK, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, false, ProductMyAccessClientDTO.ACTIVATE, false, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, false, ProductMyAccessClientDTO.UNASSIGN, false, false);

                store.addEnableRule(ProductMyAccessClientDTO.VIEW, true, ProductMyAccessClientDTO.MANAGE, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, true, ProductMyAccessClientDTO.BLOCK, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, true, ProductMyAccessClientDTO.UNBLOCK, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, true, ProductMyAccessClientDTO.ACTIVATE, true, false);
                store.addEnableRule(ProductMyAccessClientDTO.VIEW, true, ProductMyAccessClientDTO.UNASSIGN, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyAccessClientDTO> col) {
                // Compares with equals against each known property in turn. A column that matches
                // none falls through to the IllegalStateException, so a column added to getColumns
                // needs a branch here too.
                if (col.equals(ProductMyAccessClientDTO.ACCESS_CLIENT_TYPE)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENT_TYPE);
                } else if (col.equals(ProductMyAccessClientDTO.ENABLE)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_ENABLE);
                } else if (col.equals(ProductMyAccessClientDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.GENERAL_VIEW);
                } else if (col.equals(ProductMyAccessClientDTO.MANAGE)) {
                    return Translation.message(UsersKeys.Products.GENERAL_MANAGE);
                } else if (col.equals(ProductMyAccessClientDTO.BLOCK)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_BLOCK);
                } else if (col.equals(ProductMyAccessClientDTO.UNBLOCK)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_UNBLOCK);
                } else if (col.equals(ProductMyAccessClientDTO.ACTIVATE)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_ACTIVATE);
                } else if (col.equals(ProductMyAccessClientDTO.UNASSIGN)) {
                    return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_UNASSIGN);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyAccessClientDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyAccessClientDTO>, Integer> masterCounters) {
                // The argument order is fixed here and has to match the placeholders of
                // MY_ACCESS_CLIENTS_DISPLAY. For example, counters of ENABLE 5, VIEW 4 and 0 for
                // the rest pass 5, 4, 0, 0, 0, 0, 0 in that order.
                return Translation.message(UsersKeys.Products.MY_ACCESS_CLIENTS_DISPLAY, counters.get(ProductMyAccessClientDTO.ENABLE), counters.get(ProductMyAccessClientDTO.VIEW), counters.get(ProductMyAccessClientDTO.MANAGE), counters.get(ProductMyAccessClientDTO.BLOCK), counters.get(ProductMyAccessClientDTO.UNBLOCK), counters.get(ProductMyAccessClientDTO.ACTIVATE), counters.get(ProductMyAccessClientDTO.UNASSIGN));
            }

            @Override
            protected Collection<ProductMyAccessClientDTO> sortValues(final Collection<ProductMyAccessClientDTO> value) {
                // Sorts a new copy, so the collection passed in keeps its own order.
                final List<ProductMyAccessClientDTO> actions = new ArrayList<ProductMyAccessClientDTO>(value);
                // Orders rows by the compareTo of their access client types, ascending.
                Collections.sort(actions, (o1, o2) -> o1.getAccessClientType().compareTo(o2.getAccessClientType()));
                return actions;
            }

        };
        return t;
    }

    /**
     * Builds a new list on each call holding the seven boolean columns, in the order the table
     * constructor receives and resolveDisplay passes its counts.
     */
    private List<Property<Boolean, ? super ProductMyAccessClientDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyAccessClientDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyAccessClientDTO>>();
        columns.add(ProductMyAccessClientDTO.ENABLE);
        columns.add(ProductMyAccessClientDTO.VIEW);
        columns.add(ProductMyAccessClientDTO.MANAGE);
        columns.add(ProductMyAccessClientDTO.BLOCK);
        columns.add(ProductMyAccessClientDTO.UNBLOCK);
        columns.add(ProductMyAccessClientDTO.ACTIVATE);
        columns.add(ProductMyAccessClientDTO.UNASSIGN);
        return columns;
    }
}
