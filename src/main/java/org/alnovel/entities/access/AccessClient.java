package org.alnovel.entities.access;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.system.InternetAddressList;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

@SuppressWarnings("all")

@Entity
@Table(name = "access_clients", indexes = { @Index(unique = true, name = "ix_access_clients_token", columnList = "token"), @Index(unique = true, name = "ix_access_clients_activation_code", columnList = "user_id, activation_code"), })
public class AccessClient extends NamedEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking {
  // Owning user; it may be set from a DTO on insert but is ignored on update, so a client cannot
  // be moved to another user.
  @ManyToOne
  @JoinColumn(name = "user_id", nullable = false)
  @ReadOnlyFromDTO(onInsert = false)
  @OwnerEntity
  private User user;
  
  // Like user, the principal type is accepted from a DTO only on insert.
  @ManyToOne
  @JoinColumn(name = "type_id", nullable = false)
  @ReadOnlyFromDTO(onInsert = false)
  private AccessClientPrincipalType type;
  
  // Status and activation date are never taken from a DTO, so they change only through code that
  // calls the setters directly.
  @Basic
  @Enumerated(EnumType.STRING)
  @Column(name = "status", nullable = false)
  @ReadOnlyFromDTO
  private AccessClientStatus status;
  
  @Basic
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "activation_date")
  @ReadOnlyFromDTO
  private Date activationDate;
  
  @Basic
  @Column(name = "activation_code")
  private String activationCode;
  
  // The unique index ix_access_clients_token requires that no two clients share a token.
  @Basic
  @Column(name = "token")
  private String token;
  // Removing a client also removes its sessions and logs through the cascade, but its transactions
  // are left in place.
  @OneToMany(mappedBy = "accessClient", cascade = { CascadeType.REMOVE })
  private Set<Session> sessions;
  @OneToMany(mappedBy = "accessClient", cascade = { CascadeType.REMOVE })
  @OrderBy("date desc")
  private List<AccessClientLog> logs;
  
  // The whitelist is lazily loaded through _persistence_whitelist_vh, so read it through the
  // accessors and not the raw field.
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "whitelist_id")
  private InternetAddressList whitelist;
  
  @OneToMany(mappedBy = "accessClient")
  private Set<Transaction> transactions;
  
  static final long serialVersionUID = -8565077407448905341L;
  
  public String getActivationCode() {
    return _persistence_get_activationCode();
  }
  
  public Date getActivationDate() {
    return _persistence_get_activationDate();
  }
  
  // Returns null when the client has no whitelist, and never throws for a missing list.
  public String getIpWhitelist() {
    return _persistence_get_whitelist() == null ? null : _persistence_get_whitelist().getAddresses();
  }
  
  public List<AccessClientLog> getLogs() {
    return _persistence_get_logs();
  }
  
  @Override
  public Network getNetwork() {
    return getUser().getNetwork();
  }
  
  public AccessClientStatus getStatus() {
    return _persistence_get_status();
  }
  
  public String getToken() {
    return _persistence_get_token();
  }
  
  public AccessClientPrincipalType getType() {
    return _persistence_get_type();
  }
  
  public User getUser() {
    return _persistence_get_user();
  }
  
  public InternetAddressList getWhitelist() {
    return _persistence_get_whitelist();
  }
  
  // The whitelist is considered in use exactly when a whitelist entity is attached, and there is
  // no separate flag.
  public boolean isUseIpWhitelist() {
    return _persistence_get_whitelist() != null;
  }
  
  public void setActivationCode(final String activationCode) {
    _persistence_set_activationCode(activationCode);
  }
  
  public void setActivationDate(final Date activationDate) {
    _persistence_set_activationDate(activationDate);
  }
  
  public void setLogs(final List<AccessClientLog> logs) {
    _persistence_set_logs(logs);
  }
  
  public void setStatus(final AccessClientStatus status) {
    _persistence_set_status(status);
  }
  
  public void setToken(final String token) {
    _persistence_set_token(token);
  }
  
  public void setType(final AccessClientPrincipalType type) {
    _persistence_set_type(type);
  }
  
  public void setUser(final User user) {
    _persistence_set_user(user);
  }
  
  public void setWhitelist(InternetAddressList whitelist) {
    _persistence_set_whitelist(whitelist);
  }

@Override
public Object _persistence_post_clone() {
    super._persistence_post_clone();
    // A clone would otherwise share the whitelist value holder with the source, so setting it on
    // one would also change the other.
    if (this._persistence_whitelist_vh != null) {
        this._persistence_whitelist_vh = (WeavedAttributeValueHolderInterface)_persistence_whitelist_vh.clone();
    }
    // The clone drops the listener, fetch group, session and primary key so it is not tied to the
    // source's persistence context.
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
}

