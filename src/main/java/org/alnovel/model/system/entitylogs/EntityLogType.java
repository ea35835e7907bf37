package org.alnovel.model.system.entitylogs;

import java.util.EnumSet;
import java.util.Set;

/**
 * The types of entities whose changes are logged.
 */
public enum EntityLogType {

    USER, ADDRESS, PHONE, ADS, RECORD;

    /**
     * The types of entities owned by an entity of this type, whose logs are shown with the owner's
     * logs. A new set is returned on each call, so it may be changed.
     */
    public Set<EntityLogType> ownedTypes() {
        // Only USER owns other types; every other type gets an empty set.
        if (this == USER) {
            return EnumSet.of(ADDRESS, PHONE);
        }
        return EnumSet.noneOf(EntityLogType.class);
    }
}
