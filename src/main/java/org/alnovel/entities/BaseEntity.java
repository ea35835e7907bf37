package org.alnovel.entities;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for entities whose rows carry a version, used for optimistic locking. Only JPA sets
 * the version: with no setter, copying a DTO or clearing a configuration's undefined properties
 * leaves it alone.
 */
@MappedSuperclass
public abstract class BaseEntity extends NetworkedEntity implements ProcessableForDataTranslation, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -4675710715567076870L;

    /**
     * Set by JPA only. It is raised on each update and checked against the row, so saving a stale
     * copy fails. It is null until the entity is first stored.
     */
    @Version
    @Column(name = "version", nullable = false)
    private Integer version;

    public Integer getVersion() {
        return _persistence_get_version();
    }

    /**
     * Returns the type under which the translations of this entity's data are stored, or null when
     * the entity has no translatable data
     */
    public DataTranslationType getDataTranslationType() {
        return null;
    }

    /**
     * Returns the type of the history log kept for changes in this entity, or null when no log is
     * kept
     */
    public EntityLogType getLogType() {
        return null;
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // The name is compared by identity, so only the interned name, such as the literal,
        // matches. Other names go up to the superclass. This reads the field without the fetch
        // check that getVersion does.
        if (attribute == "version") {
            return this.version;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "version") {
            this.version = (Integer) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Integer _persistence_get_version() {
        _persistence_checkFetched("version");
        return version;
    }

    /**
     * Order matters: the fetch check runs first, then the event with the still-current field as
     * old value, then the write. Writing first would report the new value as the old one.
     */
    public void _persistence_set_version(final Integer version) {
        _persistence_checkFetchedForSet("version");
        _persistence_propertyChange("version", this.version, version);
        this.version = version;
    }
}
