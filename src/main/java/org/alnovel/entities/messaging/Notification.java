/*
 * Persists a notification to a user in the notifications table, which all subclasses share under
 * single-table inheritance; each subclass names its kind through getType. Every public getter and
 * setter goes through a per-field _persistence_get_ or _persistence_set_ method from the
 * EclipseLink interfaces it implements. Reads first run _persistence_checkFetched. Writes run
 * _persistence_checkFetchedForSet, report the old and new value through
 * _persistence_propertyChange, then assign. The generic _persistence_get and _persistence_set
 * dispatch by attribute name over the ten fields here and pass any other name to the superclass.
 * The network comes from the recipient user, not from a column of its own.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.utils.Location;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A notification to a user or an administrator
 */
@Entity
@Table(name = "notifications")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Notification extends NetworkedEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 7963963598115273553L;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * A plain numeric column with no foreign key; this class does not fix which kind of record the
     * id refers to.
     */
    @Basic
    @Column(name = "entity_id")
    private Long entityId;

    /**
     * Large object column, so long HTML bodies are not cut to an ordinary string column length.
     */
    @Basic
    @Lob
    @Column(name = "html_text")
    private String htmlText;

    /**
     * Stored by constant name, so renaming a Location constant breaks the match with existing
     * rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "location")
    private Location location;

    @Basic
    @Column(name = "mail_subject")
    private String mailSubject;

    /**
     * processed and read below are primitives over NOT NULL columns, so both start as false on a
     * new instance.
     */
    @Basic
    @Column(name = "processed", nullable = false)
    private boolean processed;

    @Basic
    @Column(name = "is_read", nullable = false)
    private boolean read;

    /**
     * A second user reference, separate from user; getNetwork never consults it.
     */
    @ManyToOne
    @JoinColumn(name = "related_user_id")
    private BasicUser relatedUser;

    @Basic
    @Column(name = "sms")
    private String sms;

    /**
     * The recipient, and the only source of this notification's network.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    /**
     * Reads through the fetch-checked accessor instead of the field, so the fetch check runs
     * before the value is returned; each getter below follows the same pattern.
     */
    public Date getDate() {
        return _persistence_get_date();
    }

    public Long getEntityId() {
        return _persistence_get_entityId();
    }

    public String getHtmlText() {
        return _persistence_get_htmlText();
    }

    public Location getLocation() {
        return _persistence_get_location();
    }

    public String getMailSubject() {
        return _persistence_get_mailSubject();
    }

    public boolean isProcessed() {
        return _persistence_get_processed();
    }

    public boolean isRead() {
        return _persistence_get_read();
    }

    public BasicUser getRelatedUser() {
        return _persistence_get_relatedUser();
    }

    public String getSms() {
        return _persistence_get_sms();
    }

    public BasicUser getUser() {
        return _persistence_get_user();
    }

    /**
     * Writes through the change-tracked accessor so the change is reported before the field is
     * overwritten; assigning the field directly would skip both the fetch check and the report.
     * Each setter below does the same.
     */
    public void setDate(final Date date) {
        _persistence_set_date(date);
    }

    public void setEntityId(final Long entityId) {
        _persistence_set_entityId(entityId);
    }

    public void setHtmlText(final String htmlText) {
        _persistence_set_htmlText(htmlText);
    }

    public void setLocation(final Location location) {
        _persistence_set_location(location);
    }

    public void setMailSubject(final String mailSubject) {
        _persistence_set_mailSubject(mailSubject);
    }

    public void setProcessed(final boolean processed) {
        _persistence_set_processed(processed);
    }

    public void setRead(final boolean read) {
        _persistence_set_read(read);
    }

    public void setRelatedUser(final BasicUser relatedUser) {
        _persistence_set_relatedUser(relatedUser);
    }

    public void setSms(final String sms) {
        _persistence_set_sms(sms);
    }

    public void setUser(final BasicUser user) {
        _persistence_set_user(user);
    }

    @Override
    public Network getNetwork() {
        // Requires a recipient: if no user is set, getUser() returns null and this call throws
        // NullPointerException. Changing the user therefore changes the network reported here.
        return getUser().getNetwork();
    }

    /**
     * Returns the type of this notification
     */
    public abstract INotificationType getType();

    /**
     * Adds nothing to the superclass post-clone step and returns this instance.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Returns the raw field without the fetch check that the public getters run; processed and
        // read come back boxed as Boolean. For example, "sms" returns this.sms, while an unmatched
        // name such as "id" goes to the superclass.
        if (attribute == "date") {
            return this.date;
        }
        if (attribute == "entityId") {
            return this.entityId;
        }
        if (attribute == "htmlText") {
            return this.htmlText;
        }
        if (attribute == "location") {
            return this.location;
        }
        if (attribute == "mailSubject") {
            return this.mailSubject;
        }
        if (attribute == "processed") {
            return this.processed;
        }
        if (attribute == "read") {
            return this.read;
        }
        if (attribute == "relatedUser") {
            return this.relatedUser;
        }
        if (attribute == "sms") {
            return this.sms;
        }
        if (attribute == "user") {
            return this.user;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        // Casts the value to the field's type, so a value of the wrong type throws
        // ClassCastException. For processed and read, a null value throws NullPointerException
        // when it is unboxed to the primitive field. Names not matched here are handed to the
        // superclass.
        if (attribute == "date") {
            this.date = (Date) value;
            return;
        }
        if (attribute == "entityId") {
            this.entityId = (Long) value;
            return;
        }
        if (attribute == "htmlText") {
            this.htmlText = (String) value;
            return;
        }
        if (attribute == "location") {
            this.location = (Location) value;
            return;
        }
        if (attribute == "mailSubject") {
            this.mailSubject = (String) value;
            return;
        }
        if (attribute == "processed") {
            this.processed = (Boolean) value;
            return;
        }
        if (attribute == "read") {
            this.read = (Boolean) value;
            return;
        }
        if (attribute == "relatedUser") {
            this.relatedUser = (BasicUser) value;
            return;
        }
        if (attribute == "sms") {
            this.sms = (String) value;
            return;
        }
        if (attribute == "user") {
            this.user = (BasicUser) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public Date _persistence_get_date() {
        _persistence_checkFetched("date");
        return date;
    }

    public void _persistence_set_date(final Date date) {
        // The fetch check runs first. The change is then reported while this.date still holds the
        // old value, and only after that is the field assigned; swapping the last two steps would
        // report the new value as the old one. Every _persistence_set_ method below keeps this
        // order.
        _persistence_checkFetchedForSet("date");
        _persistence_propertyChange("date", this.date, date);
        this.date = date;
    }

    public Long _persistence_get_entityId() {
        _persistence_checkFetched("entityId");
        return entityId;
    }

    public void _persistence_set_entityId(final Long entityId) {
        _persistence_checkFetchedForSet("entityId");
        _persistence_propertyChange("entityId", this.entityId, entityId);
        this.entityId = entityId;
    }

    public String _persistence_get_htmlText() {
        _persistence_checkFetched("htmlText");
        return htmlText;
    }

    public void _persistence_set_htmlText(final String htmlText) {
        _persistence_checkFetchedForSet("htmlText");
        _persistence_propertyChange("htmlText", this.htmlText, htmlText);
        this.htmlText = htmlText;
    }

    public Location _persistence_get_location() {
        _persistence_checkFetched("location");
        return location;
    }

    public void _persistence_set_location(final Location location) {
        _persistence_checkFetchedForSet("location");
        _persistence_propertyChange("location", this.location, location);
        this.location = location;
    }

    public String _persistence_get_mailSubject() {
        _persistence_checkFetched("mailSubject");
        return mailSubject;
    }

    public void _persistence_set_mailSubject(final String mailSubject) {
        _persistence_checkFetchedForSet("mailSubject");
        _persistence_propertyChange("mailSubject", this.mailSubject, mailSubject);
        this.mailSubject = mailSubject;
    }

    public boolean _persistence_get_processed() {
        _persistence_checkFetched("processed");
        return processed;
    }

    public void _persistence_set_processed(final boolean processed) {
        // The primitive flag goes through the same check, report and assign sequence as the
        // object-valued fields.
        _persistence_checkFetchedForSet("processed");
        _persistence_propertyChange("processed", this.processed, processed);
        this.processed = processed;
    }

    public boolean _persistence_get_read() {
        _persistence_checkFetched("read");
        return read;
    }

    public void _persistence_set_read(final boolean read) {
        _persistence_checkFetchedForSet("read");
        _persistence_propertyChange("read", this.read, read);
        this.read = read;
    }

    public BasicUser _persistence_get_relatedUser() {
        _persistence_checkFetched("relatedUser");
        return relatedUser;
    }

    public void _persistence_set_relatedUser(final BasicUser relatedUser) {
        _persistence_checkFetchedForSet("relatedUser");
        _persistence_propertyChange("relatedUser", this.relatedUser, relatedUser);
        this.relatedUser = relatedUser;
    }

    public String _persistence_get_sms() {
        _persistence_checkFetched("sms");
        return sms;
    }

    public void _persistence_set_sms(final String sms) {
        _persistence_checkFetchedForSet("sms");
        _persistence_propertyChange("sms", this.sms, sms);
        this.sms = sms;
    }

    public BasicUser _persistence_get_user() {
        _persistence_checkFetched("user");
        return user;
    }

    /**
     * Because getNetwork reads this field, setting a different user also moves the notification to
     * that user's network.
     */
    public void _persistence_set_user(final BasicUser user) {
        _persistence_checkFetchedForSet("user");
        _persistence_propertyChange("user", this.user, user);
        this.user = user;
    }
}
