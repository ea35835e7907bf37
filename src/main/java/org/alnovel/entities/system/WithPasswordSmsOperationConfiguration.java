/*
 * Abstract SMS operation configuration that adds a non-null use_password flag. Public reads and
 * writes of the flag go through _persistence_get_usePassword and _persistence_set_usePassword.
 * Before touching the field, these call the inherited fetch check and property-change hooks from
 * the EclipseLink interfaces the class implements. The name-keyed _persistence_get and
 * _persistence_set handle this one attribute and pass every other name to the superclass.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An SMS operation that may require a password
 */
@Entity
public abstract class WithPasswordSmsOperationConfiguration extends BuiltinSmsOperationConfiguration implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 1277008405610571105L;

    @Basic
    @Column(name = "use_password", nullable = false)
    private boolean usePassword;

    public boolean isUsePassword() {
        return _persistence_get_usePassword();
    }

    public void setUsePassword(final boolean usePassword) {
        _persistence_set_usePassword(usePassword);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // The name is compared by reference with the literal, so only the same interned constant
        // string matches. Any other name falls through to the superclass.
        if (attribute == "usePassword") {
            return this.usePassword;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "usePassword") {
            // Unboxing the value means a null here throws a NullPointerException.
            this.usePassword = (Boolean) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public boolean _persistence_get_usePassword() {
        _persistence_checkFetched("usePassword");
        return usePassword;
    }

    public void _persistence_set_usePassword(final boolean usePassword) {
        _persistence_checkFetchedForSet("usePassword");
        // The change is reported while the field still holds the old value. Assigning first would
        // report the new value as both old and new.
        _persistence_propertyChange("usePassword", this.usePassword, usePassword);
        this.usePassword = usePassword;
    }
}
