/*
 * JPA entity for bulk_actions_users, one row per user a bulk action handles, holding that user's
 * processing status, time, message and any error stack trace. It owns the foreign key behind
 * BulkAction.users and takes its network from the parent action rather than from the user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * The processing of a bulk action for a user
 */
@Entity
@Table(name = "bulk_actions_users")
public class BulkActionUser extends NetworkedEntity {

    private static final long serialVersionUID = 4630942044769305273L;

    /**
     * Owning side of the link: only setting this writes bulk_action_id.
     */
    @ManyToOne
    @JoinColumn(name = "bulk_action_id")
    private BulkAction bulkAction;

    /**
     * LOB columns, so a full stack trace or a long message fits without a length limit.
     */
    @Basic
    @Lob
    @Column(name = "error_stack_trace")
    private String errorStackTrace;

    @Basic
    @Lob
    @Column(name = "message")
    private String message;

    /**
     * Timestamp column, keeping the time of day.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "process_date")
    private Date processDate;

    /**
     * Stored as the constant name of BulkActionUserStatus.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private BulkActionUserStatus status;

    /**
     * The user processed; getNetwork does not consult this user's network.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public BulkAction getBulkAction() {
        return bulkAction;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public String getMessage() {
        return message;
    }

    public Date getProcessDate() {
        return processDate;
    }

    public BulkActionUserStatus getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public void setBulkAction(final BulkAction bulkAction) {
        this.bulkAction = bulkAction;
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setProcessDate(final Date processDate) {
        this.processDate = processDate;
    }

    public void setStatus(final BulkActionUserStatus status) {
        this.status = status;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Goes through bulkAction, not user; a row with no bulk action set throws
        // NullPointerException here.
        return getBulkAction().getNetwork();
    }
}
