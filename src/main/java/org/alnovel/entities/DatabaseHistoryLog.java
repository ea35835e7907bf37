/*
 * Maps the db_history_logs table to an entity recording a timestamp together with an application
 * version and a database version, with all three columns declared not nullable. The fields are
 * reached only through plain getters and setters, and the id comes with the SimpleEntity
 * superclass, as the inherited id path in QDatabaseHistoryLog shows.
 */
package org.alnovel.entities;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * A log about a database change
 * 
 */
@Entity
@Table(name = "db_history_logs", uniqueConstraints = @UniqueConstraint(columnNames = "app_version, db_version"))
public class DatabaseHistoryLog extends SimpleEntity {

    static final long serialVersionUID = 3482526381246169084L;

    /**
     * TIMESTAMP keeps both the date and the time of day; because the column is declared not
     * nullable, the date must be set before the entity is written.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * The application version
     */
    @Basic
    @Column(name = "app_version", nullable = false)
    private String applicationVersion;

    /**
     * The version of the database
     */
    @Basic
    @Column(name = "db_version", nullable = false)
    private int databaseVersion;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public Date getDate() {
        return date;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setDatabaseVersion(final int databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void setDate(final Date date) {
        this.date = date;
    }
	public DatabaseHistoryLog() {
	}
}
