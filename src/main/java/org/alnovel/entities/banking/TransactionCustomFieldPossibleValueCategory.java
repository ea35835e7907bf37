/*
 * JPA entity for a named group of possible values of one transaction custom field, cached like the
 * values themselves. The category does not own its link to the values. The possibleValues list is
 * mapped by each value's category column, so membership is changed through
 * TransactionCustomFieldPossibleValue.setCategory and not through this list. When loaded, the list
 * is sorted by the values' "order" attribute.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A category of possible values of a transaction custom field
 */
@Entity
@Cacheable(true)
@Table(name = "transaction_custom_field_value_cats")
public class TransactionCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = 6747298141953127149L;

    /**
     * Required, because the column is declared not null; a category without a field cannot be
     * flushed.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private TransactionCustomField field;

    /**
     * This is the inverse side, so adding to this list alone writes no category_id. The ordering
     * is applied when JPA loads the collection; in-memory additions keep insertion order.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<TransactionCustomFieldPossibleValue> possibleValues = new ArrayList<TransactionCustomFieldPossibleValue>();

    @Override
    public TransactionCustomField getField() {
        return field;
    }

    @Override
    public List<TransactionCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final TransactionCustomField field) {
        this.field = field;
    }

    /**
     * Only replaces the in-memory reference. The stored links still come from each value's
     * category.
     */
    public void setPossibleValues(final List<TransactionCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSACTION_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }
}
