/*
 * Stores, in reference_histories, a record for one reference level over a date period, linking a
 * giving and a receiving user. Its network comes from the receiving user, unlike Reference, which
 * uses the giving user.
 */
package org.alnovel.entities.users;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * Counts of the references of a level received by a user in a period
 */
@Entity
@Table(name = "reference_histories")
public class ReferenceHistory extends BaseEntity {

    private static final long serialVersionUID = 8276802121620771375L;

    @ManyToOne
    @JoinColumn(name = "from_id")
    private User from;

    /**
     * Stored by constant name, so one history row covers exactly one ReferenceLevel.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "level")
    private ReferenceLevel level;

    /**
     * The embedded DatePeriod's begin and end attributes are renamed to the begin_period and
     * end_period columns, so both bounds of the period sit in this table's row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "begin", column = @Column(name = "begin_period")),
            @AttributeOverride(name = "end", column = @Column(name = "end_period"))
    })
    private DatePeriod period;

    @ManyToOne
    @JoinColumn(name = "to_id")
    private User to;

    public User getFrom() {
        return from;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public User getTo() {
        return to;
    }

    public void setFrom(final User from) {
        this.from = from;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public void setTo(final User to) {
        this.to = to;
    }

    @Override
    public Network getNetwork() {
        // Reads the network from the receiving user; a history without a to user throws a
        // NullPointerException here.
        return getTo().getNetwork();
    }
}
