/*
 * Abstract image whose owner is exposed both as a typed owner O and as the generic category of
 * ICategorizedImage. The two accessor pairs delegate to each other. The class also implements
 * EclipseLink weaving by hand for its order attribute, so reads check that the attribute is
 * fetched and writes report changes for change tracking.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

import org.alnovel.entities.BaseEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An image owned by another entity, such as a user or an advertisement
 */
@Entity
public abstract class OwnedImage<O extends BaseEntity> extends Image implements ICategorizedImage<BaseEntity>,
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -4675348373586118244L;

    @Basic
    @Column(name = "order_index")
    private Integer order;

    /**
     * Goes through the woven getter so that a partially fetched object loads order before
     * returning it.
     */
    public Integer getOrder() {
        return _persistence_get_order();
    }

    /**
     * Goes through the woven setter so that the change is recorded for change tracking.
     */
    public void setOrder(final Integer order) {
        _persistence_set_order(order);
    }

    /**
     * Returns the owner as the category. Subclasses override either this pair of methods or
     * {@link #getOwner()} / {@link #setOwner(BaseEntity)}, according to the field that holds the owner
     */
    @Override
    public BaseEntity getCategory() {
        return getOwner();
    }

    @Override
    public Network getNetwork() {
        final O owner = getOwner();
        // An image without an owner has no network instead of throwing.
        return owner == null ? null : owner.getNetwork();
    }

    /**
     * Returns the entity that owns this image
     */
    @SuppressWarnings("unchecked")
    public O getOwner() {
        return (O) getCategory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setCategory(final BaseEntity category) {
        setOwner((O) category);
    }

    public void setOwner(final O owner) {
        setCategory(owner);
    }

    @Override
    public Object _persistence_post_clone() {
        // The object returned by super is ignored; this instance is returned.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Only "order" is handled at this level; every other attribute name is passed to the
        // superclass.
        if (attribute == "order") {
            return this.order;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "order") {
            this.order = (Integer) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Integer _persistence_get_order() {
        // Makes sure the attribute is loaded when fetch groups leave it unfetched.
        _persistence_checkFetched("order");
        return order;
    }

    public void _persistence_set_order(final Integer order) {
        _persistence_checkFetchedForSet("order");
        // Called before the assignment so the listener receives the previous value as the old
        // value.
        _persistence_propertyChange("order", this.order, order);
        this.order = order;
    }
}
