/*
 * Abstract JPA root for actions run in the background over a set of users. All subclasses share
 * the single bulk_actions table and are told apart by the subclass discriminator column, which
 * holds up to 50 characters. It stores its own network, and each BulkActionUser row reads its
 * network from here, so per-user rows follow the action's network. The subclasses add their own
 * columns and return a fixed BulkActionNature.
 */
package org.alnovel.entities.users;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionStatus;

/**
 * An action applied to a set of users in background
 */
@Entity
@Table(name = "bulk_actions")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BulkAction extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = -4675693845134280242L;

    /**
     * Typed BasicUser, while the per-user rows and Brokering reference User.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "finish_date")
    private Date finishDate;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * LOB column, so the stored query text is not bound to a fixed column length.
     */
    @Basic
    @Lob
    @Column(name = "query")
    private String query;

    /**
     * Stored as the constant name; null until a status is set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private BulkActionStatus status;

    /**
     * Inverse side: BulkActionUser holds bulk_action_id, so adding a row here alone saves no link,
     * and with no cascade each row is persisted on its own.
     */
    @OneToMany(mappedBy = "bulkAction")
    private Set<BulkActionUser> users = new HashSet<BulkActionUser>();

    public BasicUser getBy() {
        return by;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public String getQuery() {
        return query;
    }

    public BulkActionStatus getStatus() {
        return status;
    }

    public Set<BulkActionUser> getUsers() {
        return users;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    public void setStatus(final BulkActionStatus status) {
        this.status = status;
    }

    /**
     * Replaces the set reference instead of adding to the current one.
     */
    public void setUsers(final Set<BulkActionUser> users) {
        this.users = users;
    }

    /**
     * Returns what this bulk action does
     */
    public abstract BulkActionNature getNature();
}
