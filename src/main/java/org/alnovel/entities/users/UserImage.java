/*
 * Maps an image owned by a user as a row of the OwnedImage hierarchy, tagged with discriminator
 * USER_IMAGE. The generic owner accessors getOwner and setOwner route through getUser and setUser.
 * Those reach the user field via the fetch-checked, change-reporting _persistence_ methods.
 * getNature always answers ImageNature.USER, whatever the field holds.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")
@Entity
@DiscriminatorValue("USER_IMAGE")
public class UserImage extends OwnedImage<User> implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * user_id has no nullable=false, so the column accepts null and getOwner can then return null.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public User getUser() {
        return _persistence_get_user();
    }
    
    public void setUser(User user) {
        _persistence_set_user(user);
    }
    
    public User getOwner() {
        return getUser();
    }
    
    /**
     * Goes through setUser, so an owner change is fetch-checked and reported as a change to the
     * user attribute.
     */
    public void setOwner(User owner) {
        setUser(owner);
    }
    
    public ImageNature getNature() {
        return ImageNature.USER;
    }
    
    /**
     * Clears the listener, fetch group, session and primary key on the copy after the superclass
     * hook, then returns the same instance.
     */
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }
    
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
            return new org.alnovel.entities.users.UserImage();
    }
    
    /**
     * Only the exact "user" instance is handled here by identity; every other name goes to
     * OwnedImage.
     */
    public Object _persistence_get(String attributeName) {
            if (attributeName == "user") {
                return this.user;
            }
            return super._persistence_get(attributeName);
    }
    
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
     * The previous user is captured for the change report before the field is overwritten.
     */
    public void _persistence_set_user(User value) {
        this._persistence_checkFetchedForSet("user");        
        this._persistence_propertyChange("user", this.user, value);
        this.user = value;
    }
    
        /**
         * Serialization checks this value when reading a stream.
         */
        static final long serialVersionUID = -80185932951843537L;

}
