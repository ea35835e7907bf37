/*
 * Maps the DENY_PAYMENT_REQUEST kind of SMS operation configuration and adds no fields to its
 * password-bearing parent class. Name-based get and set pass straight to the parent. The clone
 * hook runs the parent's hook and then clears the fetch group, session and primary key.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Rows whose discriminator column holds DENY_PAYMENT_REQUEST are loaded as this class.
 */
@Entity
@DiscriminatorValue("DENY_PAYMENT_REQUEST")
public class DenyPaymentRequestSmsOperationConfiguration extends WithPasswordSmsOperationConfiguration implements
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups {

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.DENY_PAYMENT_REQUEST;
    }

    static final long serialVersionUID = -2492390728719407346L;

    /**
     * The parent's hook runs first; clearing the key afterwards leaves the clone with no primary
     * key of the original.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(final PersistenceObject parent) {
        // A fresh empty instance; all state comes from later name-based sets or loading.
        return new DenyPaymentRequestSmsOperationConfiguration();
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
