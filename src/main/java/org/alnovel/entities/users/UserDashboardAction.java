/*
 * Records one dashboard action picked for a user, stored in users_dashboard_actions together with
 * its position in order_index. The network is not stored here but read from the user.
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

@Entity
@Table(name = "users_dashboard_actions")
public class UserDashboardAction extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * Stored by constant name, so reordering DashboardAction constants leaves rows intact while
     * renaming one does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "dashboard_action")
    private DashboardAction dashboardAction;

    /**
     * Boxed Integer over a non-null column: it must be set before saving, or the insert fails.
     */
    @Column(name = "order_index", nullable = false)
    @Basic
    private Integer order;
    static final long serialVersionUID = 7414148766885418987L;

    public DashboardAction getDashboardAction() {
        return dashboardAction;
    }

    /**
     * Derived from the user; with no user set this throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return user.getNetwork();
    }

    public Integer getOrder() {
        return order;
    }

    public User getUser() {
        return user;
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        this.dashboardAction = dashboardAction;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
