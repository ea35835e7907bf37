/*
 * Adds two nullable columns, maximum_per_user and plural_name, to a principal type through
 * EclipseLink woven accessors. The public getters and setters go through the _persistence_get_ and
 * _persistence_set_ methods, which check the fetch group and report changes. The generic
 * _persistence_get and _persistence_set serve access by attribute name and pass unknown names to
 * the superclass. Because it is an abstract entity, it is stored only through concrete subclasses.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A principal type whose principals must be activated before being used
 */
@Entity
public abstract class ActivatablePrincipalType extends PrincipalType implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -506954819040916670L;

    @Basic
    @Column(name = "maximum_per_user")
    private Integer maximumPerUser;

    @Basic
    @Column(name = "plural_name")
    private String pluralName;

    public Integer getMaximumPerUser() {
        return _persistence_get_maximumPerUser();
    }

    public String getPluralName() {
        return _persistence_get_pluralName();
    }

    public void setMaximumPerUser(final Integer maximumPerUser) {
        _persistence_set_maximumPerUser(maximumPerUser);
    }

    public void setPluralName(final String pluralName) {
        _persistence_set_pluralName(pluralName);
    }

    /**
     * Holds no transient state of its own, so it only lets the superclass clear the listener,
     * fetch group, session and keys, then returns the same object.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are matched by reference, not by equals, so only the literal string instances
        // reach these branches; any other string falls through to the superclass.
        if (attribute == "maximumPerUser") {
            return this.maximumPerUser;
        }
        if (attribute == "pluralName") {
            return this.pluralName;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "maximumPerUser") {
            this.maximumPerUser = (Integer) value;
            return;
        }
        if (attribute == "pluralName") {
            this.pluralName = (String) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Integer _persistence_get_maximumPerUser() {
        // An attribute that the current fetch group left out is handed to EntityManagerImpl before
        // the field is read.
        _persistence_checkFetched("maximumPerUser");
        return maximumPerUser;
    }

    public void _persistence_set_maximumPerUser(final Integer maximumPerUser) {
        _persistence_checkFetchedForSet("maximumPerUser");
        // Reports the old value before overwriting it: changing the limit from 2 to 5 fires one
        // event from 2 to 5, and none fires when no listener is attached.
        _persistence_propertyChange("maximumPerUser", this.maximumPerUser, maximumPerUser);
        this.maximumPerUser = maximumPerUser;
    }

    public String _persistence_get_pluralName() {
        _persistence_checkFetched("pluralName");
        return pluralName;
    }

    public void _persistence_set_pluralName(final String pluralName) {
        _persistence_checkFetchedForSet("pluralName");
        _persistence_propertyChange("pluralName", this.pluralName, pluralName);
        this.pluralName = pluralName;
    }
}
