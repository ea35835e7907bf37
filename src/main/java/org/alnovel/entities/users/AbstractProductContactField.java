/*
 * Mapped superclass holding one product's settings for one contact custom field. It links a
 * Product to a ContactCustomField and records whether that field is shown and whether it can be
 * edited. Subclasses inherit these columns, and the owning network is read through the linked
 * product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

@SuppressWarnings("serial")
@MappedSuperclass
public class AbstractProductContactField extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private ContactCustomField customField;
    /**
     * Primitive booleans map to non-null columns, so an unset flag is persisted as false.
     */
    @Basic
    @Column(name = "visible", nullable = false)
    private boolean visible;
    @Basic
    @Column(name = "editable", nullable = false)
    private boolean editable;

    public ContactCustomField getCustomField() {
        return this.customField;
    }

    /**
     * The network is not stored; it is read from the product, so a row without a product throws
     * NullPointerException here.
     */
    @Override
    public Network getNetwork() {
        return product.getNetwork();
    }

    public Product getProduct() {
        return this.product;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setCustomField(final ContactCustomField customField) {
        this.customField = customField;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
