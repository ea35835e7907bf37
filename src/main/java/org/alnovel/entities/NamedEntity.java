/*
 * Adds a name column to the versioned base entity, uses it in toString and gives the natural sort
 * order by that name. The name is read and written through the same fetch-checked accessors and
 * name-keyed get and set used by the rest of the entity chain. Attribute names this class does not
 * know are passed to the superclass.
 */
package org.alnovel.entities;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.alnovel.model.INamedEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for entities that have a name
 */
@MappedSuperclass
public abstract class NamedEntity extends BaseEntity implements INamedEntity, Comparable<NamedEntity>, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 2636750855528169814L;

    @Basic
    @Column(name = "name")
    private String name;

    @Override
    public String getName() {
        return _persistence_get_name();
    }

    public void setName(final String name) {
        _persistence_set_name(name);
    }

    @Override
    public String toString() {
        // Produces, for example, Region#12 (North); a null name appears as null inside the
        // parentheses.
        return getClass().getSimpleName() + "#" + getId() + " (" + getName() + ")";
    }

    /**
     * Compares by name, ignoring case, with entities without a name first
     */
    @Override
    public int compareTo(final NamedEntity other) {
        final String name = getName();
        final String otherName = other.getName();
        if (name == null || otherName == null) {
            // Nulls sort first: both null gives 0, only this name null gives -1, and only the
            // other name null gives 1.
            return name == null ? otherName == null ? 0 : -1 : 1;
        }
        // Case is ignored, so Apple and apple compare as 0 and apple sorts before Banana.
        return name.compareToIgnoreCase(otherName);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "name") {
            return this.name;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "name") {
            this.name = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public String _persistence_get_name() {
        _persistence_checkFetched("name");
        return name;
    }

    public void _persistence_set_name(final String name) {
        _persistence_checkFetchedForSet("name");
        // Reports the change while this.name still holds the old value, before overwriting it.
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }
}
