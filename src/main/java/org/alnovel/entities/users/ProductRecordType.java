/*
 * Abstract root of a single-table hierarchy in products_record_types. A subclass column of up to
 * 50 characters tells the kinds apart, such as MY and SYSTEM. Each row links a product to a record
 * type with create, edit, remove and view flags, and owns a list of per-field ProductRecordField
 * rows. The field rows point back through their productRecordType reference, and that reference is
 * what the database link follows.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to records of a type
 */
@Entity
@Table(name = "products_record_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ProductRecordType extends BaseEntity {

    private static final long serialVersionUID = 6486398745207637716L;

    @Basic
    @Column(name = "create_new", nullable = false)
    private boolean create;

    @Basic
    @Column(name = "edit", nullable = false)
    private boolean edit;

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    /**
     * Owned collection. Every operation cascades to the field rows, and a row removed from this
     * list is deleted. Because mappedBy names the child's productRecordType, a field added here
     * also needs setProductRecordType(this), or its link column stays unset.
     */
    @OneToMany(mappedBy = "productRecordType", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<ProductRecordField> productRecordCustomFields = new ArrayList<ProductRecordField>();

    @ManyToOne
    @JoinColumn(name = "record_type_id")
    private RecordType recordType;

    @Basic
    @Column(name = "remove", nullable = false)
    private boolean remove;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public boolean isCreate() {
        return create;
    }

    public boolean isEdit() {
        return edit;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Returns the list held by the entity itself, so changes a caller makes to it are changes to
     * the entity's collection.
     */
    public List<ProductRecordField> getProductRecordCustomFields() {
        return productRecordCustomFields;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public boolean isRemove() {
        return remove;
    }

    public boolean isView() {
        return view;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setProductRecordCustomFields(final List<ProductRecordField> productRecordCustomFields) {
        // The list passed in becomes the one that cascading and orphan removal follow from then
        // on.
        this.productRecordCustomFields = productRecordCustomFields;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

    public void setRemove(final boolean remove) {
        this.remove = remove;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    @Override
    public Network getNetwork() {
        // The network is taken from the product, so a row with no product fails here with a
        // NullPointerException.
        return getProduct().getNetwork();
    }
}
