/*
 * Join entity granting an admin product view and manage permissions over one authorization role. A
 * unique index on product and role allows at most one row per pair, so the database rejects a
 * second row for the same pair. The owning network is taken from the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.system.Network;

@SuppressWarnings("serial")
@Entity
@Table(name = "products_authorization_roles", indexes = @Index(name = "ix_products_authorization_roles", unique = true, columnList = "product_id, authorization_role_id"))
public class AdminProductAuthorizationRole extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "product_id")
    private AdminProduct product;

    @ManyToOne
    @JoinColumn(name = "authorization_role_id")
    private AuthorizationRole authorizationRole;

    /**
     * Both flags are non-null columns backed by primitives and default to false until set. They
     * are stored independently, and nothing here makes manage imply view.
     */
    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    @Basic
    @Column(name = "manage", nullable = false)
    private boolean manage;

    public AuthorizationRole getAuthorizationRole() {
        return authorizationRole;
    }

    /**
     * Derived from the product; a row without a product throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return product.getNetwork();
    }

    public AdminProduct getProduct() {
        return product;
    }

    public boolean isManage() {
        return manage;
    }

    public boolean isView() {
        return view;
    }

    public void setAuthorizationRole(final AuthorizationRole authorizationRole) {
        this.authorizationRole = authorizationRole;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public void setProduct(final AdminProduct product) {
        this.product = product;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
