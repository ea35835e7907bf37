package org.alnovel.model;

/**
 * A VO of an entity configured by administrators, which has a name and an internal name
 */
public abstract class ConfigurationEntityVO extends NamedEntityVO implements IInternalNamedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Stored under the name internalName, which matches the getter and setter below.
     */
    public static final BasicProperty<String, ConfigurationEntityVO> INTERNAL_NAME = new BasicProperty<String, ConfigurationEntityVO>("internalName", String.class,
            ConfigurationEntityVO.class);

    public ConfigurationEntityVO() {
    }

    public ConfigurationEntityVO(final Long id) {
        super(id);
    }

    @Override
    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }
}
