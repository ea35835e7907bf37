/*
 * Base entity for files kept by the application. Every subclass shares the stored_files table,
 * told apart by the subclass discriminator column, and this class adds content type, last modified
 * date, length and metadata. Public getters and setters go through the _persistence_get_X and
 * _persistence_set_X accessors, which run EclipseLink's fetch-group check and report each change
 * before writing the field. The generic _persistence_get and _persistence_set reach the raw fields
 * by attribute name and hand any other name to the superclass.
 */
package org.alnovel.entities.utils;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NamedEntity;
import org.alnovel.model.utils.StoredFileNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A file stored by the application
 */
@Entity
@Table(name = "stored_files")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class StoredFile extends NamedEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -4675245134668015707L;

    @Basic
    @Lob
    @Column(name = "content_type")
    private String contentType;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    /**
     * Declared as a primitive int and not nullable, so a new file has length 0 until set and the
     * column never holds null.
     */
    @Basic
    @Column(name = "length", nullable = false)
    private int length;

    @Basic
    @Lob
    @Column(name = "metadata")
    private String metadata;

    /**
     * Maps the same subclass column as the discriminator and is read-only, because the insertable
     * and updatable flags are false. The provider writes the discriminator, and the stored value
     * is read back as the name of a StoredFileNature constant.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private StoredFileNature nature;

    public String getContentType() {
        return _persistence_get_contentType();
    }

    public Date getLastModified() {
        return _persistence_get_lastModified();
    }

    public int getLength() {
        return _persistence_get_length();
    }

    public String getMetadata() {
        return _persistence_get_metadata();
    }

    public void setContentType(final String contentType) {
        _persistence_set_contentType(contentType);
    }

    public void setLastModified(final Date lastModified) {
        _persistence_set_lastModified(lastModified);
    }

    public void setLength(final int length) {
        _persistence_set_length(length);
    }

    public void setMetadata(final String metadata) {
        _persistence_set_metadata(metadata);
    }

    @Override
    public Object _persistence_post_clone() {
        // Delegates to the superclass and returns this same instance; this class keeps no extra
        // state to adjust on a clone.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Reads fields directly, bypassing the fetch check and change tracking done by the typed
        // accessors; the length is boxed to an Integer.
        if (attribute == "contentType") {
            return this.contentType;
        }
        if (attribute == "lastModified") {
            return this.lastModified;
        }
        if (attribute == "length") {
            return this.length;
        }
        if (attribute == "metadata") {
            return this.metadata;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "contentType") {
            this.contentType = (String) value;
            return;
        }
        if (attribute == "lastModified") {
            this.lastModified = (Date) value;
            return;
        }
        if (attribute == "length") {
            // The value is unboxed into the int field, so it must be a non-null Integer: null
            // throws NullPointerException and any other type throws ClassCastException.
            this.length = (Integer) value;
            return;
        }
        if (attribute == "metadata") {
            this.metadata = (String) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (StoredFileNature) value;
            return;
        }
        // Names not handled here fall through to the superclass, which owns the inherited
        // attributes.
        super._persistence_set(attribute, value);
    }

    public String _persistence_get_contentType() {
        _persistence_checkFetched("contentType");
        return contentType;
    }

    public void _persistence_set_contentType(final String contentType) {
        // The fetch-group check runs first, then the change is reported with the old and new
        // values, and only then is the field written. Assigning the field directly would skip
        // change tracking, so the update could go unnoticed.
        _persistence_checkFetchedForSet("contentType");
        _persistence_propertyChange("contentType", this.contentType, contentType);
        this.contentType = contentType;
    }

    public Date _persistence_get_lastModified() {
        _persistence_checkFetched("lastModified");
        return lastModified;
    }

    public void _persistence_set_lastModified(final Date lastModified) {
        _persistence_checkFetchedForSet("lastModified");
        _persistence_propertyChange("lastModified", this.lastModified, lastModified);
        this.lastModified = lastModified;
    }

    public int _persistence_get_length() {
        _persistence_checkFetched("length");
        return length;
    }

    public void _persistence_set_length(final int length) {
        _persistence_checkFetchedForSet("length");
        _persistence_propertyChange("length", this.length, length);
        this.length = length;
    }

    public String _persistence_get_metadata() {
        _persistence_checkFetched("metadata");
        return metadata;
    }

    public void _persistence_set_metadata(final String metadata) {
        _persistence_checkFetchedForSet("metadata");
        _persistence_propertyChange("metadata", this.metadata, metadata);
        this.metadata = metadata;
    }

    public StoredFileNature _persistence_get_nature() {
        _persistence_checkFetched("nature");
        return nature;
    }

    public void _persistence_set_nature(final StoredFileNature nature) {
        _persistence_checkFetchedForSet("nature");
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }
}
