/*
 * Defines a custom profile field for users, mapped to user_custom_fields and marked cacheable for
 * the second-level cache. It binds the generic CustomField to the user-specific category and
 * possible-value types, stores its own network, and links to configurations through a join table.
 * Deleting a field cascades to its possible-value categories, possible values and stored user
 * values, while product links are not cascaded.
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
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.users.users.ProfileField;

/**
 * A custom profile field of users
 */
@Entity
@Cacheable(true)
@Table(name = "user_custom_fields")
public class UserCustomField extends CustomField<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> implements ProfileField,
        DefinesNetwork {

    private static final long serialVersionUID = 9077860671032774424L;

    /**
     * Owning side of the many-to-many: rows in user_custom_fields_configurations are written from
     * this set.
     */
    @ManyToMany
    @JoinTable(name = "user_custom_fields_configurations", joinColumns = @JoinColumn(name = "field_id"), inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> configurations = new HashSet<Configuration>();

    @Basic
    @Column(name = "hidden_by_default", nullable = false)
    private boolean hiddenByDefault;

    @Basic
    @Column(name = "include_in_csv", nullable = false)
    private boolean includeInCsv;

    /**
     * Stored directly rather than derived from another entity, so setNetwork is the only setter
     * that changes it; a null network leaves network_id empty.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Loaded sorted by each category's order; removing the field also removes its categories
     * through CascadeType.REMOVE.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<UserCustomFieldPossibleValueCategory> possibleValueCategories = new ArrayList<UserCustomFieldPossibleValueCategory>();

    /**
     * Loaded sorted first by the owning category's order and then by the value's own order, so
     * values come grouped by category; with (category, value) orders (2,1), (1,2), (1,1) the list
     * reads (1,1), (1,2), (2,1).
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<UserCustomFieldPossibleValue> possibleValues = new ArrayList<UserCustomFieldPossibleValue>();

    /**
     * Inverse sides of the product links; neither is cascaded, so removing a field leaves these
     * link rows untouched.
     */
    @OneToMany(mappedBy = "customField")
    private Set<ProductMyProfileField> productsMyCustomField = new HashSet<ProductMyProfileField>();

    @OneToMany(mappedBy = "customField")
    private Set<ProductUserProfileField> productsUserCustomField = new HashSet<ProductUserProfileField>();

    /**
     * Every stored user value of this field; CascadeType.REMOVE deletes them together with the
     * field.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<UserCustomFieldValue> values = new HashSet<UserCustomFieldValue>();

    public Set<Configuration> getConfigurations() {
        return configurations;
    }

    public boolean isHiddenByDefault() {
        return hiddenByDefault;
    }

    public boolean isIncludeInCsv() {
        return includeInCsv;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<UserCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public List<UserCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public Set<ProductMyProfileField> getProductsMyCustomField() {
        return productsMyCustomField;
    }

    public Set<ProductUserProfileField> getProductsUserCustomField() {
        return productsUserCustomField;
    }

    public Set<UserCustomFieldValue> getValues() {
        return values;
    }

    public void setConfigurations(final Set<Configuration> configurations) {
        this.configurations = configurations;
    }

    public void setHiddenByDefault(final boolean hiddenByDefault) {
        this.hiddenByDefault = hiddenByDefault;
    }

    public void setIncludeInCsv(final boolean includeInCsv) {
        this.includeInCsv = includeInCsv;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPossibleValueCategories(final List<UserCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<UserCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setProductsMyCustomField(final Set<ProductMyProfileField> productsMyCustomField) {
        this.productsMyCustomField = productsMyCustomField;
    }

    public void setProductsUserCustomField(final Set<ProductUserProfileField> productsUserCustomField) {
        this.productsUserCustomField = productsUserCustomField;
    }

    public void setValues(final Set<UserCustomFieldValue> values) {
        this.values = values;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.USER;
    }

    @Override
    public Class<UserCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        // This and the next method return the concrete category and value classes that match the
        // generic parameters, supplying at runtime the types that erasure removes.
        return UserCustomFieldPossibleValueCategory.class;
    }

    @Override
    public Class<UserCustomFieldPossibleValue> getPossibleValueClass() {
        return UserCustomFieldPossibleValue.class;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.PROFILE_FIELDS;
    }
}
