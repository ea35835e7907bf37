/*
 * Maps rate-parameter rows whose discriminator is "A" to an entity that adds no state of its own
 * to TimeBasedRateParameters. Its EclipseLink weaving hooks either hand the work to the superclass
 * or reset the per-instance tracking fields.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue("A")
public class ARateParameters extends TimeBasedRateParameters implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
	static final long serialVersionUID = -9079057160137623107L;

	/**
	 * Lets the superclass reset its part first, then drops the listener, fetch group, session and
	 * primary key so the clone is not tied to the original's tracking.
	 */
	public Object _persistence_post_clone() {
		super._persistence_post_clone();
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}

	public Object _persistence_new(PersistenceObject original) {
		return new ARateParameters();
	}

	public Object _persistence_get(String attributeName) {
		return super._persistence_get(attributeName);
	}

	public void _persistence_set(String attributeName, Object value) {
		super._persistence_set(attributeName, value);
	}
}
