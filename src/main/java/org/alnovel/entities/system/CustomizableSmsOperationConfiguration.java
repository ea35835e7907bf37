/*
 * Adds a persisted flag, stored in the non-null column is_log_plain_sms, to an abstract SMS
 * operation entity, along with the EclipseLink PersistenceObject accessors for it. The public
 * getter and setter go through _persistence_get_isLogPlainSms and _persistence_set_isLogPlainSms,
 * so each ordinary read passes the fetch-group check and each ordinary write is reported to change
 * tracking. _persistence_get and _persistence_set reach the raw field by attribute name and pass
 * any other name up to the superclass.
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
 * An SMS operation whose reply can be customized
 */
@Entity
public abstract class CustomizableSmsOperationConfiguration extends SmsOperationConfiguration implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 6650878388746928774L;

    /**
     * Primitive, so a new instance starts as false, matching the non-null column.
     */
    @Basic
    @Column(name = "is_log_plain_sms", nullable = false)
    private boolean isLogPlainSms;

    /**
     * Returns whether the text of the messages of this operation is logged as is
     */
    public boolean isLogPlainSms() {
        return _persistence_get_isLogPlainSms();
    }

    public void setLogPlainSms(final boolean logPlainSms) {
        _persistence_set_isLogPlainSms(logPlainSms);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // The name is compared by reference, not with equals, so only the interned literal
        // instance matches; an equal string built at run time falls through to the superclass.
        if (attribute == "isLogPlainSms") {
            return this.isLogPlainSms;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "isLogPlainSms") {
            // Unboxing a null value throws NullPointerException before the field changes; this raw
            // path skips both the fetch check and change tracking.
            this.isLogPlainSms = (Boolean) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public boolean _persistence_get_isLogPlainSms() {
        _persistence_checkFetched("isLogPlainSms");
        return isLogPlainSms;
    }

    public void _persistence_set_isLogPlainSms(final boolean isLogPlainSms) {
        _persistence_checkFetchedForSet("isLogPlainSms");
        // Reports the change while the field still holds the old value; moving the assignment
        // above this call would report the new value as both old and new.
        _persistence_propertyChange("isLogPlainSms", this.isLogPlainSms, isLogPlainSms);
        this.isLogPlainSms = isLogPlainSms;
    }
}
