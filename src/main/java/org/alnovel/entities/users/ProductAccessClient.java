/*
 * Records, for one product and one access client principal type, a set of yes/no action flags. All
 * kinds share the products_access_clients table, told apart by the subclass column, which this
 * class does not map to a field. The network is not stored but taken from the product.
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
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.system.Network;

/**
 * The actions a product allows over access clients of a type
 */
@Entity
@Table(name = "products_access_clients")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ProductAccessClient extends BaseEntity {

    private static final long serialVersionUID = -2003894621685556296L;

    @ManyToOne
    @JoinColumn(name = "access_client_type_id")
    private AccessClientPrincipalType accessClientType;

    /**
     * Each flag is a non-null column held in a primitive boolean, so a new instance stores false
     * for all of them until set; the entity does not tie the flags to each other, so any
     * combination can be saved.
     */
    @Basic
    @Column(name = "activate", nullable = false)
    private boolean activate;

    @Basic
    @Column(name = "block", nullable = false)
    private boolean block;

    @Basic
    @Column(name = "manage", nullable = false)
    private boolean manage;

    /**
     * Owning side of the product link: the product_id column is written from this field, so it
     * must be set for the row to belong to a product.
     */
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    @Basic
    @Column(name = "unassign", nullable = false)
    private boolean unassign;

    @Basic
    @Column(name = "unblock", nullable = false)
    private boolean unblock;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public AccessClientPrincipalType getAccessClientType() {
        return accessClientType;
    }

    public boolean isActivate() {
        return activate;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isManage() {
        return manage;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isUnassign() {
        return unassign;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public boolean isView() {
        return view;
    }

    public void setAccessClientType(final AccessClientPrincipalType accessClientType) {
        this.accessClientType = accessClientType;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setUnassign(final boolean unassign) {
        this.unassign = unassign;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    @Override
    public Network getNetwork() {
        // Requires a product; with none set this throws NullPointerException.
        return getProduct().getNetwork();
    }
}
