/*
 * Abstract base entity logging one SMS message, sent or received, in the single "sms_logs" table.
 * Rows are told apart by the "subclass" discriminator. Each row records the message text, phone
 * number, timestamp, optional user and the configuration that handled it. Unlike entities that
 * derive their network from a parent, this class stores the network directly and implements
 * DefinesNetwork so callers can set it.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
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
import org.alnovel.entities.users.BasicUser;

/**
 * Log of an SMS message, either sent or received
 */
@Entity
@Table(name = "sms_logs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class BaseSms extends NetworkedEntity implements DefinesNetwork {

    private static final long serialVersionUID = -2356852192113514846L;

    /**
     * Stores only the configuration id as a plain number, not an entity association, so the row
     * does not depend on that configuration still being loadable.
     */
    @Basic
    @Column(name = "configuration_id")
    private Long configurationId;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Large object column, so message length is not limited by an ordinary varchar size.
     */
    @Basic
    @Lob
    @Column(name = "message")
    private String message;

    /**
     * The network is held in its own column and returned as is, so it must be set explicitly
     * before it can be read as non-null.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "phone_number")
    private String phoneNumber;

    /**
     * The user the message was exchanged with; nullable, since the mapping does not require it.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public Long getConfigurationId() {
        return configurationId;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored field directly, with no lookup through related entities.
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }
}
