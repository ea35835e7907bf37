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
     * Compares the names, ignoring case, with an unknown name as an empty one: the order of the VOs
     * that sort by name
     */
    protected int compareNames(final NamedEntityVO other) {
        // A null name sorts as empty, so before named ones, e.g. null, apple, Banana.
        final String name = getName() == null ? "" : getName();
        final String otherName = other.getName() == null ? "" : other.getName();
        return name.compareToIgnoreCase(otherName);
    }

    /**
     * The entity as shown to people (messages name it so): its name, when known
     */
    @Override
    public String toString() {
        final String name = getName();
        // Falls back to the inherited text when the name is not known.
        return name == null ? super.toString() : name;
    }
}
