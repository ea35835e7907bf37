/*
 * Abstract JPA entity that sits between SmsOperationConfiguration and the SMS operations whose
 * behaviour is built in. It declares no columns or logic of its own, so those subclasses share one
 * common supertype.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An SMS operation whose behaviour is built in
 */
@Entity
public abstract class BuiltinSmsOperationConfiguration extends SmsOperationConfiguration implements PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 4422622825927201803L;
}
