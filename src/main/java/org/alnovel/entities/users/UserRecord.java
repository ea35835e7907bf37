/*
 * Maps a record tied to a user as a Record row with discriminator USER. The user reference is the
 * only field added. Access to it goes through the fetch-checked, change-reporting
 * _persistence_get_user and _persistence_set_user. getNature answers RecordTypeNature.USER
 * regardless of state. Name-keyed access handles only "user" and defers all other names to Record.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")
@Entity
@DiscriminatorValue("USER")
public class UserRecord extends Record implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * user_id has no nullable=false, so getUser can return null.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    @ReadOnlyFromDTO(onInsert = false)
    private User user;

    public RecordTypeNature getNature() {
        return RecordTypeNature.USER;
    }
    
    public User getUser() {
        return _persistence_get_user();
    }
    
    public void setUser(User user) {
        _persistence_set_user(user);
    }
    
    /**
     * After the superclass hook, resets the copy's listener, fetch group, session and primary key,
     * then returns the same instance.
     */
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }
    
    /**
     * Ignores the factory and always returns a new, empty UserRecord.
     */
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
            return new org.alnovel.entities.users.UserRecord();
    }
    
    public Object _persistence_get(String attributeName) {
            if (attributeName == "user") {
                return this.user;
            }
            return super._persistence_get(attributeName);
    }
    
    /**
     * Only the identical "user" instance is matched by ==. The value is cast to User, so another
     * type throws ClassCastException. Other names go to Record.
     */
    public void _persistence_set(String attributeName, Object value) {
            if (attributeName == "user") {
                this.user = (User) value;
                return;
            }
            super._persistence_set(attributeName, value);
    }
    
    public User _persistence_get_user() {
        this._persistence_checkFetched("user");
        return this.user;
    }
    
    /**
     * The previous user is read for the change report before it is replaced.
     */
    public void _persistence_set_user(User value) {
        this._persistence_checkFetchedForSet("user");        
        this._persistence_propertyChange("user", this.user, value);
        this.user = value;
    }
    
        /**
         * Serialization checks this value when reading a stream.
         */
        static final long serialVersionUID = -811910504450971182L;

}
