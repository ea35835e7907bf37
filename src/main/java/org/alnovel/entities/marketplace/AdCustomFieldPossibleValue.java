/*
 * Maps, as a cached JPA entity, one selectable option of an ad custom field, optionally grouped
 * under a category of that same field. It holds the stored side of both associations, so setField
 * and setCategory decide which field and category lists the value appears in when they are
 * reloaded.
 */
package org.alnovel.entities.marketplace;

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
@Table(name = "ad_custom_field_possible_values")
@Cacheable(true)
public class AdCustomFieldPossibleValue extends
        CustomFieldPossibleValue<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.AD_FIELD_POSSIBLE_VALUES;
    }

    /**
     * Required, and this stored reference is what puts the value into
     * AdCustomField.possibleValues.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private AdCustomField field;

    /**
     * Nullable, so a value may have no category. Setting it does not add the value to the
     * category's in-memory possibleValues list.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private AdCustomFieldPossibleValueCategory category;

    @Override
    public AdCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    @Override
    public AdCustomField getField() {
        return field;
    }

    @Override
    public void setCategory(final AdCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    @Override
    public void setField(final AdCustomField field) {
        this.field = field;
    }

}
