/*
 * Stores one dashboard action for a product: which action, whether it is enabled and whether it is
 * enabled by default. Product holds these rows with cascade and orphan removal, so they are saved
 * and deleted with their product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * A dashboard action a product shows
 */
@Entity
@Table(name = "products_dashboard_actions")
public class ProductDashboardAction extends BaseEntity {

    private static final long serialVersionUID = -1755355683388174367L;

    /**
     * Stored by enum name in a nullable column; rows stored under a renamed DashboardAction
     * constant no longer map.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "dashboard_action")
    private DashboardAction dashboardAction;

    /**
     * Non-null; a new instance saves false.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @Basic
    @Column(name = "enabled_by_default", nullable = false)
    private boolean enabledByDefault;

    /**
     * Owning side of Product.dashboardActions: if this is not set, an action added to that set is
     * persisted with no product_id.
     */
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    public DashboardAction getDashboardAction() {
        return dashboardAction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public Product getProduct() {
        return product;
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        this.dashboardAction = dashboardAction;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabledByDefault(final boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException when no product is set.
        return getProduct().getNetwork();
    }
}
