/*
 * Builds the search filter for a custom field's possible values, with one category selector. Its
 * options are the field's possible-value categories. The empty choice, labelled "search all",
 * leaves the query's category unset.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;

public class CustomFieldPossibleValuesSearchFilters extends SearchFiltersForm<CustomFieldPossibleValueQuery> {

    public CustomFieldPossibleValuesSearchFilters(final CustomFieldData<?> data, final CustomFieldPossibleValueQuery query) {
        super(1, query);

        // The selection is bound to the query's CATEGORY property, so choosing an option changes
        // the query being searched.
        final SingleSelectionField<CustomFieldPossibleValueCategoryVO> category = bind(CustomFieldPossibleValueQuery.CATEGORY,
                new SingleSelectionField<CustomFieldPossibleValueCategoryVO>(message(SystemKeys.Fields.POSSIBLE_VALUE_CATEGORY)));
        category.setAllowEmpty(true);
        category.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        category.setOptions(data.getPossibleValueCategories());
        add(category);
    }
}
