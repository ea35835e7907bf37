/*
 * Lists a custom field's possible values as one flat sequence of rows: each category header is
 * followed by its values, and values without a category come last. The uncategorized values get a
 * synthetic header only when category rows precede them. initialize builds the search query and
 * the first rows from the values already held in the data, then sets up the results table; each
 * later search replaces possibleValues and rebuilds the rows through createItems. When the data is
 * editable, the table also offers a "new" action, drag reordering that calls the category or value
 * service's move, and value removal, which edits the shown records in place instead of searching
 * again.
 */
package org.alnovel.client.app.system.fields;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Tab showing the custom field possible values
 */
public class PossibleValuesListTab extends ListPageTab<PossibleValuesListTab.PossibleValueWithCategory> {

    private CustomFieldData<?> data;
    private CustomFieldPossibleValuesResults results;
    /**
     * Flattened rows built by createItems; the list is cleared and refilled, never reassigned, so
     * render and the search callback get the same instance.
     */
    private List<PossibleValueWithCategory> items;
    private List<CustomFieldPossibleValueVO> possibleValues;
    /**
     * Built once in initialize and reused by every onSearch.
     */
    private CustomFieldPossibleValueQuery query;

    public PossibleValuesListTab(CustomFieldData<?> data) {
        super("possibleValues");
        this.data = data;

        items = new ArrayList<PossibleValueWithCategory>();
        possibleValues = new ArrayList<CustomFieldPossibleValueVO>();
    }

    @Override
    public BaseCustomFieldDetailsPage<?, ?, ?, ?> getPage() {
        return (BaseCustomFieldDetailsPage<?, ?, ?, ?>) super.getPage();
    }

