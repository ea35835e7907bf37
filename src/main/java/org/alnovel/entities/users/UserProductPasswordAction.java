/*
 * Maps ProductPasswordAction onto its own table, products_user_password_actions, where each pair
 * of product_id and password_type_id may appear only once. It adds no fields. Its name-keyed
 * _persistence_get and _persistence_set therefore pass every name to the superclass. The clone
 * hook only resets the copy's persistence state, and the factory hook returns a fresh instance.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Inserting a second row with the same product_id and password_type_id breaks the unique
 * constraint, and the database rejects it.
 */
@SuppressWarnings("all")
@Entity
@Table(name = "products_user_password_actions", uniqueConstraints = @UniqueConstraint(columnNames = {"product_id",
        "password_type_id"}))
public class UserProductPasswordAction extends ProductPasswordAction implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    // Clears the listener, fetch group, session and primary key on the copy after the superclass
    // hook, then returns this.
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }
    
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
            return new org.alnovel.entities.users.UserProductPasswordAction();
    }
    
    public Object _persistence_get(String attributeName) {
            return super._persistence_get(attributeName);
    }
    
    public void _persistence_set(String attributeName, Object value) {
            super._persistence_set(attributeName, value);
    }
    
        // Serialization checks this value when reading a stream.
        static final long serialVersionUID = -4544401038955551177L;

}
