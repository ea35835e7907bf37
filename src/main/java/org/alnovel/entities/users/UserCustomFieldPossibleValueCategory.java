/*
 * Maps a category that groups possible values of one user custom field to the table
 * user_custom_field_value_cats. Its value list is the inverse side of
 * UserCustomFieldPossibleValue.category, read back ordered by the values' order property.
 * getDataTranslationType tags categories with PROFILE_FIELD_POSSIBLE_VALUE_CATEGORIES.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

@Entity
@Cacheable(true)
@Table(name = "user_custom_field_value_cats")
public class UserCustomFieldPossibleValueCategory
        extends
        CustomFieldPossibleValueCategory<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {

    /**
     * Unlike on a possible value, field_id here has no non-null constraint.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id")
    private UserCustomField field;

    /**
     * Inverse side via mappedBy, so adding to or removing from this list alone writes nothing; the
     * link is stored by setting category on each value. The list starts empty rather than null on
     * a new instance.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<UserCustomFieldPossibleValue> possibleValues = new ArrayList<UserCustomFieldPossibleValue>();

    static final long serialVersionUID = -2312097337385173051L;

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PROFILE_FIELD_POSSIBLE_VALUE_CATEGORIES;
    }

    @Override
    public UserCustomField getField() {
        return field;
    }

    @Override
    public List<UserCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public void setField(final UserCustomField field) {
        this.field = field;
    }

}
