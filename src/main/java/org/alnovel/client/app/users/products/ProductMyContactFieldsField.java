/*
 * Presents contact custom fields in a dropdown table keyed by CUSTOM_FIELD, with boolean columns
 * ENABLED, VISIBLE and EDITABLE. getBooleanRuledTable builds an anonymous BooleanRuledTable whose
 * hook registers a chain of rules on the store. It also maps each column to a translated label and
 * formats a summary message from the per-column counters, passed in getColumns order.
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
import org.alnovel.model.users.products.ProductMyContactFieldDTO;

public class ProductMyContactFieldsField extends AbstractDropdownTableField<ProductMyContactFieldDTO> {

    public ProductMyContactFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyContactFieldDTO> getBooleanRuledTable() {
        final BooleanRuledTable<ProductMyContactFieldDTO> t = new BooleanRuledTable<ProductMyContactFieldDTO>(ProductMyContactFieldDTO.CUSTOM_FIELD, getColumns(), true) {
            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyContactFieldDTO> store) {
                // ENABLED false is linked to both VISIBLE and EDITABLE being false, but ENABLED
                // true is linked only to VISIBLE. On the true side, EDITABLE is reached only
                // through the VISIBLE rule below.
                store.addEnableRule(ProductMyContactFieldDTO.ENABLED, false, ProductMyContactFieldDTO.VISIBLE, false, false);
                store.addEnableRule(ProductMyContactFieldDTO.ENABLED, false, ProductMyContactFieldDTO.EDITABLE, false, false);

                store.addEnableRule(ProductMyContactFieldDTO.ENABLED, true, ProductMyContactFieldDTO.VISIBLE, true, false);

                // VISIBLE is the second source for EDITABLE, which forms the chain ENABLED,
                // VISIBLE, EDITABLE.
                store.addEnableRule(ProductMyContactFieldDTO.VISIBLE, false, ProductMyContactFieldDTO.EDITABLE, false, false);

                store.addEnableRule(ProductMyContactFieldDTO.VISIBLE, true, ProductMyContactFieldDTO.EDITABLE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyContactFieldDTO> col) {
                // Property names differ from the label keys: ENABLED uses the ENABLE key, VISIBLE
                // the VIEW key and EDITABLE the MANAGE key. Unmatched columns throw
                // IllegalStateException.
                if (col.equals(ProductMyContactFieldDTO.CUSTOM_FIELD)) {
                    return Translation.message(UsersKeys.Products.CONTACT_FIELDS_CUSTOM_FIELD);
                } else if (col.equals(ProductMyContactFieldDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.CONTACT_FIELDS_ENABLE);
                } else if (col.equals(ProductMyContactFieldDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.CONTACT_FIELDS_VIEW);
                } else if (col.equals(ProductMyContactFieldDTO.EDITABLE)) {
                    return Translation.message(UsersKeys.Products.CONTACT_FIELDS_MANAGE);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyContactFieldDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyContactFieldDTO>, Integer> masterCounters) {
                // The arguments are the ENABLED, VISIBLE and EDITABLE counts, in getColumns order.
                return Translation.message(UsersKeys.Products.CONTACT_FIELDS_MY_DISPLAY, counters.get(ProductMyContactFieldDTO.ENABLED), counters.get(ProductMyContactFieldDTO.VISIBLE), counters.get(ProductMyContactFieldDTO.EDITABLE));
            }

        };
        return t;
    }

    /**
     * A new list on each call, ordered to match the rule chain.
     */
    private List<Property<Boolean, ? super ProductMyContactFieldDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyContactFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyContactFieldDTO>>();
        columns.add(ProductMyContactFieldDTO.ENABLED);
        columns.add(ProductMyContactFieldDTO.VISIBLE);
        columns.add(ProductMyContactFieldDTO.EDITABLE);
        return columns;
    }

}
