/*
 * Shows product management permissions as a dropdown table with one row per managed product and
 * boolean View, Manage and Assign to groups columns. Enable rules are registered before the value
 * is set. After the value is set, admin products are locked out of group assignment. The display
 * text is a summary built from the counts in each column.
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
import org.alnovel.model.users.products.ProductManagementDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;

public class ProductManagementField extends AbstractDropdownTableField<ProductManagementDTO> {

    public ProductManagementField(String label, boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductManagementDTO> getBooleanRuledTable() {
        // Rows are keyed by MANAGED_PRODUCT, and the boolean columns come from getColumns in that
        // order.
        BooleanRuledTable<ProductManagementDTO> t = new BooleanRuledTable<ProductManagementDTO>(ProductManagementDTO.MANAGED_PRODUCT, getColumns(), true) {

            @Override
            protected void onAfterSetValue(RuledStore<ProductManagementDTO> store) {
                // Runs after the values are loaded, so the forced false on ADMIN products
                // overrides whatever was loaded. The cell is also made read-only so it can't be
                // checked again.
                for (ProductManagementDTO dto : store.getValues()) {
                    ProductVO product = dto.getManagedProduct();
                    if (product.getNature() == ProductNature.ADMIN) {
                        // Admin products can't be assigned to groups
                        dto.setAssignToGroups(false);
                        store.setReadOnlyValue(dto, ProductManagementDTO.ASSIGN_TO_GROUPS, true);
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(RuledStore<ProductManagementDTO> store) {
                // Links MANAGE and ASSIGN_TO_GROUPS to the VIEW column, with one rule for each
                // VIEW value and dependent column. In each rule the fourth argument mirrors the
                // VIEW value and the last argument is false.
                store.addEnableRule(ProductManagementDTO.VIEW, false, ProductManagementDTO.MANAGE, false, false);
                store.addEnableRule(ProductManagementDTO.VIEW, false, ProductManagementDTO.ASSIGN_TO_GROUPS, false, false);
                store.addEnableRule(ProductManagementDTO.VIEW, true, ProductManagementDTO.MANAGE, true, false);
                store.addEnableRule(ProductManagementDTO.VIEW, true, ProductManagementDTO.ASSIGN_TO_GROUPS, true, false);
            }

            @Override
            protected String resolveColumnLabel(Property<?, ? super ProductManagementDTO> col) {
                if (col.equals(ProductManagementDTO.MANAGED_PRODUCT)) {
                    return Translation.message(UsersKeys.Products.PRODUCT_MANAGEMENT_PRODUCT);
                } else if (col.equals(ProductManagementDTO.VIEW)) {
                    return Translation.message(UsersKeys.Products.PRODUCT_MANAGEMENT_VIEW);
                } else if (col.equals(ProductManagementDTO.MANAGE)) {
                    return Translation.message(UsersKeys.Products.PRODUCT_MANAGEMENT_MANAGE);
                } else if (col.equals(ProductManagementDTO.ASSIGN_TO_GROUPS)) {
                    return Translation.message(UsersKeys.Products.PRODUCT_MANAGEMENT_ASSIGN_TO_GROUPS);
                }
                // Only the product column and the three boolean columns have labels; any other
                // property raises this error.
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(Map<Property<Boolean, ? super ProductManagementDTO>, Integer> counters,
                    Map<Property<Boolean, ? super ProductManagementDTO>, Integer> masterCounters) {
                // Counts are passed in column order. For example, 3 viewable, 1 manageable and 0
                // assignable products fill the message as 3, 1, 0.
                return Translation.message(UsersKeys.Products.PRODUCT_MANAGEMENT_DISPLAY, counters.get(ProductManagementDTO.VIEW), counters.get(ProductManagementDTO.MANAGE),
                        counters.get(ProductManagementDTO.ASSIGN_TO_GROUPS));
            }
        };
        return t;
    }

    private List<Property<Boolean, ? super ProductManagementDTO>> getColumns() {
        // The order of this list is the column order passed to the table.
        List<Property<Boolean, ? super ProductManagementDTO>> columns = new ArrayList<Property<Boolean, ? super ProductManagementDTO>>();
        columns.add(ProductManagementDTO.VIEW);
        columns.add(ProductManagementDTO.MANAGE);
        columns.add(ProductManagementDTO.ASSIGN_TO_GROUPS);
        return columns;
    }

}
