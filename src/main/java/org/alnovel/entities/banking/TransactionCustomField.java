/*
 * Defines one custom field that transactions can carry, tied to a network and holding its
 * selectable values and their categories, the payment transfer types that use it and the products
 * that may see it. It plugs into the generic CustomField type by returning its own category and
 * value classes, the TRANSACTION nature and the TRANSACTION_FIELDS translation type. Entities of
 * this type are marked cacheable.
 */
package org.alnovel.entities.banking;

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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Product;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;

/**
 * A custom field of transactions
 */
@Entity
@Cacheable(true)
@Table(name = "transaction_custom_fields")
public class TransactionCustomField extends CustomField<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> implements DefinesNetwork {

    private static final long serialVersionUID = 6665221464051043633L;

    /**
     * Primitive because the column is non-null; a new field starts with false.
     */
    @Basic
    @Column(name = "hide_in_form", nullable = false)
    private boolean hideInForm;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Owned by each category's field attribute; CascadeType.REMOVE deletes the categories together
     * with this field, and they load sorted by their order attribute.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<TransactionCustomFieldPossibleValueCategory> possibleValueCategories = new ArrayList<TransactionCustomFieldPossibleValueCategory>();

    /**
     * Sorted by the category's order first, then by the value's own order. Example: a value with
     * order 1 in a category of order 2 comes after a value with order 5 in a category of order 1.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<TransactionCustomFieldPossibleValue> possibleValues = new ArrayList<TransactionCustomFieldPossibleValue>();

    /**
     * Inverse side of PaymentTransferType.customFields; only changes made on that side are written
     * to the join table, so adding a type here alone is not stored.
     */
    @ManyToMany(mappedBy = "customFields")
    private Set<PaymentTransferType> transferTypes = new HashSet<PaymentTransferType>();

    /**
     * Inverse side of Product.visibleTransactionFields; as with transferTypes, only the owning
     * product side is persisted.
     */
    @ManyToMany(mappedBy = "visibleTransactionFields")
    private Set<Product> visibleByProducts = new HashSet<Product>();

    public boolean isHideInForm() {
        return hideInForm;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<TransactionCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public List<TransactionCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public Set<PaymentTransferType> getTransferTypes() {
        return transferTypes;
    }

    public Set<Product> getVisibleByProducts() {
        return visibleByProducts;
    }

    public void setHideInForm(final boolean hideInForm) {
        this.hideInForm = hideInForm;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    /**
     * Replaces the list reference with the given list as passed.
     */
    public void setPossibleValueCategories(final List<TransactionCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<TransactionCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setTransferTypes(final Set<PaymentTransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setVisibleByProducts(final Set<Product> visibleByProducts) {
        this.visibleByProducts = visibleByProducts;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.TRANSACTION;
    }

    @Override
    public Class<TransactionCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return TransactionCustomFieldPossibleValueCategory.class;
    }

    @Override
    public Class<TransactionCustomFieldPossibleValue> getPossibleValueClass() {
        return TransactionCustomFieldPossibleValue.class;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSACTION_FIELDS;
    }
}
