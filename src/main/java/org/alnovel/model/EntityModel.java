package org.alnovel.model;

/**
 * Base class of the beans which represent an entity, identified by its id.
 */
public abstract class EntityModel extends Bean implements IEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the entity is stored. EntityDTO uses it to tell new entities from existing ones.
     */
    public static final BasicProperty<Long, EntityModel> ID = new BasicProperty<Long, EntityModel>("id", Long.class, EntityModel.class);

    @Override
    public Long getId() {
        return get(ID);
    }

    public void setId(final Long id) {
        set(ID, id);
    }
}
