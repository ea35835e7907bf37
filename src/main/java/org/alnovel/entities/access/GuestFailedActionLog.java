/*
 * Stores the network directly in network_id and the principal as plain text, so getNetwork needs
 * no other entity to answer.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * Log of an action failed by a guest, identified by the remote address
 */
@Entity
public abstract class GuestFailedActionLog extends FailedActionLog implements DefinesNetwork {

    private static final long serialVersionUID = -8437387314256362273L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Kept as plain text rather than as a reference, so whatever value was typed can be stored.
     */
    @Basic
    @Column(name = "principal")
    private String principal;

    /**
     * Returns the stored link, so a row saved without a network counts as global through isGlobal.
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    public String getPrincipal() {
        return principal;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }
}
