/*
 * Abstract reservation tied to an ExternalPayment through external_payment_id, stored in the
 * amount_reservations table of its superclass. It repeats the weaving pattern of AmountReservation
 * for its one extra field: accessors pass through the fetch check and change notification. The
 * name-based _persistence_get and _persistence_set handle externalPayment here and pass any other
 * name up to AmountReservation.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An amount reserved because of an external payment
 */
@Entity
public abstract class ExternalPaymentAmountReservation extends AmountReservation implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 7773434970218195263L;

    @ManyToOne
    @JoinColumn(name = "external_payment_id")
    private ExternalPayment externalPayment;

    /**
     * Reads through the fetch check, so an unfetched externalPayment is checked before it is
     * returned.
     */
    public ExternalPayment getExternalPayment() {
        return _persistence_get_externalPayment();
    }

    public void setExternalPayment(final ExternalPayment externalPayment) {
        _persistence_set_externalPayment(externalPayment);
    }

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "externalPayment") {
            return this.externalPayment;
        }
        return super._persistence_get(attribute);
    }

    /**
     * Direct write without change notification. Other names go to AmountReservation, which handles
     * account, amount and date.
     */
    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "externalPayment") {
            this.externalPayment = (ExternalPayment) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public ExternalPayment _persistence_get_externalPayment() {
        _persistence_checkFetched("externalPayment");
        return externalPayment;
    }

    /**
     * As in AmountReservation, the old and new values go to propertyChange before the field is
     * assigned.
     */
    public void _persistence_set_externalPayment(final ExternalPayment externalPayment) {
        _persistence_checkFetchedForSet("externalPayment");
        _persistence_propertyChange("externalPayment", this.externalPayment, externalPayment);
        this.externalPayment = externalPayment;
    }
}