    @Override
    protected void initialize() {
        // Unlimited, so a search returns every value in one page; onSearch groups only
        // page.getPageItems().
        query = new CustomFieldPossibleValueQuery();
        query.setUnlimited();
        query.setField(new CustomFieldVO(data.getDto().getId()));

        // The first rows come from the values in the data, with no service call.
        possibleValues = data.getPossibleValues();

        createItems();

        if (data.isEditable()) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                PageAnchor<?> anchor = getPage().getPossibleValueDetailsAnchor();
                Parameters params = new Parameters();
                params.setLong("customFieldId", getPage().getCustomFieldId());
                Navigation.push(anchor, params);
            }, ActionPanel.Position.LEFT);
        }
        // hasCategories reads items, so it must run after createItems.
        results = new CustomFieldPossibleValuesResults(data.isEditable(), hasCategories());
        results.setRecordSelectedListener(record -> {
            // Header rows carry no value, so selecting one does nothing.
            if (!record.isCategory()) {
                PageAnchor<?> anchor = getPage().getPossibleValueDetailsAnchor();
                Navigation.push(anchor, "id", record.getValue().getId());
            }
        });
        if (data.isEditable()) {
            results.addOrderListener((record, oldPosition, newPosition) -> {
                // up is true when the row moved to a smaller index, for example from 3 to 1.
                boolean up = oldPosition > newPosition;
                final boolean categoryChanged = record.isCategory();
                RpcCallback<Void> callback = result -> {
                    // Only reload the data when a category was moved
                    if (categoryChanged) {
                        update();
                    }
                };
                // A category move reorders whole groups, so the callback reloads; after a value
                // move the callback does nothing and the table keeps its own new order.
                if (categoryChanged) {
                    getPage().getPossibleValueCategoryService().move(record.getCategory().getId(), up, callback);
                } else {
                    getPage().getPossibleValueService().move(record.getValue().getId(), up, callback);
                }
            });
            results.setRemoveListener(record -> {
                // Header rows are never removed through the service; removeValue runs only in the
                // success callback.
                if (!record.isCategory()) {
                    getPage().getPossibleValueService().remove(record.getValue().getId(), result -> removeValue(record));
                }
            });
        }
        results.render(items);
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<PossibleValueWithCategory>> callback) {
        getPage().getPossibleValueService().search(query, page -> {
            possibleValues = page.getPageItems();
            createItems();

            callback.onSuccess(items);
        });
    }

    /**
     * Create the actual record items, containing both categorized and uncategorized possible values
     */
    private void createItems() {
        // Cleared rather than replaced, so callers holding this list see the new rows.
        items.clear();

        final List<CustomFieldPossibleValueVO> uncategorized = new ArrayList<CustomFieldPossibleValueVO>();
        // LinkedHashMap keeps categories in the order their first value appears; grouping relies
        // on the category VO's equals and hashCode.
        final LinkedHashMap<CustomFieldPossibleValueCategoryVO, List<CustomFieldPossibleValueVO>> map =
                new LinkedHashMap<CustomFieldPossibleValueCategoryVO, List<CustomFieldPossibleValueVO>>();

        if (CollectionHelper.isNotEmpty(possibleValues)) {
            for (final CustomFieldPossibleValueVO possibleValue : possibleValues) {
                if (possibleValue.getCategory() == null) {
                    uncategorized.add(possibleValue);
                } else {
                    List<CustomFieldPossibleValueVO> values;
                    // Example: values A(c1), B(none), C(c2), D(c1) produce the rows c1, A, D, c2,
                    // C, then the uncategorized header and B.
                    if (!map.containsKey(possibleValue.getCategory())) {
                        values = new ArrayList<CustomFieldPossibleValueVO>();
                        map.put(possibleValue.getCategory(), values);
                    } else {
                        values = map.get(possibleValue.getCategory());
                    }
                    values.add(possibleValue);
                }
            }
        }

        // Populate categorized items - categories first, then its values
        for (final CustomFieldPossibleValueCategoryVO category : map.keySet()) {
            items.add(new PossibleValueWithCategory(category, null));
            for (CustomFieldPossibleValueVO value : map.get(category)) {
                items.add(new PossibleValueWithCategory(category, value));
            }
        }

        // Populate uncategorized items
        if (CollectionHelper.isNotEmpty(uncategorized)) {
            // The header is added only after categorized rows; if no value has a category, the
            // values are plain rows with no header, and hasCategories returns false.
            if (!items.isEmpty()) {
                CustomFieldPossibleValueCategoryVO uncategorizedCategory = new CustomFieldPossibleValueCategoryVO();
                // A header not backed by a stored category, marked with id -1 and a translated
                // name.
                uncategorizedCategory.setId(-1L);
                uncategorizedCategory.setName(message(GeneralKeys.Ui.UNCATEGORIZED));
                items.add(new PossibleValueWithCategory(uncategorizedCategory, null));
            }
            for (CustomFieldPossibleValueVO value : uncategorized) {
                // Uncategorized value rows carry a null category.
                items.add(new PossibleValueWithCategory(null, value));
            }
        }
    }

    /**
     * Checks whether the current possible values have categories, meaning whether the first item is a category
     */
    private boolean hasCategories() {
        // Only the first row is checked. Because createItems puts categorized groups first, that
        // row is a header exactly when some value has a category; an empty list gives false.
        if (CollectionHelper.isNotEmpty(items)) {
            for (PossibleValueWithCategory item : items) {
                return item.isCategory();
            }
        }
        return false;
    }

    /**
     * After a successful remove of a possible value we clean up memory objects. Sometimes we have to remove the category from
     * it, if the removed value was the only one in that category
     */
    private void removeValue(final PossibleValueWithCategory record) {
        // Works on the table's record list, not on items, and removes entries from it directly.
        List<PossibleValuesListTab.PossibleValueWithCategory> records = results.getRecords();
        // The row class does not override equals, so this finds the exact row object; if the row
        // is missing, index is -1.
        int index = records.indexOf(record);

        if (CollectionHelper.isNotEmpty(results.getRecords())) {
            try {
                // An index of 0 or -1 makes get throw IndexOutOfBoundsException, which is caught
                // below, so no header is removed.
                PossibleValueWithCategory previous = records.get(index - 1);
                if (previous.isCategory()) {
                    boolean isLast = index == records.size() - 1;
                    // Example: with rows [c1, A, c2, B], removing A (index 1) finds header c1
                    // before it and header c2 after it, so c1 goes too; removing B (index 3, the
                    // last row) drops c2.
                    if (isLast || records.get((index + 1)).isCategory()) {
                        // The removed value was the only one in its category, so remove the category as well
                        records.remove(previous);
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                // Do nothing, if the removed value has no previous record
            }
        }
        // The value row is removed after any header, and refresh then redraws the table.
        records.remove(record);

        results.refresh();
    }

    /**
     * A record in the results, being either a category header or a possible value
     */
    public class PossibleValueWithCategory {
        private CustomFieldPossibleValueVO value;
        private CustomFieldPossibleValueCategoryVO category;

        public PossibleValueWithCategory(CustomFieldPossibleValueCategoryVO category, CustomFieldPossibleValueVO value) {
            this.value = value;
            this.category = category;
        }

        public CustomFieldPossibleValueCategoryVO getCategory() {
            return category;
        }

        public CustomFieldPossibleValueVO getValue() {
            return value;
        }

        /**
         * True only for a category without a value; an uncategorized value row has a null category
         * and gives false.
         */
        public boolean isCategory() {
            if (category != null && value == null) {
                return true;
            }
            return false;
        }
    }
}
