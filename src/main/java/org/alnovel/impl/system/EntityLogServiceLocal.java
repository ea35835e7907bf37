package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityPropertyLog;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.services.system.EntityLogService;

/**
 * Local operations for building and persisting entity change logs, in addition to the public
 * search and load operations.
 */
public interface EntityLogServiceLocal extends EntityLogService {
    /**
     * Compares the properties described by the given descriptor on the old and the new versions of an entity, returning one
     * {@link EntityPropertyLog} for each property whose value has changed. Each {@link EntityPropertyLog} contains the old and the new
     * values.
     * 
     * @param oldEntity
     *            The old version of the entity, or <code>null</code> if it is a creation
     * @param newEntity
     *            The new version of the entity, or <code>null</code> if it is a deletion
     * @param descriptor
     *            The descriptor for the entity being compared
     * @return The list of {@link EntityPropertyLog} for the changed properties
     */
    <E extends BaseEntity> List<EntityPropertyLog> createPropertyLogs(E oldEntity, E newEntity, EntityLogDescriptor descriptor);

    /**
     * Analyses the nullability of the entities, deducing the {@link EntityLogEvent}.
     * 
     * @param oldEntity
     *            The old, persisted version of the entity
     * @param newEntity
     *            The new, to-be-persisted version of the entity
     * @return {@link EntityLogEvent#DELETE} if the old entity is not null and the new one is null; {@link EntityLogEvent#CREATE} if the old
     *         entity is null and the new one is not. Otherwise, both entities are not null, and {@link EntityLogEvent#UPDATE} is returned
     * @throws IllegalArgumentException
     *             If both entities are null
     */
    <E extends BaseEntity> EntityLogEvent getEntityLogEvent(E oldEntity, E newEntity);

    /**
     * Persists an entity log with the given property logs for the entity with the given <code>entityName</code> and <code>entityId</code>,
     * recording the date, logged user, channel, network and remote address of the current session.
     * 
     * @param entityName
     * @param entityId
     * @param ownerEntityId
     * @param type
     * @param event
     * @param propertyLogs
     * 
     * @see EntityLogType
     */
    void log(final String entityName, final long entityId, final Long ownerEntityId, final EntityLogType type,
            final EntityLogEvent event, final List<EntityPropertyLog> propertyLogs);

}
