/*
 * Maps references given by one user to another onto the refs table with single-table inheritance,
 * where the subclass column both picks the concrete entity and is read back as the nature. Each
 * row links a giving and a receiving user and carries a level, free-text comments and a timestamp.
 * The network is found through the giving user rather than stored.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceNature;

/**
 * A reference given by a user to another user
 */
@Entity
@Table(name = "refs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Reference extends BaseEntity {

    private static final long serialVersionUID = 4014578189984978597L;

    @Basic
    @Lob
    @Column(name = "comments")
    private String comments;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Both user links are plain many-to-one mappings without cascade, so both users must already
     * be persistent when the reference is flushed.
     */
    @ManyToOne
    @JoinColumn(name = "from_id")
    private User from;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "level")
    private ReferenceLevel level;

    /**
     * Read-only mapping of the discriminator column: JPA writes subclass from each subclass's
     * discriminator value, and with no setter this field gets its value only from a loaded row.
     * With STRING mapping, each discriminator value, such as TRANSACTION_FEEDBACK, has to equal a
     * ReferenceNature constant name to load.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private ReferenceNature nature;

    @ManyToOne
    @JoinColumn(name = "to_id")
    private User to;

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public User getFrom() {
        return from;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public ReferenceNature getNature() {
        return nature;
    }

    public User getTo() {
        return to;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setFrom(final User from) {
        this.from = from;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

    public void setTo(final User to) {
        this.to = to;
    }

    @Override
    public Network getNetwork() {
        // The network comes from the giving user, so calling this before setFrom throws a
        // NullPointerException.
        return getFrom().getNetwork();
    }
}
