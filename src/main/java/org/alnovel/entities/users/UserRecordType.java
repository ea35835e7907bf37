/*
 * Maps a RecordType row with discriminator USER. It adds a menu flag and two inverse one-to-many
 * sets of product links. getNature always answers RecordTypeNature.USER. Only showInMenu has
 * public accessors; the two sets are reachable only through the _persistence_ methods. Removing
 * this entity cascades removal to the linked rows in both sets.
 */
package org.alnovel.entities.users;

import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;

import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")
@Entity
@DiscriminatorValue("USER")
public class UserRecordType extends RecordType implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * A primitive, so it reads false until set and can never hold null.
     */
    @Basic
    @Column(name = "show_in_menu")
    private boolean showInMenu;
    /**
     * The inverse side, mapped by recordType in ProductUserRecordType. Changing this set alone
     * does not write the link, which is owned by that class. Removing this record type also
     * removes those rows.
     */
    @OneToMany(mappedBy = "recordType", cascade = CascadeType.REMOVE)
    private Set<ProductUserRecordType> userProducts;
    /**
     * Same rule as userProducts, applied to ProductMyRecordType rows.
     */
    @OneToMany(mappedBy = "recordType", cascade = CascadeType.REMOVE)
    private Set<ProductMyRecordType> myProducts;

    public RecordTypeNature getNature() {
        return RecordTypeNature.USER;
    }
    
    public boolean isShowInMenu() {
        return _persistence_get_showInMenu();
    }
    
    public void setShowInMenu(boolean showInMenu) {
        _persistence_set_showInMenu(showInMenu);
    }
    
    /**
     * Clears the copy's listener, fetch group, session and primary key after the superclass hook,
     * then returns this.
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
            return new org.alnovel.entities.users.UserRecordType();
    }
    
    /**
     * Matches names by reference with ==. showInMenu comes back boxed as a Boolean. Unmatched
     * names go to RecordType.
     */
    public Object _persistence_get(String attributeName) {
            if (attributeName == "myProducts") {
                return this.myProducts;
            }
            if (attributeName == "showInMenu") {
                return this.showInMenu;
            }
            if (attributeName == "userProducts") {
                return this.userProducts;
            }
            return super._persistence_get(attributeName);
    }
    
    /**
     * Sets are assigned as raw java.util.Set with no fetch check or change report.
     */
    public void _persistence_set(String attributeName, Object value) {
            if (attributeName == "myProducts") {
                this.myProducts = (java.util.Set) value;
                return;
            }
            if (attributeName == "showInMenu") {
                // Unboxes the value, so passing null for showInMenu throws NullPointerException.
                this.showInMenu = (Boolean) value;
                return;
            }
            if (attributeName == "userProducts") {
                this.userProducts = (java.util.Set) value;
                return;
            }
            // Names not handled above are passed to RecordType.
            super._persistence_set(attributeName, value);
    }
    
    public java.util.Set _persistence_get_myProducts() {
        this._persistence_checkFetched("myProducts");
        return this.myProducts;
    }
    
    /**
     * Replacing the set is reported as a change, but the link rows are still written only from
     * their owning side.
     */
    public void _persistence_set_myProducts(java.util.Set value) {
        this._persistence_checkFetchedForSet("myProducts");        
        this._persistence_propertyChange("myProducts", this.myProducts, value);
        this.myProducts = value;
    }
    
    public boolean _persistence_get_showInMenu() {
        this._persistence_checkFetched("showInMenu");
        return this.showInMenu;
    }
    
    public void _persistence_set_showInMenu(boolean value) {
        this._persistence_checkFetchedForSet("showInMenu");        
        // Both values are boxed for the change report. For example, turning the flag on reports
        // Boolean.FALSE as old and Boolean.TRUE as new.
        this._persistence_propertyChange("showInMenu", new Boolean(this.showInMenu), new Boolean(value));
        this.showInMenu = value;
    }
    
    public java.util.Set _persistence_get_userProducts() {
        this._persistence_checkFetched("userProducts");
        return this.userProducts;
    }
    
    /**
     * The old set is read for the change report before it is replaced.
     */
    public void _persistence_set_userProducts(java.util.Set value) {
        this._persistence_checkFetchedForSet("userProducts");        
        this._persistence_propertyChange("userProducts", this.userProducts, value);
        this.userProducts = value;
    }
    
        /**
         * Serialization checks this value when reading a stream.
         */
        static final long serialVersionUID = -1525178425305804740L;

}
