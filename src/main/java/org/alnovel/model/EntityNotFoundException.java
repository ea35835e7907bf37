package org.alnovel.model;

/**
 * An entity was not found, or is not visible to the logged user. It may tell the entity type, and
 * either the id or the key (such as a username) which was looked up.
 */
public class EntityNotFoundException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String entityType;
    private Long id;
    private String key;

    public EntityNotFoundException() {
    }

    public EntityNotFoundException(final Class<?> entityType) {
        // Only the simple name is kept, so the message reads e.g. User rather than the full class
        // name.
        this.entityType = entityType == null ? null : entityType.getSimpleName();
    }

    public EntityNotFoundException(final Class<?> entityType, final Long id) {
        this(entityType);
        this.id = id;
    }

    public EntityNotFoundException(final Class<?> entityType, final String key) {
        this(entityType);
        this.key = key;
    }

    /**
     * The simple name of the entity type, if known
     */
    public String getEntityType() {
        return entityType;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getMessage() {
        // Built from the fields on each call, so the setters change the message.
        final StringBuilder sb = new StringBuilder("Entity not found");
        if (entityType != null) {
            sb.append(": ").append(entityType);
        }
        // The id wins over the key when both are set, e.g. "Entity not found: User with id 5".
        if (id != null) {
            sb.append(" with id ").append(id);
        } else if (key != null) {
            sb.append(" with key ").append(key);
        }
        return sb.toString();
    }

    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setKey(final String key) {
        this.key = key;
    }
}
