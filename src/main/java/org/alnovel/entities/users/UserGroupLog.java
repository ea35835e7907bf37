/*
 * Persists a dated link between a user and a group in user_group_logs. Each row holds the required
 * user, an optional second user, the required group, a required start timestamp, an optional end
 * timestamp, a failure flag and a comment of up to 400 characters. Every public getter and setter
 * delegates to a matching _persistence_get_ or _persistence_set_ method. Those run the inherited
 * fetch check before touching the field, and setters also report old and new values before
 * assigning. The name-keyed _persistence_get and _persistence_set read and write the same fields
 * directly. The network is not stored here but reached through the user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Mapped to user_group_logs. The EclipseLink fetch-group and change-tracking interfaces it
 * implements are what let the persistence provider call the _persistence_ methods below.
 */
@SuppressWarnings("all")
@Entity
@Table(name = "user_group_logs")
public class UserGroupLog extends NetworkedEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Required side of the row, since user_id is NOT NULL. getNetwork reads through it, so it must
     * be set before the network is asked for.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;
    /**
     * Optional second user: by_id has no nullable=false, so this may stay null.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;
    /**
     * Required group reference (group_id NOT NULL).
     */
    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private Group group;
    /**
     * A primitive, so an unset flag reads false and the field can never hold null even though the
     * column allows it.
     */
    @Basic
    @Column(name = "moved_user_failed")
    private boolean movedUserFailed;
    /**
     * Required, and stored with both date and time because of TemporalType.TIMESTAMP.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date startDate;
    /**
     * Nullable, so a row may be saved with a start but no end.
     */
    @Basic
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;
    /**
     * Column length is 400, so a longer comment does not fit the column.
     */
    @Basic
    @Column(name = "comment", length = 400)
    private String comment;

    /**
     * Derives the network from the user through the fetch-checked getter, so a log with no user
     * set throws NullPointerException here.
     */
    public Network getNetwork() {
        return _persistence_get_user().getNetwork();
    }
    
    public User getBy() {
        return _persistence_get_by();
    }
    
    public java.lang.String getComment() {
        return _persistence_get_comment();
    }
    
    public java.util.Date getEndDate() {
        return _persistence_get_endDate();
    }
    
    public Group getGroup() {
        return _persistence_get_group();
    }
    
    public boolean isMovedUserFailed() {
        return _persistence_get_movedUserFailed();
    }
    
    public java.util.Date getStartDate() {
        return _persistence_get_startDate();
    }
    
    public User getUser() {
        return _persistence_get_user();
    }
    
    public void setBy(User by) {
        _persistence_set_by(by);
    }
    
    public void setComment(java.lang.String comment) {
        _persistence_set_comment(comment);
    }
    
    public void setEndDate(java.util.Date endDate) {
        _persistence_set_endDate(endDate);
    }
    
    public void setGroup(Group group) {
        _persistence_set_group(group);
    }
    
    public void setMovedUserFailed(boolean movedUserFailed) {
        _persistence_set_movedUserFailed(movedUserFailed);
    }
    
    public void setStartDate(java.util.Date startDate) {
        _persistence_set_startDate(startDate);
    }
    
    public void setUser(User user) {
        _persistence_set_user(user);
    }
    
    /**
     * Calls the superclass first, then clears the listener, fetch group, session and cached
     * primary key on this copy so it carries none of them from the source object. Returns the same
     * instance.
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
     * Ignores the factory argument and always returns a new, empty UserGroupLog.
     */
    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory) {
            return new org.alnovel.entities.users.UserGroupLog();
    }
    
    /**
     * Compares names with ==, so a match needs the very same String instance as the literal, such
     * as an interned name. Any other name falls through to NetworkedEntity. No fetch check runs
     * here, unlike the typed getters.
     */
    public Object _persistence_get(String attributeName) {
            if (attributeName == "endDate") {
                return this.endDate;
            }
            if (attributeName == "by") {
                return this.by;
            }
            if (attributeName == "comment") {
                return this.comment;
            }
            if (attributeName == "movedUserFailed") {
                // The primitive flag is returned boxed as a Boolean.
                return this.movedUserFailed;
            }
            if (attributeName == "user") {
                return this.user;
            }
            if (attributeName == "startDate") {
                return this.startDate;
            }
            if (attributeName == "group") {
                return this.group;
            }
            return super._persistence_get(attributeName);
    }
    
    /**
     * Writes fields straight from the name with no fetch check and no change report, unlike the
     * public setters. A value of the wrong type fails the cast with ClassCastException.
     */
    public void _persistence_set(String attributeName, Object value) {
            if (attributeName == "endDate") {
                this.endDate = (java.util.Date) value;
                return;
            }
            if (attributeName == "by") {
                this.by = (User) value;
                return;
            }
            if (attributeName == "comment") {
                this.comment = (java.lang.String) value;
                return;
            }
            if (attributeName == "movedUserFailed") {
                // Unboxes the value, so passing null for movedUserFailed throws
                // NullPointerException.
                this.movedUserFailed = (Boolean) value;
                return;
            }
            if (attributeName == "user") {
                this.user = (User) value;
                return;
            }
            if (attributeName == "startDate") {
                this.startDate = (java.util.Date) value;
                return;
            }
            if (attributeName == "group") {
                this.group = (Group) value;
                return;
            }
            // Names not handled above are passed to NetworkedEntity.
            super._persistence_set(attributeName, value);
    }
    
    public java.util.Date _persistence_get_endDate() {
        this._persistence_checkFetched("endDate");
        return this.endDate;
    }
    
    /**
     * The old value is read for the change report before the assignment. Swapping the two steps
     * would report the new value as both old and new. The same order holds in every setter below.
     */
    public void _persistence_set_endDate(java.util.Date value) {
        this._persistence_checkFetchedForSet("endDate");        
        this._persistence_propertyChange("endDate", this.endDate, value);
        this.endDate = value;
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
    
    public java.lang.String _persistence_get_comment() {
        this._persistence_checkFetched("comment");
        return this.comment;
    }
    
    public void _persistence_set_comment(java.lang.String value) {
        this._persistence_checkFetchedForSet("comment");        
        this._persistence_propertyChange("comment", this.comment, value);
        this.comment = value;
    }
    
    public boolean _persistence_get_movedUserFailed() {
        this._persistence_checkFetched("movedUserFailed");
        return this.movedUserFailed;
    }
    
    public void _persistence_set_movedUserFailed(boolean value) {
        this._persistence_checkFetchedForSet("movedUserFailed");        
        // Both values are boxed because the change report takes objects. For example, switching
        // false to true reports Boolean.FALSE as old and Boolean.TRUE as new.
        this._persistence_propertyChange("movedUserFailed", new Boolean(this.movedUserFailed), new Boolean(value));
        this.movedUserFailed = value;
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
    
    public java.util.Date _persistence_get_startDate() {
        this._persistence_checkFetched("startDate");
        return this.startDate;
    }
    
    public void _persistence_set_startDate(java.util.Date value) {
        this._persistence_checkFetchedForSet("startDate");        
        this._persistence_propertyChange("startDate", this.startDate, value);
        this.startDate = value;
    }
    
    public Group _persistence_get_group() {
        this._persistence_checkFetched("group");
        return this.group;
    }
    
    public void _persistence_set_group(Group value) {
        this._persistence_checkFetchedForSet("group");        
        this._persistence_propertyChange("group", this.group, value);
        this.group = value;
    }
    
        /**
         * Java serialization compares this value when reading a stream; changing it makes streams
         * written with the current value unreadable.
         */
        static final long serialVersionUID = -6069161783203711202L;

}
