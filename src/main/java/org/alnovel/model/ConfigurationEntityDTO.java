/*
 * Adds an internal name and a description to a named DTO. Each is a typed property constant whose
 * getter and setter go through the inherited bean get and set.
 */
package org.alnovel.model;

/**
 * A DTO of an entity configured by administrators, which has a name, an internal name and a
 * description
 */
public abstract class ConfigurationEntityDTO extends NamedEntityDTO implements IInternalNamedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * getInternalName reads through this same constant and implements IInternalNamedEntity, so
     * code using that interface sees the value set with setInternalName.
     */
    public static final BasicProperty<String, ConfigurationEntityDTO> INTERNAL_NAME = new BasicProperty<String, ConfigurationEntityDTO>("internalName", String.class,
            ConfigurationEntityDTO.class);
    public static final BasicProperty<String, ConfigurationEntityDTO> DESCRIPTION = new BasicProperty<String, ConfigurationEntityDTO>("description", String.class,
            ConfigurationEntityDTO.class);

    public String getDescription() {
        return get(DESCRIPTION);
    }

    @Override
    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }
}
