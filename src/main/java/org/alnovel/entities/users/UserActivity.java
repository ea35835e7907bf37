/*
 * Holds per-user activity markers in user_activities: a flag for customized dashboard actions and
 * two timestamps for message and notification alerts. Each row belongs to one user and takes its
 * network from that user instead of storing it.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * Records the activity of a user
 */
@Entity
@Table(name = "user_activities")
public class UserActivity extends NetworkedEntity {

    private static final long serialVersionUID = 8144711508427356768L;

    /**
     * Primitive boolean over a NOT NULL column, so a new row defaults to false rather than null.
     */
    @Basic
    @Column(name = "customized_dashboard_actions", nullable = false)
    private boolean customizedDashboardActions;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "message_alert")
    private Date messageAlert;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "notification_alert")
    private Date notificationAlert;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public boolean isCustomizedDashboardActions() {
        return customizedDashboardActions;
    }

    public Date getMessageAlert() {
        return messageAlert;
    }

    public Date getNotificationAlert() {
        return notificationAlert;
    }

    public User getUser() {
        return user;
    }

    public void setCustomizedDashboardActions(final boolean customizedDashboardActions) {
        this.customizedDashboardActions = customizedDashboardActions;
    }

    public void setMessageAlert(final Date messageAlert) {
        this.messageAlert = messageAlert;
    }

    public void setNotificationAlert(final Date notificationAlert) {
        this.notificationAlert = notificationAlert;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Overrides NetworkedEntity to derive the network from the user, so an activity without a
        // user throws a NullPointerException here.
        return getUser().getNetwork();
    }
}
