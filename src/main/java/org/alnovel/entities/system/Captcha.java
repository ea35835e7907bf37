/*
 * Captcha entity stored in the captchas table. It holds the challenge text, the remote address it
 * was issued to, its creation timestamp and the network it belongs to, and it meets DefinesNetwork
 * through plain network accessors.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;

/**
 * A captcha challenge given to a guest, dated when made (old ones are purged)
 */
@Entity
@Table(name = "captchas")
public class Captcha extends NetworkedEntity implements DefinesNetwork {

    private static final long serialVersionUID = -2356852191228319660L;

    /**
     * Set to the moment the object is constructed, so a new captcha is dated without a setter
     * call; loading a row replaces it with the stored timestamp.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date = new Date();

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Address of the requester as the caller passes it; stored as given.
     */
    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    @Basic
    @Column(name = "text")
    private String text;

    public Date getDate() {
        return date;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getText() {
        return text;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
