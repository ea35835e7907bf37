/*
 * Persists one timestamped action on a product for a user in users_products_logs. Each row holds
 * the user, an optional second user, the product, the action stored by enum name, and the date.
 * The user, by and product join columns are marked updatable=false, so those references are
 * written on insert and left out of later UPDATE statements. Accessors go through the
 * _persistence_ methods, which run fetch checks and report changes. The name-keyed
 * _persistence_get and _persistence_set touch fields directly. The network comes from the product,
 * not the user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.products.UserProductAction;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")
@Entity
@Table(name = "users_products_logs")
public class UserProductLog extends NetworkedEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Required, and stored with date and time in a column named date.
     */
    @Basic
    @Column(name = "date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    /**
     * Required and written only on insert because of updatable=false.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false, updatable = false)
    private User user;
    /**
     * Optional second user. It is also insert-only, so a null written at insert stays null in the
     * database.
     */
    @ManyToOne
    @JoinColumn(name = "by_id", updatable = false)
    private User by;
    /**
     * Required and insert-only. getNetwork depends on it.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false, updatable = false)
    private Product product;
    /**
     * Stored as the enum constant's name, so renaming a UserProductAction constant leaves existing
     * rows with a name that no longer maps to any constant.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false)
    private UserProductAction action;

    /**
     * Reads the network from the product, so a log with no product set throws NullPointerException
     * here.
     */
    public Network getNetwork() {
        return _persistence_get_product().getNetwork();
    }
    
    public UserProductAction getAction() {
        return _persistence_get_action();
    }
    
    public User getBy() {
        return _persistence_get_by();
    }
    
    public java.util.Date getDate() {
        return _persistence_get_date();
    }
    
    public Product getProduct() {
        return _persistence_get_product();
    }
    
    public User getUser() {
        return _persistence_get_user();
    }
    
    public void setAction(UserProductAction action) {
        _persistence_set_action(action);
    }
    
    public void setBy(User by) {
        _persistence_set_by(by);
    }
    
    public void setDate(java.util.Date date) {
        _persistence_set_date(date);
    }
    
    public void setProduct(Product product) {
        _persistence_set_product(product);
    }
    
    public void setUser(User user) {
        _persistence_set_user(user);
    }
    
    /**
     * After the superclass hook, resets the copy's listener, fetch group, session and primary key
     * so none is shared with the source, then returns this.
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
     * Ignores the factory and always returns a new, empty UserProductLog.
     */
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
            return new org.alnovel.entities.users.UserProductLog();
    }
    
    /**
     * Matches attribute names by reference with ==. Unmatched names go to NetworkedEntity. No
     * fetch check is made.
     */
    public Object _persistence_get(String attributeName) {
            if (attributeName == "date") {
                return this.date;
            }
            if (attributeName == "product") {
                return this.product;
            }
            if (attributeName == "by") {
                return this.by;
            }
            if (attributeName == "action") {
                return this.action;
            }
            if (attributeName == "user") {
                return this.user;
            }
            return super._persistence_get(attributeName);
    }
    
    /**
     * Assigns the field named with no fetch check or change report. A value of the wrong type
     * throws ClassCastException.
     */
    public void _persistence_set(String attributeName, Object value) {
            if (attributeName == "date") {
                this.date = (java.util.Date) value;
                return;
            }
            if (attributeName == "product") {
                this.product = (Product) value;
                return;
            }
            if (attributeName == "by") {
                this.by = (User) value;
                return;
            }
            if (attributeName == "action") {
                this.action = (UserProductAction) value;
                return;
            }
            if (attributeName == "user") {
                this.user = (User) value;
                return;
            }
            // Names not handled above fall through to NetworkedEntity.
            super._persistence_set(attributeName, value);
    }
    
    public java.util.Date _persistence_get_date() {
        this._persistence_checkFetched("date");
        return this.date;
    }
    
    public void _persistence_set_date(java.util.Date value) {
        this._persistence_checkFetchedForSet("date");        
        this._persistence_propertyChange("date", this.date, value);
        this.date = value;
    }
    
    public Product _persistence_get_product() {
        this._persistence_checkFetched("product");
        return this.product;
    }
    
    /**
     * The in-memory change is still tracked and reported, but updatable=false keeps a new product
     * out of UPDATE statements once the row exists.
     */
    public void _persistence_set_product(Product value) {
        this._persistence_checkFetchedForSet("product");        
        this._persistence_propertyChange("product", this.product, value);
        this.product = value;
    }
    
    public User _persistence_get_by() {
        this._persistence_checkFetched("by");
        return this.by;
    }
    
    public void _persistence_set_by(User value) {
        this._persistence_checkFetchedForSet("by");        
        this._persistence_propertyChange("by", this.by, value);
        this.by = value;
    }
    
    public UserProductAction _persistence_get_action() {
        this._persistence_checkFetched("action");
        return this.action;
    }
    
    /**
     * Unlike user, by and product, the action column has no updatable=false, so a changed action
     * is written on update.
     */
    public void _persistence_set_action(UserProductAction value) {
        this._persistence_checkFetchedForSet("action");        
        this._persistence_propertyChange("action", this.action, value);
        this.action = value;
    }
    
    public User _persistence_get_user() {
        this._persistence_checkFetched("user");
        return this.user;
    }
    
    public void _persistence_set_user(User value) {
        this._persistence_checkFetchedForSet("user");        
        this._persistence_propertyChange("user", this.user, value);
        this.user = value;
    }
    
        /**
         * Serialization checks this value when reading a stream.
         */
        static final long serialVersionUID = 4441059133137653149L;

}
