package org.alnovel.model;

/**
 * A VO of an entity which has a name
 */
public abstract class NamedEntityVO extends EntityVO implements INamedEntity {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NamedEntityVO> NAME = new BasicProperty<String, NamedEntityVO>("name", String.class, NamedEntityVO.class);

    public NamedEntityVO() {
    }

    public NamedEntityVO(final Long id) {
        super(id);
    }

    @Override
    public String getName() {
        return get(NAME);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    /**
     * The name, as the screens show an entity (the active configuration of a group...)
     */
    @Override
    public String toString() {
        return getName();
    }
}
