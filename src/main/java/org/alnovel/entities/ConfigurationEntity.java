/*
 * Adds a description and an internal name to the named entity chain and exposes them both through
 * plain getters and setters and through access by attribute name. The public accessors delegate to
 * per-attribute methods that run a fetch check before each read or write and report the change
 * before storing. The name-keyed get and set handle the two attributes here and hand every other
 * name up to the superclass.
 */
package org.alnovel.entities;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

import org.alnovel.model.IInternalNamedEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for the configuration entities: besides the name they have an internal name, used to
 * refer to them from scripts and the API, and a description
 */
@MappedSuperclass
public abstract class ConfigurationEntity extends NamedEntity implements IInternalNamedEntity, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -5450583829995789485L;

    /**
     * Stored as a large object column, so descriptions are not held to the length of an ordinary
     * string column.
     */
    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    @Basic
    @Column(name = "internal_name")
    private String internalName;

    public String getDescription() {
        return _persistence_get_description();
    }

    public String getInternalName() {
        return _persistence_get_internalName();
    }

    public void setDescription(final String description) {
        _persistence_set_description(description);
    }

    public void setInternalName(final String internalName) {
        _persistence_set_internalName(internalName);
    }

    @Override
    public Object _persistence_post_clone() {
        // Runs the superclass step first so inherited state is handled, then returns this same
        // instance.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Attribute names are matched by reference, not by equals, so only a String that is the
        // same instance as this literal reaches the branch. Another literal or an interned string
        // qualifies; any other name falls through to the superclass.
        if (attribute == "description") {
            return this.description;
        }
        if (attribute == "internalName") {
            return this.internalName;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "description") {
            // The value is cast without a check, so a non-String value given for this name throws
            // ClassCastException.
            this.description = (String) value;
            return;
        }
        if (attribute == "internalName") {
            this.internalName = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return description;
    }

    public void _persistence_set_description(final String description) {
        _persistence_checkFetchedForSet("description");
        // The change is reported while the field still holds the old value; assigning first would
        // report the new value as both old and new.
        _persistence_propertyChange("description", this.description, description);
        this.description = description;
    }

    public String _persistence_get_internalName() {
        _persistence_checkFetched("internalName");
        return internalName;
    }

    public void _persistence_set_internalName(final String internalName) {
        _persistence_checkFetchedForSet("internalName");
        _persistence_propertyChange("internalName", this.internalName, internalName);
        this.internalName = internalName;
    }
}
