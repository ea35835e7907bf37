/*
 * Persists one status of a user over a time span as a row of user_status_logs. Each row records
 * the user, optionally a second user, the status, a start timestamp, an optional end timestamp and
 * a free-text comment. Every public getter and setter goes through a matching _persistence_get_ or
 * _persistence_set_ method, which runs the EclipseLink fetch-group check and, for setters, reports
 * the old and new value to change tracking before assigning. The name-based _persistence_get and
 * _persistence_set give the persistence layer direct field access that skips those checks, and
 * pass any name not declared here to the superclass.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.UserStatus;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * UserStatusLog represents the users statuses on a given period
 */
@Entity
@Table(name = "user_status_logs")
public class UserStatusLog extends NetworkedEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    static final long serialVersionUID = 3792001511789012221L;

    /**
     * Required owner of the entry; getNetwork reads the network from it, so it must be set before
     * the network is asked for.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    /**
     * Optional second user stored in by_id; this join column allows null, unlike user_id.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Stored as the enum constant's name, so renaming a UserStatus constant no longer matches rows
     * stored under the old name.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private UserStatus status;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date startDate;

    /**
     * May be null, since end_date has no nullable=false, whereas start_date must always be set.
     */
    @Basic
    @Column(name = "end_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    /**
     * Mapped as a large object, so the text is not limited to an ordinary string column length.
     */
    @Basic
    @Lob
    @Column(name = "comment")
    private String comment;

    public BasicUser getBy() {
        return _persistence_get_by();
    }

    public String getComment() {
        return _persistence_get_comment();
    }

    public Date getEndDate() {
        return _persistence_get_endDate();
    }

    @Override
    public Network getNetwork() {
        // The entity has no network column of its own; the network is the one the linked user
        // belongs to, read through the fetch-checked accessor.
        return _persistence_get_user().getNetwork();
    }

    public Date getStartDate() {
        return _persistence_get_startDate();
    }

    public UserStatus getStatus() {
        return _persistence_get_status();
    }

    public BasicUser getUser() {
        return _persistence_get_user();
    }

    public void setBy(final BasicUser by) {
        _persistence_set_by(by);
    }

    public void setComment(final String comment) {
        _persistence_set_comment(comment);
    }

    public void setEndDate(final Date endDate) {
        _persistence_set_endDate(endDate);
    }

    public void setStartDate(final Date startDate) {
        _persistence_set_startDate(startDate);
    }

    public void setStatus(final UserStatus status) {
        _persistence_set_status(status);
    }

    public void setUser(final BasicUser user) {
        _persistence_set_user(user);
    }

    @Override
    public Object _persistence_post_clone() {
        // After the superclass has copied its state, the clone is cut loose from the original's
        // change listener, fetch group, session and primary key, so it shares none of them with
        // the original.
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(final PersistenceObject object) {
        // The argument is ignored; a fresh empty instance is returned for the persistence layer to
        // fill.
        return new UserStatusLog();
    }

    // Attribute access by name; names are interned, so identity comparison is used
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "endDate") {
            return endDate;
        }
        if (attribute == "by") {
            return by;
        }
        if (attribute == "comment") {
            return comment;
        }
        if (attribute == "user") {
            return user;
        }
        if (attribute == "startDate") {
            return startDate;
        }
        if (attribute == "status") {
            return status;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Writes the field directly, with no fetch check or change notification; a value of the
        // wrong type fails with ClassCastException at the cast.
        if (attribute == "endDate") {
            endDate = (Date) value;
            return;
        }
        if (attribute == "by") {
            by = (BasicUser) value;
            return;
        }
        if (attribute == "comment") {
            comment = (String) value;
            return;
        }
        if (attribute == "user") {
            user = (BasicUser) value;
            return;
        }
        if (attribute == "startDate") {
            startDate = (Date) value;
            return;
        }
        if (attribute == "status") {
            status = (UserStatus) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Date _persistence_get_endDate() {
        // Makes sure the attribute is loaded when the object was read with a partial fetch group,
        // before the field is returned.
        _persistence_checkFetched("endDate");
        return endDate;
    }

    public void _persistence_set_endDate(final Date endDate) {
        // Checks the attribute is fetched first, then reports the change while this.endDate still
        // holds the old value; assigning before the call would report the new value as both old
        // and new.
        _persistence_checkFetchedForSet("endDate");
        _persistence_propertyChange("endDate", this.endDate, endDate);
        this.endDate = endDate;
    }

    public BasicUser _persistence_get_by() {
        _persistence_checkFetched("by");
        return by;
    }

    public void _persistence_set_by(final BasicUser by) {
        _persistence_checkFetchedForSet("by");
        _persistence_propertyChange("by", this.by, by);
        this.by = by;
    }

    public String _persistence_get_comment() {
        _persistence_checkFetched("comment");
        return comment;
    }

    public void _persistence_set_comment(final String comment) {
        _persistence_checkFetchedForSet("comment");
        _persistence_propertyChange("comment", this.comment, comment);
        this.comment = comment;
    }

    public BasicUser _persistence_get_user() {
        _persistence_checkFetched("user");
        return user;
    }

    public void _persistence_set_user(final BasicUser user) {
        _persistence_checkFetchedForSet("user");
        _persistence_propertyChange("user", this.user, user);
        this.user = user;
    }

    public Date _persistence_get_startDate() {
        _persistence_checkFetched("startDate");
        return startDate;
    }

    public void _persistence_set_startDate(final Date startDate) {
        _persistence_checkFetchedForSet("startDate");
        _persistence_propertyChange("startDate", this.startDate, startDate);
        this.startDate = startDate;
    }

    public UserStatus _persistence_get_status() {
        _persistence_checkFetched("status");
        return status;
    }

    public void _persistence_set_status(final UserStatus status) {
        _persistence_checkFetchedForSet("status");
        _persistence_propertyChange("status", this.status, status);
        this.status = status;
    }

}
