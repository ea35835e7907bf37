/*
 * Links one product to one advertisement custom field with a manage flag and a view flag, in the
 * products_ad_fields table that its subclasses share through the subclass column. The network
 * comes from the product rather than a column of its own.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to an advertisement custom field
 */
@Entity
@Table(name = "products_ad_fields")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ProductAdField extends BaseEntity {

    private static final long serialVersionUID = -6302672685665950834L;

    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private AdCustomField customField;

    /**
     * Primitive and non-null: a new instance stores false until set, and manage does not imply
     * view here, as the two flags are independent.
     */
    @Basic
    @Column(name = "manage", nullable = false)
    private boolean manage;

    /**
     * Owning side; product_id is written from this field.
     */
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public AdCustomField getCustomField() {
        return customField;
    }

    public boolean isManage() {
        return manage;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isView() {
        return view;
    }

    public void setCustomField(final AdCustomField customField) {
        this.customField = customField;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException if no product is set.
        return getProduct().getNetwork();
    }
}
