package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@SuppressWarnings("all")

@Entity
@DiscriminatorValue("ACCESS_CLIENT")
public class AccessClientPrincipalType extends ActivatablePrincipalType implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
  @Basic
  @Column(name = "permission")
  @Enumerated(EnumType.STRING)
  private MemberAccessClientPermission permission;
  @Basic
  @Column(name = "allow_ip_whitelist")
  private Boolean allowIpWhitelist;
  
  static final long serialVersionUID = 8985391285639051338L;
  
  public AccessClientPrincipalType() {
    // New types default to ALL permission and a disallowed IP whitelist; rows loaded from the
    // database overwrite these values.
    this.permission = MemberAccessClientPermission.ALL;
    this.allowIpWhitelist = false;
  }
  
  @Override
  public PrincipalTypeNature getNature() {
    return PrincipalTypeNature.ACCESS_CLIENT;
  }
  
  public MemberAccessClientPermission getPermission() {
    return _persistence_get_permission();
  }
  
  public boolean isAllowIpWhitelist() {
    // A null column value is read as false, so the Boolean field behaves as a plain boolean.
    return Boolean.TRUE.equals(_persistence_get_allowIpWhitelist());
  }
  
  @Override
  public boolean isUsedExternalPayment() {
    // Access client principal types always report that they are not used for external payments.
    return false;
  }
  
  public void setAllowIpWhitelist(final boolean allowIpWhitelist) {
    // The primitive argument is autoboxed, so this setter never stores null, although the field is
    // allowed to hold it.
    _persistence_set_allowIpWhitelist(allowIpWhitelist);
  }
  
  public void setPermission(final MemberAccessClientPermission permission) {
    _persistence_set_permission(permission);
  }

@Override
public Object _persistence_post_clone() {
    super._persistence_post_clone();
    // The clone is detached from the source's listener, fetch group, session and primary key.
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
}

/**
 * Creates a new instance of this class.
 */
@Override
public Object _persistence_new(PersistenceObject parent){
    return new AccessClientPrincipalType();
}

/**
 * Retrieve the value of a field/property using an indirect reference. This is used for fetch groups and lazy loading
 * 
 * @param fieldName
 *        - name of the field/property who's value is to be accessed
 */
@Override
public Object _persistence_get(String fieldName){
    // Names are compared by reference, so only literal or interned strings match; anything else
    // goes to the superclass.
    if(fieldName == "allowIpWhitelist") {
        return allowIpWhitelist;
    }
    if(fieldName == "permission") {
        return permission;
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
    // Sets the field directly, with no fetch check and no change tracking.
    if(fieldName == "allowIpWhitelist") {
        this.allowIpWhitelist = (java.lang.Boolean)value;
        return;
    }
    if(fieldName == "permission") {
        this.permission = (MemberAccessClientPermission)value;
        return;
    }
    super._persistence_set(fieldName, value);
}

/**
 * Return the value of the field called: allowIpWhitelist
 */
public Boolean _persistence_get_allowIpWhitelist() {
    _persistence_checkFetched("allowIpWhitelist");
    return allowIpWhitelist;
}

/**
 * Set the value of the field called: allowIpWhitelist
 */
public void _persistence_set_allowIpWhitelist(Boolean allowIpWhitelist) {
    _persistence_checkFetchedForSet("allowIpWhitelist");
    // The change event records the old and new values before the field is overwritten.
    _persistence_propertyChange("allowIpWhitelist", this.allowIpWhitelist, allowIpWhitelist);
    this.allowIpWhitelist = allowIpWhitelist;
}

/**
 * Return the value of the field called: permission
 */
public MemberAccessClientPermission _persistence_get_permission() {
    _persistence_checkFetched("permission");
    return permission;
}

/**
 * Set the value of the field called: permission
 */
public void _persistence_set_permission(MemberAccessClientPermission permission) {
    _persistence_checkFetchedForSet("permission");
    _persistence_propertyChange("permission", this.permission, permission);
    this.permission = permission;
}
}
