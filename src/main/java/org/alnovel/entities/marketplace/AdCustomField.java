/*
 * Maps, as a cached JPA entity, one custom field that ads can carry, scoped to a single network.
 * It plugs into the generic CustomField base by returning its translation type, its nature and the
 * concrete class tokens for its possible values and their categories. Both child lists are the
 * inverse side of each child's "field" association, so the children's own field reference is what
 * gets stored. Deleting a field also deletes its possible values and categories.
 */
package org.alnovel.entities.marketplace;

import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldNature;

@Entity
@Table(name = "ad_custom_fields")
@Cacheable(true)
public class AdCustomField extends
        CustomField<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> implements DefinesNetwork {

    /**
     * The sibling entities return the matching AD_FIELD_POSSIBLE_VALUES and
     * AD_FIELD_POSSIBLE_VALUE_CATEGORIES groups.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.AD_FIELDS;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.AD;
    }

    /**
     * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
     * A new field starts as NONE.
     */
    @Column(name = "ad_search_visibility")
    @Basic
    @Enumerated(EnumType.STRING)
    private AdCustomFieldSearchVisibility searchVisibility = AdCustomFieldSearchVisibility.NONE;

    /**
     * Required: persisting a field before setNetwork is called fails on the non-null column.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = false)
    private Network network;

    /**
     * Loaded sorted by each value's category order first and then by the value's own order, so
     * values are grouped by category. Adding to this list alone persists nothing, because the
     * value's field reference is what gets stored.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<AdCustomFieldPossibleValue> possibleValues;

    /**
     * Like possibleValues, this list is only read from the category side, and its entries are
     * removed together with the field.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<AdCustomFieldPossibleValueCategory> possibleValueCategories;

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<AdCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    /**
     * These two class tokens give the generic base the concrete types behind its type parameters.
     */
    @Override
    public Class<AdCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return AdCustomFieldPossibleValueCategory.class;
    }

    @Override
    public Class<AdCustomFieldPossibleValue> getPossibleValueClass() {
        return AdCustomFieldPossibleValue.class;
    }

    @Override
    public List<AdCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public AdCustomFieldSearchVisibility getSearchVisibility() {
        return searchVisibility;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setSearchVisibility(final AdCustomFieldSearchVisibility searchVisibility) {
        this.searchVisibility = searchVisibility;
    }

}
