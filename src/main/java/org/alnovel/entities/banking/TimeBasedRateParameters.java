/*
 * Adds an initValue timestamp to rate parameters, stored in the shared rate_parameters table, and
 * wires it into the same weaving hooks. Its accessors go through _persistence_get_initValue and
 * _persistence_set_initValue, each of which runs the fetch check first. The generic get and set
 * handle initValue before passing any other name up to RateParameters.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Parameters of a rate that varies with time
 */
@Entity
public abstract class TimeBasedRateParameters extends RateParameters implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -121118721251045558L;

    /**
     * A nullable timestamp in the init_value column of the table shared with the other
     * RateParameters subclasses.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "init_value")
    private Date initValue;

    public Date getInitValue() {
        return _persistence_get_initValue();
    }

    public void setInitValue(final Date initValue) {
        _persistence_set_initValue(initValue);
    }

    @Override
    public Object _persistence_post_clone() {
        // Runs RateParameters' post-clone step, which in turn runs BaseEntity's, then returns this
        // same object.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Only initValue is handled here. Every other name, including the RateParameters fields,
        // is resolved further up the hierarchy.
        if (attribute == "initValue") {
            return this.initValue;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "initValue") {
            this.initValue = (Date) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Date _persistence_get_initValue() {
        _persistence_checkFetched("initValue");
        return initValue;
    }

    public void _persistence_set_initValue(final Date initValue) {
        _persistence_checkFetchedForSet("initValue");
        // Reports the old value before it is overwritten, in the same order RateParameters uses
        // for its fields.
        _persistence_propertyChange("initValue", this.initValue, initValue);
        this.initValue = initValue;
    }
}
