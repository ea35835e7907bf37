/*
 * Persists one authorization step taken on a payment: the user who acted, when, the action and
 * authorization type, an optional level and free-text comments. It is a JPA entity on the
 * transaction_authorizations table whose getters and setters map directly to its columns. It takes
 * its network from the linked payment rather than storing one of its own.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;

@Entity
@Table(name = "transaction_authorizations")
public class TransactionAuthorization extends NetworkedEntity {
    static final long serialVersionUID = 3716220465279928626L;
    @ManyToOne
    @JoinColumn(name = "by_user_id")
    private BasicUser by;
    @Basic
    @Column(name = "date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false)
    private AuthorizationAction action;
    @ManyToOne
    @JoinColumn(name = "transaction_id", nullable = false)
    private BasePayment transaction;
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private TransactionAuthorizationType type;
    @ManyToOne
    @JoinColumn(name = "level_id")
    private AuthorizationLevel level;
    @Basic
    @Column(name = "comments")
    private String comments;

    public AuthorizationAction getAction() {
        return action;
    }

    public BasicUser getBy() {
        return by;
    }

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public AuthorizationLevel getLevel() {
        return level;
    }

    public Integer getLevelNumber() {
        // Reads the number from the linked level, so this throws NullPointerException when no
        // level is set.
        return level.getLevel();
    }

    @Override
    public Network getNetwork() {
        // Replaces the inherited network with the payment's, so an authorization reports the same
        // network as the payment it belongs to.
        return transaction.getNetwork();
    }

    public BasePayment getTransaction() {
        return transaction;
    }

    public TransactionAuthorizationType getType() {
        return type;
    }

    public void setAction(final AuthorizationAction action) {
        this.action = action;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setLevel(final AuthorizationLevel level) {
        this.level = level;
    }

    public void setTransaction(final BasePayment transaction) {
        this.transaction = transaction;
    }

    public void setType(final TransactionAuthorizationType type) {
        this.type = type;
    }

}
