/*
 * Serializable, mutable holder of one license's data: the license and ping keys, owning
 * organization, root type, user limit, three dates and the offline update flag. Values are stored
 * and returned through plain accessors with no checks, so any field may hold null and Date objects
 * are shared with callers rather than copied.
 */
package org.alnovel.license.model.licenses;

import java.io.Serializable;
import java.util.Date;

public class LicenseDetails implements Serializable {

	/**
	 * Fixed version id; removing or retyping fields breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private Date date;
	private String organizationName;
	private String licenseKey;
	private String pingKey;
	private LicenseRootType licenseRootType;
	private Date activationDate;
	private Date expirationDate;
	/**
	 * Boxed, so null means no user count was set.
	 */
	private Integer maxUsers;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean allowOfflineUpdate;

	public Date getActivationDate() {
		return activationDate;
	}

	public Date getDate() {
		return date;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public String getLicenseKey() {
		return licenseKey;
	}

	public LicenseRootType getLicenseRootType() {
		return licenseRootType;
	}

	public Integer getMaxUsers() {
		return maxUsers;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getPingKey() {
		return pingKey;
	}

	public boolean isAllowOfflineUpdate() {
		return allowOfflineUpdate;
	}

	public void setActivationDate(final Date activationDate) {
		this.activationDate = activationDate;
	}

	public void setAllowOfflineUpdate(final boolean allowOfflineUpdate) {
		this.allowOfflineUpdate = allowOfflineUpdate;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void setLicenseKey(final String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public void setLicenseRootType(final LicenseRootType licenseRootType) {
		this.licenseRootType = licenseRootType;
	}

	public void setMaxUsers(final Integer maxUsers) {
		this.maxUsers = maxUsers;
	}

	public void setOrganizationName(final String organizationName) {
		this.organizationName = organizationName;
	}

	public void setPingKey(final String pingKey) {
		this.pingKey = pingKey;
	}
}
