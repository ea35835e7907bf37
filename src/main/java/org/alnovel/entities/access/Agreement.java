/*
 * JPA entity mapped to the agreements table and marked cacheable, pairing one required network
 * with a large text body; both are plain fields read and written through getters and setters, and
 * the network accessors satisfy DefinesNetwork.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * Represents a contract between the user and the system.
 */
@Entity
@Table(name = "agreements")
@Cacheable(value = true)
public class Agreement extends ConfigurationEntity implements DefinesNetwork {

    static final long serialVersionUID = 5698939332371466246L;

    /**
     * Gets the content of the agreement
     */
    public String getContent() {
        return this.content;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    /**
     * Required foreign key, so setNetwork must be called before the entity is persisted or the
     * insert fails the not-null constraint.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = false)
    private Network network;

    /**
     * Stored as a large object and also not nullable, so an agreement needs some content before it
     * is saved.
     */
    @Basic
    @Lob
    @Column(name = "content", nullable = false)
    private String content;

}
