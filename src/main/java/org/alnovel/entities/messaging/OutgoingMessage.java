/*
 * Extends Message for messages stored with OUTGOING in the subclass column. It adds the sender, a
 * destination kind, and the groups and users the message goes to. Recipients sit in two join
 * tables keyed by message id. This side owns both links, so changing toGroups or toUsers changes
 * the join rows that get written.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageDestination;

/**
 * A message sent by its owner
 */
@Entity
@DiscriminatorValue("OUTGOING")
public class OutgoingMessage extends Message {

    private static final long serialVersionUID = -8067401993496027435L;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "destination")
    private MessageDestination destination;

    /**
     * A user link held in its own column, separate from the inherited owner, so the two can point
     * to different users.
     */
    @ManyToOne
    @JoinColumn(name = "sent_by_id")
    private User sentBy;

    /**
     * Owning side of the group link, kept in messages_to_groups. It starts as an empty set rather
     * than null.
     */
    @ManyToMany
    @JoinTable(name = "messages_to_groups", joinColumns = @JoinColumn(name = "message_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> toGroups = new HashSet<Group>();

    /**
     * Owning side of the user link, kept in messages_to_users under the message_id and user_id
     * columns.
     */
    @ManyToMany
    @JoinTable(name = "messages_to_users", joinColumns = @JoinColumn(name = "message_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> toUsers = new HashSet<User>();

    public MessageDestination getDestination() {
        return destination;
    }

    public User getSentBy() {
        return sentBy;
    }

    public Set<Group> getToGroups() {
        return toGroups;
    }

    public Set<User> getToUsers() {
        return toUsers;
    }

    public void setDestination(final MessageDestination destination) {
        this.destination = destination;
    }

    public void setSentBy(final User sentBy) {
        this.sentBy = sentBy;
    }

    /**
     * Stores the given set reference as it is, null included, and replaces the recipients that
     * will be persisted; setToUsers behaves the same.
     */
    public void setToGroups(final Set<Group> toGroups) {
        this.toGroups = toGroups;
    }

    public void setToUsers(final Set<User> toUsers) {
        this.toUsers = toUsers;
    }
}
