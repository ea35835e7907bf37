package org.alnovel.model;

/**
 * Base class of the data transfer objects, used to create and edit an entity. A DTO without id is
 * transient, and represents a new entity.
 */
public abstract class EntityDTO extends EntityModel {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, EntityDTO> VERSION = new BasicProperty<Integer, EntityDTO>("version", Integer.class, EntityDTO.class);

    public Integer getVersion() {
        return get(VERSION);
    }

    /**
     * Whether this DTO represents an existing entity, that is, it has an id
     */
    public boolean isPersistent() {
        // Decided by the id alone. A DTO with a version but no id is still transient.
        return getId() != null;
    }

    /**
     * Whether this DTO represents a new entity, that is, it has no id
     */
    public boolean isTransient() {
        // The opposite of isPersistent, for the same id.
        return getId() == null;
    }

    public void setVersion(final Integer version) {
        set(VERSION, version);
    }
}
