/*
 * Persists one block entry per remote address in the remote_address_blocks table, recording when
 * the block ends and, optionally, which network it belongs to. The network is read and written
 * through the DefinesNetwork methods.
 */
package org.alnovel.entities.access;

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
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * Holds a remote address which is blocked until a given date
 * 
 */
@Entity
@Table(name = "remote_address_blocks")
public class RemoteAddessBlock extends NetworkedEntity implements DefinesNetwork {

    static final long serialVersionUID = -4088044836908395530L;

    /**
     * The remote address blocked
     */
    @Basic
    @Column(name = "remote_address", unique = true, nullable = false)
    private String remoteAddress;

    /**
     * The date / time until that this address will be blocked
     */
    @Basic
    @Column(name = "blocked_until", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date blockedUntil;

    /**
     * Optional link to a network; a null value stores a null network_id.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    public Date getBlockedUntil() {
        return this.blockedUntil;
    }

    @Override
    public Network getNetwork() {
        return this.network;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public void setBlockedUntil(final Date blockedUntil) {
        this.blockedUntil = blockedUntil;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    /**
     * The address column is unique and not nullable, so each address can have only one row, and
     * re-blocking an address means updating that row's blockedUntil rather than saving a new
     * entity with the same address.
     */
    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
}
