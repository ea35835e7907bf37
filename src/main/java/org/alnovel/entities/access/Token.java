/*
 * Maps a token that identifies a user, stored in the tokens table together with its subclasses.
 * Every subclass row is told apart by the subclass discriminator column. The class keeps
 * activation, deadline, creation and expiry timestamps, a status, a value, and links to a
 * principal type, an owning user and sessions. getNetwork derives the network from the user or,
 * when there is none, from the type. isInUse classifies the status.
 */
package org.alnovel.entities.access;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.tokens.TokenStatus;

/**
 * A token assigned to a user, such as a card or a barcode, used to identify the user
 */
@Entity
@Table(name = "tokens")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
@DiscriminatorValue("TOKEN")
public class Token extends BaseEntity {

    private static final long serialVersionUID = -2421068267911705005L;

    /**
     * Transient, so the value lives only on the in-memory object and is never written to or read
     * from the table.
     */
    @Transient
    private boolean activateNow;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "activation_date")
    private Date activationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "activation_deadline")
    private Date activationDeadline;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiry_date")
    private Date expiryDate;

    /**
     * Session owns this relation through its token field. Adding to this set alone does not change
     * the stored link.
     */
    @OneToMany(mappedBy = "token")
    private Set<Session> sessions = new HashSet<Session>();

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private TokenStatus status;

    /**
     * This mirrors the discriminator column and cannot be inserted or updated through this field.
     * It holds "TOKEN" for plain tokens once it is read back from the table.
     */
    @Basic
    @Column(name = "subclass", insertable = false, updatable = false)
    private String subclass;

    @ManyToOne
    @JoinColumn(name = "type_id")
    private TokenPrincipalType type;

    /**
     * The user_id column is nullable, and a token without a user falls back to its type in
     * getNetwork.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    @Basic
    @Column(name = "value")
    private String value;

    public boolean isActivateNow() {
        return activateNow;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public Date getActivationDeadline() {
        return activationDeadline;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public Set<Session> getSessions() {
        return sessions;
    }

    public TokenStatus getStatus() {
        return status;
    }

    public String getSubclass() {
        return subclass;
    }

    public TokenPrincipalType getType() {
        return type;
    }

    public BasicUser getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }

    public void setActivateNow(final boolean activateNow) {
        this.activateNow = activateNow;
    }

    public void setActivationDate(final Date activationDate) {
        this.activationDate = activationDate;
    }

    public void setActivationDeadline(final Date activationDeadline) {
        this.activationDeadline = activationDeadline;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setExpiryDate(final Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * This replaces the collection itself. Because the relation is mapped by Session, the new set
     * does not change any stored row.
     */
    public void setSessions(final Set<Session> sessions) {
        this.sessions = sessions;
    }

    public void setStatus(final TokenStatus status) {
        this.status = status;
    }

    public void setType(final TokenPrincipalType type) {
        this.type = type;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public Network getNetwork() {
        // A token not yet assigned to a user is in the network of its type
        final BasicUser user = getUser();
        // Requires a type whenever user is null. If both are null, getType().getNetwork() throws
        // NullPointerException.
        return user == null ? getType().getNetwork() : user.getNetwork();
    }

    /**
     * Returns whether this token is assigned to a user and was not canceled nor expired
     */
    public boolean isInUse() {
        final TokenStatus status = getStatus();
        // True only for ACTIVE, BLOCKED and PENDING_ACTIVATION. Every other status, including
        // null, gives false, and the user field is not consulted.
        return status == TokenStatus.ACTIVE || status == TokenStatus.BLOCKED || status == TokenStatus.PENDING_ACTIVATION;
    }
}
