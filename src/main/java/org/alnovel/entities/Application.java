/*
 * Maps the application table to an entity holding an application version string, an integer
 * database version and three binary license columns, each read and written through a plain getter
 * and setter. Its id comes with the SimpleEntity superclass, as the inherited id path in
 * QApplication shows.
 */
package org.alnovel.entities;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Table;

/**
 * Entity used to store application/database information.
 * 
 */
@Entity
@Table(name = "application")
public class Application extends SimpleEntity {

    static final long serialVersionUID = 4292508111397136397L;

    /**
     * The application version
     */
    @Basic
    @Column(name = "app_version")
    private String applicationVersion;

    /**
     * The version of the database
     */
    @Basic
    @Column(name = "db_version")
    private int databaseVersion;

    /**
     * The license key bytes
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "license_key")
    private byte[] licenseKey;

    /**
     * The license data bytes
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "license_data")
    private byte[] licenseData;

    /**
     * The license data of this local instance, kept apart from {@link #licenseData}
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "local_license_data")
    private byte[] localLicenseData;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * A primitive int, so an entity that was never given a version reads 0 rather than null.
     */
    public int getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * Returns the stored array itself, so writing into it changes the entity; the lazy fetch hint
     * lets a provider defer loading these bytes.
     */
    public byte[] getLicenseData() {
        return licenseData;
    }

    public byte[] getLicenseKey() {
        return licenseKey;
    }

    public byte[] getLocalLicenseData() {
        return localLicenseData;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDatabaseVersion(final int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    /**
     * Keeps the caller's array by reference, not a copy.
     */
    public void setLicenseData(final byte[] licenseData) {
        this.licenseData = licenseData;
    }

    public void setLicenseKey(final byte[] licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setLocalLicenseData(final byte[] localLicenseData) {
        this.localLicenseData = localLicenseData;
    }
	/**
	 * JPA needs this no-argument constructor to instantiate loaded rows.
	 */
	public Application() {
	}
}
