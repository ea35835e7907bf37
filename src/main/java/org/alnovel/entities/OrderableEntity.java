/*
 * Adds a nullable order index, stored in order_index, to a named entity and routes it through the
 * EclipseLink woven accessors, so reads honour the fetch group and writes reach the change
 * listener. getOrder and setOrder delegate to _persistence_get_order and _persistence_set_order.
 * The generic _persistence_get and _persistence_set handle only the attribute named order and pass
 * every other name up the chain.
 */
package org.alnovel.entities;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A named entity that is shown in a defined order
 */
@MappedSuperclass
public abstract class OrderableEntity extends NamedEntity implements HasOrder, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -1737504720559348859L;

    @Basic
    @Column(name = "order_index")
    private Integer order;

    @Override
    public Integer getOrder() {
        return _persistence_get_order();
    }

    public void setOrder(final Integer order) {
        _persistence_set_order(order);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // The name is compared by reference, so only the same string instance as the literal order
        // matches; any other string goes to the superclass.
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
        _persistence_checkFetched("order");
        return order;
    }

    public void _persistence_set_order(final Integer order) {
        _persistence_checkFetchedForSet("order");
        // The listener gets the old value before the field changes, so setting 3 over null reports
        // a change from null to 3.
        _persistence_propertyChange("order", this.order, order);
        this.order = order;
    }
}
