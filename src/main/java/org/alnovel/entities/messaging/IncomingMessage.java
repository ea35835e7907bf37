/*
 * Message subclass for the received side of a message, stored with discriminator value "INCOMING".
 * It records who sent it, either as an owner kind or as a specific user, and whether an email copy
 * is still pending.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * A message received by its owner
 */
@Entity
@DiscriminatorValue("INCOMING")
public class IncomingMessage extends Message {

    private static final long serialVersionUID = 6970750777157448923L;

    /**
     * Sender kind, stored by enum constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "from_owner")
    private MessageOwner fromOwner;

    /**
     * Sending user, if any; a nullable foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "from_user_id")
    private User fromUser;

    /**
     * Non-null column; as a primitive it defaults to false, so a new message has no pending email
     * until this flag is set.
     */
    @Basic
    @Column(name = "pending_email", nullable = false)
    private boolean pendingEmail;

    public MessageOwner getFromOwner() {
        return fromOwner;
    }

    public User getFromUser() {
        return fromUser;
    }

    public boolean isPendingEmail() {
        return pendingEmail;
    }

    public void setFromOwner(final MessageOwner fromOwner) {
        this.fromOwner = fromOwner;
    }

    public void setFromUser(final User fromUser) {
        this.fromUser = fromUser;
    }

    public void setPendingEmail(final boolean pendingEmail) {
        this.pendingEmail = pendingEmail;
    }
}
