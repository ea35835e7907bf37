/*
 * Entity for a mailing list message in "mailing_lists": a subject and body sent to a set of groups
 * and a set of users. It records the sender, the creation time, its type and the network it
 * belongs to. The network is stored directly and exposed through DefinesNetwork. Mailing rows
 * point back to a list, and their own network comes from the list's network. Recipients are held
 * in two join tables, and both recipient sets start empty on a new instance.
 */
package org.alnovel.entities.messaging;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.mailinglists.MailingListType;

/**
 * A mailing list: a message sent to groups or users
 */
@Entity
@Table(name = "mailing_lists")
public class MailingList extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 2635928013868995299L;

    /**
     * Large object column, so the body size is not bounded by an ordinary string column.
     */
    @Basic
    @Lob
    @Column(name = "body")
    private String body;

    /**
     * Field name differs from the column: creationDate is persisted in the column "date".
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date creationDate;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Sender, kept in the column sentby_user_id.
     */
    @ManyToOne
    @JoinColumn(name = "sentby_user_id")
    private User sentBy;

    @Basic
    @Column(name = "subject")
    private String subject;

    /**
     * Recipient groups live in the join table mailing_lists_to_groups; the set starts empty rather
     * than null, and a Set stops the same group from being added twice.
     */
    @ManyToMany
    @JoinTable(name = "mailing_lists_to_groups", joinColumns = @JoinColumn(name = "mailing_list_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> toGroups = new HashSet<BasicGroup>();

    /**
     * Recipient users live in mailing_lists_to_users, following the same rules as the groups.
     */
    @ManyToMany
    @JoinTable(name = "mailing_lists_to_users", joinColumns = @JoinColumn(name = "mailing_list_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> toUsers = new HashSet<User>();

    /**
     * Stored by enum constant name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private MailingListType type;

    public String getBody() {
        return body;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public User getSentBy() {
        return sentBy;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns the field itself, so adding to or removing from the returned set changes this
     * entity's recipients directly.
     */
    public Set<BasicGroup> getToGroups() {
        return toGroups;
    }

    public Set<User> getToUsers() {
        return toUsers;
    }

    public MailingListType getType() {
        return type;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setSentBy(final User sentBy) {
        this.sentBy = sentBy;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    /**
     * Replaces the whole set reference; passing null leaves the field null instead of empty.
     */
    public void setToGroups(final Set<BasicGroup> toGroups) {
        this.toGroups = toGroups;
    }

    public void setToUsers(final Set<User> toUsers) {
        this.toUsers = toUsers;
    }

    public void setType(final MailingListType type) {
        this.type = type;
    }
}
