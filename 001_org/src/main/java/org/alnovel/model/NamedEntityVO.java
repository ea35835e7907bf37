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
     * The entity as shown to people (messages name it so): its name, when known
     */
    @Override
    public String toString() {
        final String name = getName();
        return name == null ? super.toString() : name;
    }
}
