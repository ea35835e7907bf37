package org.alnovel.model;

/**
 * Identifies a version of some content which a client has cached: the id and version of the
 * entity holding it. When force is set, it decides alone whether the content is sent again.
 */
public class VersionedVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, VersionedVO> VERSION = new BasicProperty<Integer, VersionedVO>("version", Integer.class, VersionedVO.class);
    /**
     * While null, the version decides whether the content is sent again. True or false decides on
     * its own.
     */
    public static final BasicProperty<Boolean, VersionedVO> FORCE = new BasicProperty<Boolean, VersionedVO>("force", Boolean.class, VersionedVO.class);

    public VersionedVO() {
    }

    /**
     * Sets one property at construction, such as VERSION. The property must belong to this type or
     * a supertype.
     */
    public <T> VersionedVO(final Property<T, ? super VersionedVO> property, final T value) {
        set(property, value);
    }

    public Boolean getForce() {
        return get(FORCE);
    }

    public Integer getVersion() {
        return get(VERSION);
    }

    public void setForce(final Boolean force) {
        set(FORCE, force);
    }

    public void setVersion(final Integer version) {
        set(VERSION, version);
    }
}
