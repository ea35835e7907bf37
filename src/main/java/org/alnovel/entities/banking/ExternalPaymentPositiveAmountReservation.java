/*
 * Marks an external-payment amount reservation as a positive reservation. The class adds no fields
 * and differs from its parent only by the discriminator value EXTERNAL_PAYMENT_RESERVATION, which
 * picks this subtype when a row is loaded. ExternalPayment holds instances of it in its
 * amountReservations set. The persistence hooks here reset clone state after the parent does,
 * create empty instances and pass every read or write by name to the parent.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue(value = "EXTERNAL_PAYMENT_RESERVATION")
public class ExternalPaymentPositiveAmountReservation extends ExternalPaymentAmountReservation implements
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedChangeTracking {

    static final long serialVersionUID = 3185781902944726073L;

    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    /**
     * Returns a new empty instance of this subtype, so copies keep the reservation discriminator.
     */
    @Override
    public Object _persistence_new(final PersistenceObject original) {
        return new ExternalPaymentPositiveAmountReservation();
    }

    @Override
    public Object _persistence_get(final String attributeName) {
        return super._persistence_get(attributeName);
    }

    @Override
    public void _persistence_set(final String attributeName, final Object value) {
        super._persistence_set(attributeName, value);
    }
}
