/*
 * Persists alerts of the system nature under the SYSTEM discriminator, with their own system_type
 * enum column and an optional network link.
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

import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.alerts.AlertNature;
import org.alnovel.model.messaging.alerts.SystemAlertType;

@Entity
@DiscriminatorValue("SYSTEM")
public class SystemAlert extends Alert implements DefinesNetwork {

    /**
     * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "system_type")
    private SystemAlertType type;

    /**
     * The join column is nullable because an alert need not belong to a network, so getNetwork may
     * return null.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    @Override
    public AlertNature getNature() {
        return AlertNature.SYSTEM;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public SystemAlertType getType() {
        return type;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setType(final SystemAlertType type) {
        this.type = type;
    }
}
