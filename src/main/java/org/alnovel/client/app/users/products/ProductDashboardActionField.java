/*
 * Dropdown table of dashboard actions with ENABLED and ENABLED_BY_DEFAULT boolean columns. Row
 * labels come from a PropertyLabelResolver over the DASHBOARD_ACTION property. Enable rules
 * registered before each value load tie ENABLED_BY_DEFAULT to ENABLED. The summary text reports
 * the count of each column.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductDashboardActionDTO;

public class ProductDashboardActionField extends AbstractDropdownTableField<ProductDashboardActionDTO> {

    public ProductDashboardActionField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductDashboardActionDTO> getBooleanRuledTable() {
        // Rows are labelled through a resolver wrapping DASHBOARD_ACTION, unlike the roles field,
        // which hands its property to the table directly.
        final PropertyLabelResolver<ProductDashboardActionDTO> labelResolver = new PropertyLabelResolver<ProductDashboardActionDTO>(ProductDashboardActionDTO.DASHBOARD_ACTION);
        final BooleanRuledTable<ProductDashboardActionDTO> table = new BooleanRuledTable<ProductDashboardActionDTO>(labelResolver, getColumns(), true) {
            @Override
            protected void onBeforeSetValue(final RuledStore<ProductDashboardActionDTO> store) {
                // The true and false pair makes ENABLED_BY_DEFAULT follow ENABLED in both
                // directions.
                store.addEnableRule(ProductDashboardActionDTO.ENABLED, true, ProductDashboardActionDTO.ENABLED_BY_DEFAULT, true, false);
                store.addEnableRule(ProductDashboardActionDTO.ENABLED, false, ProductDashboardActionDTO.ENABLED_BY_DEFAULT, false, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductDashboardActionDTO> col) {
                // A null column gets the dashboard action label; it is the one case accepted here
                // that is not in getColumns.
                if (col == null) {
                    return Translation.message(GeneralKeys.Ui.DASHBOARD_ACTION);
                }

                if (col.equals(ProductDashboardActionDTO.ENABLED)) {
                    return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_ENABLED);
                }

                if (col.equals(ProductDashboardActionDTO.ENABLED_BY_DEFAULT)) {
                    return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_ENABLED_BY_DEFAULT);
                }
                // Any other column fails with IllegalArgumentException, so a column added to
                // getColumns needs a branch above.
                throw new IllegalArgumentException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductDashboardActionDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductDashboardActionDTO>, Integer> masterCounters) {
                // masterCounters is ignored; the placeholders receive the ENABLED count then the
                // ENABLED_BY_DEFAULT count.
                return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_DISPLAY, counters.get(ProductDashboardActionDTO.ENABLED), counters.get(ProductDashboardActionDTO.ENABLED_BY_DEFAULT));
            }
        };

        return table;
    }

    /**
     * Private, so unlike the roles field a subclass cannot change these columns.
     */
    private List<Property<Boolean, ? super ProductDashboardActionDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductDashboardActionDTO>> result = new ArrayList<Property<Boolean, ? super ProductDashboardActionDTO>>();
        result.add(ProductDashboardActionDTO.ENABLED);
        result.add(ProductDashboardActionDTO.ENABLED_BY_DEFAULT);
        return result;
    }
}
