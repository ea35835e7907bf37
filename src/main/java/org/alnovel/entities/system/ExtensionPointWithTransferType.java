/*
 * Narrows an extension point to a set of TransferType rows, linked many-to-many through the join
 * table extension_points_transfer_types from extension_point_id to transfer_type_id, while sharing
 * its parent's single extension_points table.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.alnovel.entities.banking.TransferType;

/**
 * An extension point restricted to some transfer types
 */
@Entity
public abstract class ExtensionPointWithTransferType extends ExtensionPoint {

    private static final long serialVersionUID = 3382691383812315458L;

    /**
     * Starts as an empty HashSet, so a new point has no transfer types; setTransferTypes replaces
     * the set reference as given.
     */
    @ManyToMany
    @JoinTable(name = "extension_points_transfer_types", joinColumns = @JoinColumn(name = "extension_point_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    public Set<TransferType> getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