/**
 * The entity class requires a no-arg constructor by specification
 */
public AccessClient() {
    super();
}

/**
 * Creates a new instance of this class.
 */
@Override
public Object _persistence_new(PersistenceObject parent){
    return new AccessClient();
}

/**
 * Retrieve the value of a field/property using an indirect reference. This is used for fetch groups and lazy loading
 * 
 * @param fieldName
 *        - name of the field/property who's value is to be accessed
 */
@Override
public Object _persistence_get(String fieldName){
    // Field names are compared with == and not equals(), so this works only for interned string
    // constants such as literals; a name built at runtime falls through to the superclass.
    if(fieldName == "sessions") {
        return sessions;
    }
    if(fieldName == "whitelist") {
        return whitelist;
    }
    if(fieldName == "type") {
        return type;
    }
    if(fieldName == "transactions") {
        return transactions;
    }
    if(fieldName == "token") {
        return token;
    }
    if(fieldName == "activationCode") {
        return activationCode;
    }
    if(fieldName == "activationDate") {
        return activationDate;
    }
    if(fieldName == "user") {
        return user;
    }
    if(fieldName == "logs") {
        return logs;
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
    // Assigns the raw field directly, with no fetch check and no change notification, unlike the
    // typed setters.
    if(fieldName == "sessions") {
        this.sessions = (java.util.Set)value;
        return;
    }
    if(fieldName == "whitelist") {
        this.whitelist = (org.alnovel.entities.system.InternetAddressList)value;
        return;
    }
    if(fieldName == "type") {
        this.type = (AccessClientPrincipalType)value;
        return;
    }
    if(fieldName == "transactions") {
        this.transactions = (java.util.Set)value;
        return;
    }
    if(fieldName == "token") {
        this.token = (java.lang.String)value;
        return;
    }
    if(fieldName == "activationCode") {
        this.activationCode = (java.lang.String)value;
        return;
    }
    if(fieldName == "activationDate") {
        this.activationDate = (java.util.Date)value;
        return;
    }
    if(fieldName == "user") {
        this.user = (User)value;
        return;
    }
    if(fieldName == "logs") {
        this.logs = (java.util.List)value;
        return;
    }
    if(fieldName == "status") {
        this.status = (AccessClientStatus)value;
        return;
    }
    super._persistence_set(fieldName, value);
}

/**
 * Return the value of the field called: sessions
 */
public java.util.Set _persistence_get_sessions() {
    _persistence_checkFetched("sessions");
    return sessions;
}

/**
 * Set the value of the field called: sessions
 */
public void _persistence_set_sessions(java.util.Set sessions) {
    // The fetch check comes before the change event so an unfetched attribute is loaded before its
    // old value is reported.
    _persistence_checkFetchedForSet("sessions");
    _persistence_propertyChange("sessions", this.sessions, sessions);
    this.sessions = sessions;
}

/**
 * Value holder used for the lazily loaded whitelist.
 */
@Transient
@XmlTransient
protected WeavedAttributeValueHolderInterface _persistence_whitelist_vh;

/**
 * Used to initialize the _persistence_whitelist_vh attribute with the appropriate ValueHolderInterface value.
 */
protected void _persistence_initialize_whitelist_vh() {
    // Created on first use around the current field value and marked as newly weaved, so the
    // getter re-syncs it.
    if (_persistence_whitelist_vh == null){
        _persistence_whitelist_vh = new ValueHolder(whitelist);
        _persistence_whitelist_vh.setIsNewlyWeavedValueHolder(true);
    }
}

/**
 * Return the value holder attribute, which will be used to hold the value or reference for this property.
 */
public WeavedAttributeValueHolderInterface _persistence_get_whitelist_vh() {
    _persistence_initialize_whitelist_vh();
    // When the holder mirrors the property or was just created, the field value is copied into it
    // through the setter so both agree.
    if (_persistence_whitelist_vh.isCoordinatedWithProperty() || _persistence_whitelist_vh.isNewlyWeavedValueHolder()){
        InternetAddressList white;
        white = _persistence_get_whitelist();
        if(white != _persistence_whitelist_vh.getValue()) {
            _persistence_set_whitelist(white);
        }
    }
    return _persistence_whitelist_vh;
}

/**
 * Set the value holder attribute
 */
public void _persistence_set_whitelist_vh(WeavedAttributeValueHolderInterface valueHolder) {
    this._persistence_whitelist_vh = valueHolder;
    // An uninstantiated holder means the value is not loaded yet, so the field is cleared rather
    // than keeping a stale reference.
    if (valueHolder.isInstantiated()){
        InternetAddressList white;
        white = _persistence_get_whitelist();
        if(white != _persistence_whitelist_vh.getValue()){
            _persistence_set_whitelist((InternetAddressList)_persistence_whitelist_vh.getValue());
        }
    } else {
        this.whitelist = null;
    }
}

/**
 * Return the value of the field called: whitelist
 */
public InternetAddressList _persistence_get_whitelist() {
    _persistence_checkFetched("whitelist");
    _persistence_initialize_whitelist_vh();
    // The field is always overwritten from the holder, so the holder is the source of truth for
    // whitelist.
    whitelist = (InternetAddressList)_persistence_whitelist_vh.getValue();
    return whitelist;
}

/**
 * Set the value of the field called: whitelist
 */
public void _persistence_set_whitelist(InternetAddressList whitelist) {
    _persistence_checkFetchedForSet("whitelist");
    _persistence_initialize_whitelist_vh();
    // The field is refreshed from the holder first so the change event reports the real old value
    // and not a stale field.
    this.whitelist = (InternetAddressList)_persistence_whitelist_vh.getValue();
    _persistence_propertyChange("whitelist", this.whitelist, whitelist);
    this.whitelist = whitelist;
    // The holder is updated last, so the field and the holder both end up holding the new value.
    _persistence_whitelist_vh.setValue(whitelist);
}

/**
 * Return the value of the field called: type
 */
public AccessClientPrincipalType _persistence_get_type() {
    _persistence_checkFetched("type");
    return type;
}

/**
 * Set the value of the field called: type
 */
public void _persistence_set_type(AccessClientPrincipalType type) {
    _persistence_checkFetchedForSet("type");
    _persistence_propertyChange("type", this.type, type);
    this.type = type;
}

/**
 * Return the value of the field called: transactions
 */
public java.util.Set _persistence_get_transactions() {
    _persistence_checkFetched("transactions");
    return transactions;
}

/**
 * Set the value of the field called: transactions
 */
public void _persistence_set_transactions(java.util.Set transactions) {
    _persistence_checkFetchedForSet("transactions");
    _persistence_propertyChange("transactions", this.transactions, transactions);
    this.transactions = transactions;
}

/**
 * Return the value of the field called: token
 */
public java.lang.String _persistence_get_token() {
    _persistence_checkFetched("token");
    return token;
}

/**
 * Set the value of the field called: token
 */
public void _persistence_set_token(java.lang.String token) {
    _persistence_checkFetchedForSet("token");
    _persistence_propertyChange("token", this.token, token);
    this.token = token;
}

/**
 * Return the value of the field called: activationCode
 */
public java.lang.String _persistence_get_activationCode() {
    _persistence_checkFetched("activationCode");
    return activationCode;
}

/**
 * Set the value of the field called: activationCode
 */
public void _persistence_set_activationCode(java.lang.String activationCode) {
    _persistence_checkFetchedForSet("activationCode");
    _persistence_propertyChange("activationCode", this.activationCode, activationCode);
    this.activationCode = activationCode;
}

/**
 * Return the value of the field called: activationDate
 */
public java.util.Date _persistence_get_activationDate() {
    _persistence_checkFetched("activationDate");
    return activationDate;
}

/**
 * Set the value of the field called: activationDate
 */
public void _persistence_set_activationDate(java.util.Date activationDate) {
    _persistence_checkFetchedForSet("activationDate");
    _persistence_propertyChange("activationDate", this.activationDate, activationDate);
    this.activationDate = activationDate;
}

/**
 * Return the value of the field called: user
 */
public User _persistence_get_user() {
    _persistence_checkFetched("user");
    return user;
}

/**
 * Set the value of the field called: user
 */
public void _persistence_set_user(User user) {
    _persistence_checkFetchedForSet("user");
    _persistence_propertyChange("user", this.user, user);
    this.user = user;
}

/**
 * Return the value of the field called: logs
 */
public java.util.List _persistence_get_logs() {
    _persistence_checkFetched("logs");
    return logs;
}

/**
 * Set the value of the field called: logs
 */
public void _persistence_set_logs(java.util.List logs) {
    _persistence_checkFetchedForSet("logs");
    _persistence_propertyChange("logs", this.logs, logs);
    this.logs = logs;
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
