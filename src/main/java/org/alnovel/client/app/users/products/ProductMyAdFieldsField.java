/*
 * Presents ad custom fields in a dropdown table keyed by CUSTOM_FIELD, with boolean columns
 * ENABLE, VIEW and MANAGE. getBooleanRuledTable builds an anonymous BooleanRuledTable that
 * registers store rules, translates column labels and formats a summary from per-column counters.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;

public class ProductMyAdFieldsField extends AbstractDropdownTableField<ProductMyAdFieldDTO> {

    public ProductMyAdFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyAdFieldDTO> getBooleanRuledTable() {
        final BooleanRuledTable<ProductMyAdFieldDTO> t = new BooleanRuledTable<ProductMyAdFieldDTO>(ProductMyAdFieldDTO.CUSTOM_FIELD, getColumns(), true) {

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyAdFieldDTO> store) {
                // Only ENABLE and MANAGE are linked, in both states. VIEW appears in no rule, so
                // this hook does not tie its value to ENABLE.
                store.addEnableRule(ProductMyAdFieldDTO.ENABLE, false, ProductMyAdFieldDTO.MANAGE, false, false);

                store.addEnableRule(ProductMyAdFieldDTO.ENABLE, true, ProductMyAdFieldDTO.MANAGE, true, false);

            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyAdFieldDTO> col) {
                // Any column other than the four handled here reaches the IllegalStateException.
                if (col.equals(ProductMyAdFieldDTO.CUSTOM_FIELD)) {
                    return Translation.message(UsersKeys.Products.AD_FIELDS_CUSTOM_FIELD);
                } else if (col.equals(ProductMyAdFieldDTO.ENABLE)) {
                    return Translation.message(UsersKeys.Products.AD_FIELDS_ENABLE);
                } else if (col.equals(ProductMyAdFieldDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.AD_FIELDS_VIEW);
                } else if (col.equals(ProductMyAdFieldDTO.MANAGE)) {
                    return Translation.message(UsersKeys.Products.AD_FIELDS_MANAGE);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyAdFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyAdFieldDTO>, Integer> masterCounters) {
                // Counts follow getColumns order: ENABLE, VIEW, MANAGE. With counts 2, 2 and 1,
                // the message receives those three values in that order.
                return Translation.message(UsersKeys.Products.AD_FIELDS_MY_DISPLAY, counters.get(ProductMyAdFieldDTO.ENABLE), counters.get(ProductMyAdFieldDTO.VIEW), counters.get(ProductMyAdFieldDTO.MANAGE));
            }

        };
        return t;
    }

    /**
     * A new list on each call. Adding a column here also needs a label branch and a counter
     * argument.
     */
    private List<Property<Boolean, ? super ProductMyAdFieldDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyAdFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyAdFieldDTO>>();
        columns.add(ProductMyAdFieldDTO.ENABLE);
        columns.add(ProductMyAdFieldDTO.VIEW);
        columns.add(ProductMyAdFieldDTO.MANAGE);
        return columns;
    }

}
