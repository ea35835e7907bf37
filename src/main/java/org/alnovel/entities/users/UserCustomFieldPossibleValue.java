/*
 * Maps one selectable value of a user custom field to the table user_custom_field_possible_values,
 * fixing the generic CustomFieldPossibleValue base to the user field, category and value types.
 * Each value must belong to a field and may optionally sit in a category of that field.
 * getDataTranslationType tags these values with PROFILE_FIELD_POSSIBLE_VALUES.
 */
package org.alnovel.entities.users;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

@Entity
@Cacheable(true)
@Table(name = "user_custom_field_possible_values")
public class UserCustomFieldPossibleValue extends
        CustomFieldPossibleValue<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {

    /**
     * Field this value belongs to; field_id is non-null, so a value cannot be saved without a
     * field.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private UserCustomField field;

    /**
     * Optional grouping: category_id is nullable, so a value can exist outside any category. The
     * category's possibleValues list is the inverse of this field, so a value joins a category
     * only when this field is set.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private UserCustomFieldPossibleValueCategory category;

    static final long serialVersionUID = 1593861452952436043L;

    @Override
    public UserCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PROFILE_FIELD_POSSIBLE_VALUES;
    }

    @Override
    public UserCustomField getField() {
        return field;
    }

    @Override
    public void setCategory(final UserCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final UserCustomField field) {
        this.field = field;
    }

}
