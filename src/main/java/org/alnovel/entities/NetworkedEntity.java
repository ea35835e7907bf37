package org.alnovel.entities;

import javax.persistence.MappedSuperclass;

import org.alnovel.entities.system.Network;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for entities that belong to a network, which is normally reached through another
 * entity
 */
@MappedSuperclass
public abstract class NetworkedEntity extends SimpleEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 6859569663024177514L;

    /**
     * Returns the network this entity belongs to
     */
    public abstract Network getNetwork();

    /**
     * Returns whether this entity is global, that is, belongs to no network
     */
    public boolean isGlobal() {
        // There is no separate flag: a null network is what makes an entity global, so clearing
        // the network makes it global.
        return getNetwork() == null;
    }
}
