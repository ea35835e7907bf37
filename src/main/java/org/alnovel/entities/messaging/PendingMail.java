/*
 * Stores one outgoing email as a row of the pending_mails table: sender, recipient and reply-to
 * names and addresses, a subject and a body, linked to a required Configuration and an optional
 * Network. Every field is a plain JPA-mapped value read and written through its own getter and
 * setter. The network accessors fulfil DefinesNetwork, so code that handles networked entities can
 * read or assign the network.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

@Entity
@Table(name = "pending_mails")
public class PendingMail extends NetworkedEntity implements DefinesNetwork {

    static final long serialVersionUID = 5140379611294482513L;

    /**
     * Display names may be null and are limited to 100 characters by the column definition. The
     * email columns below use the JPA defaults, which are nullable with a length of 255.
     */
    @Basic
    @Column(name = "from_name", nullable = true, length = 100)
    private String fromName;

    @Basic
    @Column(name = "from_email")
    private String fromEmail;

    @Basic
    @Column(name = "to_email")
    private String toEmail;

    @Basic
    @Column(name = "to_name", nullable = true, length = 100)
    private String toName;

    @Basic
    @Column(name = "reply_to_name", nullable = true, length = 100)
    private String replyToName;

    @Basic
    @Column(name = "reply_to_email")
    private String replyToEmail;

    /**
     * The join column is declared not null, so every mail must reference a configuration.
     * network_id below has no such rule and may stay empty.
     */
    @JoinColumn(name = "configuration_id", nullable = false)
    @ManyToOne
    private Configuration configuration;

    @JoinColumn(name = "network_id")
    @ManyToOne
    private Network network;

    /**
     * Subject and body are large-object columns marked not updatable, so JPA writes them only when
     * the row is inserted. Setting either on a mail that is already persisted leaves the stored
     * value unchanged. The subject column is not null; the body column may be null.
     */
    @Basic
    @Column(name = "subject", updatable = false, nullable = false)
    @Lob
    private String subject;

    @Basic
    @Column(name = "body", updatable = false, nullable = true)
    @Lob
    private String body;

    public String getFromName() {
        return fromName;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setReplyToName(final String replyToName) {
        this.replyToName = replyToName;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public void setFromEmail(final String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public String getReplyToEmail() {
        return replyToEmail;
    }

    public void setReplyToEmail(final String replyToEmail) {
        this.replyToEmail = replyToEmail;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }

    public String getToEmail() {
        return toEmail;
    }

    public void setToEmail(final String toEmail) {
        this.toEmail = toEmail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    /**
     * Fulfils DefinesNetwork. The result can be null because the network join column allows it.
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

}
