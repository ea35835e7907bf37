package org.alnovel.entities.access;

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
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")

@Entity
@Table(name = "access_client_logs")
public class AccessClientLog extends NetworkedEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
  /**
   * This join column is nullable, so a log row may exist without an access client, and getNetwork
   * would then fail.
   */
  @ManyToOne
  @JoinColumn(name = "access_client_id")
  private AccessClient accessClient;
  /**
   * The user who made this status change, stored in by_id.
   */
  @ManyToOne
  @JoinColumn(name = "by_id")
  private BasicUser by;
  @Basic
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "date")
  private Date date;
  @Basic
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  private AccessClientStatus status;
  
  static final long serialVersionUID = 8782501366278457894L;
  
  public AccessClient getAccessClient() {
    return _persistence_get_accessClient();
  }
  
  public BasicUser getBy() {
    return _persistence_get_by();
  }
  
  public Date getDate() {
    return _persistence_get_date();
  }
  
  /* (non-Javadoc)
   * @see org.alnovel.entities.NetworkedEntity#getNetwork()
   */
  @Override
  public Network getNetwork() {
    // There is no network column of its own, so a null access client causes a NullPointerException
    // here.
    return getAccessClient().getNetwork();
  }
  
  public AccessClientStatus getStatus() {
    return _persistence_get_status();
  }
  
  public void setAccessClient(final AccessClient accessClient) {
    _persistence_set_accessClient(accessClient);
  }
  
  public void setBy(final BasicUser by) {
    _persistence_set_by(by);
  }
  
  public void setDate(final Date date) {
    _persistence_set_date(date);
  }
  
  public void setStatus(final AccessClientStatus status) {
    _persistence_set_status(status);
  }

@Override
public Object _persistence_post_clone() {
    super._persistence_post_clone();
    // The clone drops its link to the source's listener, fetch group, session and primary key, so
    // it persists as a separate object.
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
}

/**
 * The entity class requires a no-arg constructor by specification
 */
public AccessClientLog() {
    super();
}

/**
 * Creates a new instance of this class.
 */
@Override
public Object _persistence_new(PersistenceObject parent){
    return new AccessClientLog();
}

/**
 * Retrieve the value of a field/property using an indirect reference. This is used for fetch groups and lazy loading
 * 
 * @param fieldName
 *        - name of the field/property who's value is to be accessed
 */
@Override
public Object _persistence_get(String fieldName){
    // Identity comparison means only interned names such as literals match; any other name is
    // passed to the superclass.
    if(fieldName == "date") {
        return date;
    }
    if(fieldName == "by") {
        return by;
    }
    if(fieldName == "accessClient") {
        return accessClient;
    }
    if(fieldName == "status") {
        return status;
    }
    return super._persistence_get(fieldName);
}

/**
 * Set the value of a field/property using an indirect reference. This is used for fetch groups and lazy loading
 * 
 * @param fieldName
 *        - name of the field/property who's value is to be changed
 * @param value
 *        - the field/property's new value
 */
@Override
public void _persistence_set(String fieldName, Object value){
    // Writes the field directly, with no fetch check and no property change event.
    if(fieldName == "date") {
        this.date = (java.util.Date)value;
        return;
    }
    if(fieldName == "by") {
        this.by = (org.alnovel.entities.users.BasicUser)value;
        return;
    }
    if(fieldName == "accessClient") {
        this.accessClient = (AccessClient)value;
        return;
    }
    if(fieldName == "status") {
        this.status = (AccessClientStatus)value;
        return;
    }
    super._persistence_set(fieldName, value);
}

/**
 * Return the value of the field called: date
 */
public java.util.Date _persistence_get_date() {
    _persistence_checkFetched("date");
    return date;
}

/**
 * Set the value of the field called: date
 */
public void _persistence_set_date(java.util.Date date) {
    // The fetch check runs before the change event so the old value is loaded before it is
    // reported.
    _persistence_checkFetchedForSet("date");
    _persistence_propertyChange("date", this.date, date);
    this.date = date;
}

/**
 * Return the value of the field called: by
 */
public BasicUser _persistence_get_by() {
    _persistence_checkFetched("by");
    return by;
}

/**
 * Set the value of the field called: by
 */
public void _persistence_set_by(BasicUser by) {
    _persistence_checkFetchedForSet("by");
    _persistence_propertyChange("by", this.by, by);
    this.by = by;
}

/**
 * Return the value of the field called: accessClient
 */
public AccessClient _persistence_get_accessClient() {
    _persistence_checkFetched("accessClient");
    return accessClient;
}

/**
 * Set the value of the field called: accessClient
 */
public void _persistence_set_accessClient(AccessClient accessClient) {
    _persistence_checkFetchedForSet("accessClient");
    _persistence_propertyChange("accessClient", this.accessClient, accessClient);
    this.accessClient = accessClient;
}

/**
 * Return the value of the field called: status
 */
public AccessClientStatus _persistence_get_status() {
    _persistence_checkFetched("status");
    return status;
}

/**
 * Set the value of the field called: status
 */
public void _persistence_set_status(AccessClientStatus status) {
    _persistence_checkFetchedForSet("status");
    _persistence_propertyChange("status", this.status, status);
    this.status = status;
}
}
