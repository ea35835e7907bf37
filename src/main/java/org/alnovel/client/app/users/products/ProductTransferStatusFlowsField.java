/*
 * Builds the dropdown checkbox table for a product's transfer status flows, with one row per FLOW
 * and two checkbox columns, visible and editable. The single rule pair ties EDITABLE to VISIBLE,
 * the two checkbox labels reuse the profile field view and edit messages, and the summary text
 * takes the per-column counters for visible and editable.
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
import org.alnovel.model.users.products.ProductTransferStatusFlowDTO;

public class ProductTransferStatusFlowsField extends AbstractDropdownTableField<ProductTransferStatusFlowDTO> {

    public ProductTransferStatusFlowsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductTransferStatusFlowDTO> getBooleanRuledTable() {
        // FLOW is passed apart from the checkbox list but still needs its own label branch in
        // resolveColumnLabel.
        BooleanRuledTable<ProductTransferStatusFlowDTO> t = new BooleanRuledTable<ProductTransferStatusFlowDTO>(ProductTransferStatusFlowDTO.FLOW, getColumns(), true) {

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductTransferStatusFlowDTO> store) {
                // When not visible, disable editable
                store.addEnableRule(ProductTransferStatusFlowDTO.VISIBLE, false, ProductTransferStatusFlowDTO.EDITABLE, false, false);

                // When visible, enable allow editable
                store.addEnableRule(ProductTransferStatusFlowDTO.VISIBLE, true, ProductTransferStatusFlowDTO.EDITABLE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductTransferStatusFlowDTO> col) {
                // Only FLOW, VISIBLE and EDITABLE have labels; any other column throws
                // IllegalStateException, so a column added to getColumns needs a branch here too.
                if (col.equals(ProductTransferStatusFlowDTO.FLOW)) {
                    return Translation.message(UsersKeys.Products.TRANSFER_STATUS_FLOWS_FLOW);
                } else if (col.equals(ProductTransferStatusFlowDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_VIEW);
                } else if (col.equals(ProductTransferStatusFlowDTO.EDITABLE)) {
                    return Translation.message(UsersKeys.Products.PROFILE_FIELDS_EDIT);
                } else {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductTransferStatusFlowDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductTransferStatusFlowDTO>, Integer> masterCounters) {
                // The counters are passed in VISIBLE, EDITABLE order, matching getColumns;
                // masterCounters is not used.
                return Translation.message(UsersKeys.Products.TRANSFER_STATUS_FLOWS_DISPLAY,
                        counters.get(ProductTransferStatusFlowDTO.VISIBLE),
                        counters.get(ProductTransferStatusFlowDTO.EDITABLE));
            }

        };
        return t;
    }

    private List<Property<Boolean, ? super ProductTransferStatusFlowDTO>> getColumns() {
        // A new list is built on each call, and its order sets the order of the checkbox columns.
        List<Property<Boolean, ? super ProductTransferStatusFlowDTO>> columns = new ArrayList<Property<Boolean, ? super ProductTransferStatusFlowDTO>>();
        columns.add(ProductTransferStatusFlowDTO.VISIBLE);
        columns.add(ProductTransferStatusFlowDTO.EDITABLE);
        return columns;
    }

}
