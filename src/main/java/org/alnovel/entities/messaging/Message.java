/*
 * Persists an internal message as a row of the messages table, which every concrete subclass such
 * as OutgoingMessage shares under single-table inheritance, told apart by the value in the
 * subclass column. Its state is plain fields behind accessors that do no checks. The network,
 * owner and category are many-to-one links held by foreign key columns. Removal is recorded as a
 * timestamp that isRemoved reads back, so the row stays in place.
 */
package org.alnovel.entities.messaging;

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

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * An internal message
 */
@Entity
@Table(name = "messages")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Message extends NetworkedEntity implements DefinesNetwork {

    private static final long serialVersionUID = -2356852182236027423L;

    /**
     * Mapped as a large object column, so the body is not limited to the length of an ordinary
     * string column.
     */
    @Basic
    @Lob
    @Column(name = "body")
    private String body;

    @ManyToOne
    @JoinColumn(name = "category_id")
    private MessageCategory category;

    /**
     * A plain numeric column, not an entity link, so no foreign key ties the messages of a
     * conversation together; grouping relies only on equal values.
     */
    @Basic
    @Column(name = "conversation_id")
    private Long conversationId;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Stored by constant name, so renaming a MessageOwner constant breaks the match with rows
     * already written, while reordering the constants does not.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "message_owner")
    private MessageOwner messageOwner;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "owner_user_id")
    private User owner;

    /**
     * A primitive boolean over a NOT NULL column, so a new message starts as false (unread) until
     * setRead(true) is called.
     */
    @Basic
    @Column(name = "is_read", nullable = false)
    private boolean read;

    /**
     * Null while the owner still has the message; any non-null timestamp marks it removed and is
     * what isRemoved tests.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "removed_at")
    private Date removedAt;

    /**
     * Like read, this is a NOT NULL primitive that is false on a new instance.
     */
    @Basic
    @Column(name = "is_replied", nullable = false)
    private boolean replied;

    @Basic
    @Column(name = "subject")
    private String subject;

    public String getBody() {
        return body;
    }

    public MessageCategory getCategory() {
        return category;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public Date getDate() {
        return date;
    }

    public MessageOwner getMessageOwner() {
        return messageOwner;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public User getOwner() {
        return owner;
    }

    public boolean isRead() {
        return read;
    }

    public Date getRemovedAt() {
        return removedAt;
    }

    public boolean isReplied() {
        return replied;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setCategory(final MessageCategory category) {
        this.category = category;
    }

    public void setConversationId(final Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setMessageOwner(final MessageOwner messageOwner) {
        this.messageOwner = messageOwner;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setRemovedAt(final Date removedAt) {
        this.removedAt = removedAt;
    }

    public void setReplied(final boolean replied) {
        this.replied = replied;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    /**
     * Returns whether the owner removed this message
     */
    public boolean isRemoved() {
        // Derived only from removedAt: setRemovedAt(null) restores the message, and any date
        // counts as removed, whether past or future.
        return getRemovedAt() != null;
    }
}
