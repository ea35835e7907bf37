/*
 * Maps one row of products_managements, linking an administrator product to a product it can act
 * on, with three flags: view, manage and assign to groups. The network is not stored here but read
 * from the administrator product, so that link must be set before getNetwork is called.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * How an administrator product manages another product
 */
@Entity
@Table(name = "products_managements")
public class ProductManagement extends BaseEntity {

    private static final long serialVersionUID = 6486263425433116652L;

    /**
     * Owning link for this row. getNetwork reads through it, so a row without an administrator
     * product fails there with a NullPointerException.
     */
    @ManyToOne
    @JoinColumn(name = "admin_product_id")
    private AdminProduct adminProduct;

    /**
     * Primitive field over a non-nullable column, so a new instance starts with false until the
     * setter is called.
     */
    @Basic
    @Column(name = "assign_to_groups", nullable = false)
    private boolean assignToGroups;

    @Basic
    @Column(name = "manage", nullable = false)
    private boolean manage;

    /**
     * The product the three flags apply to. getNetwork does not consult it.
     */
    @ManyToOne
    @JoinColumn(name = "managed_product_id")
    private Product managedProduct;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public AdminProduct getAdminProduct() {
        return adminProduct;
    }

    public boolean isAssignToGroups() {
        return assignToGroups;
    }

    public boolean isManage() {
        return manage;
    }

    public Product getManagedProduct() {
        return managedProduct;
    }

    public boolean isView() {
        return view;
    }

    public void setAdminProduct(final AdminProduct adminProduct) {
        this.adminProduct = adminProduct;
    }

    public void setAssignToGroups(final boolean assignToGroups) {
        this.assignToGroups = assignToGroups;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setManagedProduct(final Product managedProduct) {
        this.managedProduct = managedProduct;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    @Override
    public Network getNetwork() {
        // Example: an administrator product in network N yields N here, whatever network the
        // managed product belongs to.
        return getAdminProduct().getNetwork();
    }
}
