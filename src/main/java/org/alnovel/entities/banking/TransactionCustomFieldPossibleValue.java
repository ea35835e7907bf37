/*
 * JPA entity for one selectable value of a transaction custom field, stored in
 * transaction_custom_field_possible_values and held in the JPA shared cache. It binds the generic
 * CustomFieldPossibleValue base to the transaction field and category types. The field link is
 * required, the category link is optional, and translations are looked up under
 * TRANSACTION_FIELD_POSSIBLE_VALUES.
 */
package org.alnovel.entities.banking;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A possible value of a transaction custom field
 */
@Entity
@Cacheable(true)
@Table(name = "transaction_custom_field_possible_values")
public class TransactionCustomFieldPossibleValue extends CustomFieldPossibleValue<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = -7812524397874245425L;

    /**
     * Optional grouping. This column is the owning side of the category's possibleValues list, so
     * setting it here is what puts the value into that list once it is persisted and reloaded.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private TransactionCustomFieldPossibleValueCategory category;

    /**
     * Declared not null, so flushing a value whose field was never set fails at the database.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private TransactionCustomField field;

    @Override
    public TransactionCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public TransactionCustomField getField() {
        return field;
    }

    @Override
    public void setCategory(final TransactionCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final TransactionCustomField field) {
        this.field = field;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSACTION_FIELD_POSSIBLE_VALUES;
    }
}
