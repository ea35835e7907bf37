/*
 * Records one period of an operator's membership in a group, holding who made the change, a
 * comment, and start and end timestamps. Callers set each field through the setters; the class
 * computes nothing except the network, which it reads from the operator rather than from the group
 * or the acting user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * Log of a change of the group of an operator
 */
@Entity
@Table(name = "operator_group_logs")
public class OperatorGroupLog extends NetworkedEntity {

    private static final long serialVersionUID = -2429619297106450321L;

    /**
     * The acting user, kept apart from operator, which is the user whose group changed.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Basic
    @Lob
    @Column(name = "comment")
    private String comment;

    /**
     * A nullable timestamp with date and time precision; nothing in the mapping requires it to
     * follow startDate.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    @ManyToOne
    @JoinColumn(name = "group_id")
    private OperatorGroup group;

    @ManyToOne
    @JoinColumn(name = "operator_id")
    private Operator operator;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    public BasicUser getBy() {
        return by;
    }

    public String getComment() {
        return comment;
    }

    public Date getEndDate() {
        return endDate;
    }

    public OperatorGroup getGroup() {
        return group;
    }

    public Operator getOperator() {
        return operator;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    public void setOperator(final Operator operator) {
        this.operator = operator;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Network getNetwork() {
        // Uses the operator's network, so operator must be set; group and by are not consulted.
        return getOperator().getNetwork();
    }
}
