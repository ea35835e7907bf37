/*
 * Cacheable JPA entity for contact_custom_fields, a field definition for contacts bound to one
 * network. It holds the lists of possible value categories and possible values, sorted when
 * loaded, plus the stored values, and deleting the field cascades deletion to all three. Product
 * links point at it without cascade. It gives the generic CustomField base the concrete category
 * and value classes, the CONTACT nature and its translation type.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;

/**
 * A custom field of contacts
 */
@Entity
@Cacheable(true)
@Table(name = "contact_custom_fields")
public class ContactCustomField extends CustomField<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> implements DefinesNetwork {

    private static final long serialVersionUID = 4042086122262716847L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Only removal cascades, so a new category is saved on its own; the category's field reference
     * owns the link. Loaded in ascending order of the category's order property.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<ContactCustomFieldPossibleValueCategory> possibleValueCategories = new ArrayList<ContactCustomFieldPossibleValueCategory>();

    /**
     * Sorted by the category's order first, then by the value's own order: a value with order 0 in
     * a category of order 2 loads after a value with order 5 in a category of order 1.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<ContactCustomFieldPossibleValue> possibleValues = new ArrayList<ContactCustomFieldPossibleValue>();

    /**
     * Inverse sides with no cascade, so deleting the field does not delete these product rows.
     */
    @OneToMany(mappedBy = "customField")
    private Set<ProductMyContactField> productsMyContactField = new HashSet<ProductMyContactField>();

    @OneToMany(mappedBy = "customField")
    private Set<ProductUserContactField> productsUserContactCustomField = new HashSet<ProductUserContactField>();

    /**
     * Non-null flags backed by primitives, false on a new field.
     */
    @Basic
    @Column(name = "show_in_list", nullable = false)
    private boolean showInList;

    @Basic
    @Column(name = "show_in_search", nullable = false)
    private boolean showInSearch;

    /**
     * Deleting the field also deletes every stored contact value for it.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactCustomFieldValue> values = new HashSet<ContactCustomFieldValue>();

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<ContactCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public List<ContactCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public Set<ProductMyContactField> getProductsMyContactField() {
        return productsMyContactField;
    }

    public Set<ProductUserContactField> getProductsUserContactCustomField() {
        return productsUserContactCustomField;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    public Set<ContactCustomFieldValue> getValues() {
        return values;
    }

    /**
     * Implements DefinesNetwork; the value is stored through the network_id join column.
     */
    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPossibleValueCategories(final List<ContactCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<ContactCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setProductsMyContactField(final Set<ProductMyContactField> productsMyContactField) {
        this.productsMyContactField = productsMyContactField;
    }

    public void setProductsUserContactCustomField(final Set<ProductUserContactField> productsUserContactCustomField) {
        this.productsUserContactCustomField = productsUserContactCustomField;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }

    public void setValues(final Set<ContactCustomFieldValue> values) {
        this.values = values;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.CONTACT;
    }

    /**
     * Class literals for the generic base, which cannot read them back from erased type
     * parameters.
     */
    @Override
    public Class<ContactCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return ContactCustomFieldPossibleValueCategory.class;
    }

    @Override
    public Class<ContactCustomFieldPossibleValue> getPossibleValueClass() {
        return ContactCustomFieldPossibleValue.class;
    }

    /**
     * Translation type for the field itself; its possible values and categories return their own
     * types.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.CONTACT_FIELDS;
    }
}
