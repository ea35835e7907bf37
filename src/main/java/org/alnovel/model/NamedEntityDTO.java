/*
 * Adds a name to an entity DTO, stored through the NAME property, so getName (required by
 * INamedEntity) and setName share the one value under "name".
 */
package org.alnovel.model;

/**
 * A DTO of an entity which has a name
 */
public abstract class NamedEntityDTO extends EntityDTO implements INamedEntity {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NamedEntityDTO> NAME = new BasicProperty<String, NamedEntityDTO>("name", String.class, NamedEntityDTO.class);

    @Override
    public String getName() {
        return get(NAME);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
