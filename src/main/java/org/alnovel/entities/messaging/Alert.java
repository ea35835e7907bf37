/*
 * Abstract base entity for alerts, with all subclasses stored in the single "alerts" table and
 * told apart by the "subclass" discriminator column. Each row carries up to five free-text
 * arguments, a timestamp and a soft-delete flag. Subclasses decide whether the alert concerns the
 * system or a user, and which alert type it is. Through NetworkedEntity it also takes part in the
 * network scoping shared by the other entities here.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.model.messaging.alerts.AlertNature;
import org.alnovel.model.messaging.alerts.AlertType;

/**
 * An alert, either about the system or about a user
 */
@Entity
@Table(name = "alerts")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Alert extends NetworkedEntity {

    private static final long serialVersionUID = -2421068267929346634L;

    /**
     * arg0 to arg4 are plain nullable text columns; nothing here gives them a meaning, so any
     * formatting or parsing of them happens outside this class.
     */
    @Basic
    @Column(name = "arg0")
    private String arg0;

    @Basic
    @Column(name = "arg1")
    private String arg1;

    @Basic
    @Column(name = "arg2")
    private String arg2;

    @Basic
    @Column(name = "arg3")
    private String arg3;

    @Basic
    @Column(name = "arg4")
    private String arg4;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Soft-delete flag mapped to a non-null column; as a primitive it starts false, so a new alert
     * is not removed until setRemoved(true) is called.
     */
    @Basic
    @Column(name = "removed", nullable = false)
    private boolean removed;

    public String getArg0() {
        return arg0;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setArg0(final String arg0) {
        this.arg0 = arg0;
    }

    public void setArg1(final String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(final String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(final String arg3) {
        this.arg3 = arg3;
    }

    public void setArg4(final String arg4) {
        this.arg4 = arg4;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

    /**
     * Returns whether this is a system or a user alert
     */
    public abstract AlertNature getNature();

    /**
     * Returns the type of this alert
     */
    public abstract AlertType getType();
}
