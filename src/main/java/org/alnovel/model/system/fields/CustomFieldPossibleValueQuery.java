/*
 * Search parameters for listing possible values, extending QueryParameters with two filters: the
 * custom field whose values are wanted and a category inside it. Both are stored by property key,
 * like the other beans of this package.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Query for the possible values of a custom field.
 */
public class CustomFieldPossibleValueQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPossibleValueQuery> FIELD = new BasicProperty<CustomFieldVO, CustomFieldPossibleValueQuery>(
            "field", CustomFieldVO.class, CustomFieldPossibleValueQuery.class);
    /**
     * Uses the same category reference type as CustomFieldPossibleValueVO.CATEGORY. A category
     * read from a listed value can therefore be passed back here to narrow the next query.
     */
    public static final BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueQuery> CATEGORY = new BasicProperty<CustomFieldPossibleValueCategoryVO, CustomFieldPossibleValueQuery>(
            "category", CustomFieldPossibleValueCategoryVO.class, CustomFieldPossibleValueQuery.class);

    public CustomFieldPossibleValueCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public CustomFieldVO getField() {
        return get(FIELD);
    }

    public void setCategory(final CustomFieldPossibleValueCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setField(final CustomFieldVO field) {
        set(FIELD, field);
    }
}
