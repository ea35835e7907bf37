/*
 * Adds image columns to the abstract StoredFile entity: whether the data was converted to JPEG,
 * optional width and height, and a key stored in column url_key. Each concrete subclass supplies
 * its ImageNature. Public accessors delegate to _persistence_get_ and _persistence_set_ methods,
 * which run the fetch-group check on reads and report old and new values to change tracking on
 * writes. _persistence_get and _persistence_set give name-based raw access to these fields and
 * pass any other name up to StoredFile.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;

import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.system.images.ImageNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * An image
 */
@Entity
public abstract class Image extends StoredFile implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -2421068267921932875L;

    /**
     * Primitive and non-null, so a new image starts with false.
     */
    @Basic
    @Column(name = "converted_to_jpeg", nullable = false)
    private boolean convertedToJpeg;

    /**
     * Integer rather than int, and the columns allow null, so width and height may be absent.
     */
    @Basic
    @Column(name = "height")
    private Integer height;

    /**
     * The field key maps to column url_key; the attribute name used by _persistence_get and
     * _persistence_set is still key.
     */
    @Basic
    @Column(name = "url_key")
    private String key;

    @Basic
    @Column(name = "width")
    private Integer width;

    /**
     * Even this plain getter passes through the fetch-group check, because it delegates to its
     * _persistence_ counterpart.
     */
    public boolean isConvertedToJpeg() {
        return _persistence_get_convertedToJpeg();
    }

    public Integer getHeight() {
        return _persistence_get_height();
    }

    public String getKey() {
        return _persistence_get_key();
    }

    public Integer getWidth() {
        return _persistence_get_width();
    }

    public void setConvertedToJpeg(final boolean convertedToJpeg) {
        _persistence_set_convertedToJpeg(convertedToJpeg);
    }

    public void setHeight(final Integer height) {
        _persistence_set_height(height);
    }

    public void setKey(final String key) {
        _persistence_set_key(key);
    }

    public void setWidth(final Integer width) {
        _persistence_set_width(width);
    }

    /**
     * Returns what this image belongs to
     */
    public abstract ImageNature getNature();

    /**
     * Calls the superclass hook and returns this same object; no field of this class changes after
     * cloning.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Matches by reference, so only the interned literal instance is recognised; any other
        // string falls through to StoredFile.
        if (attribute == "convertedToJpeg") {
            return this.convertedToJpeg;
        }
        if (attribute == "height") {
            return this.height;
        }
        // Uses the attribute name key, not the column name url_key.
        if (attribute == "key") {
            return this.key;
        }
        if (attribute == "width") {
            return this.width;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "convertedToJpeg") {
            // Unboxing a null value throws NullPointerException before the field changes.
            this.convertedToJpeg = (Boolean) value;
            return;
        }
        if (attribute == "height") {
            // A value of another type throws ClassCastException; a null clears the height.
            this.height = (Integer) value;
            return;
        }
        if (attribute == "key") {
            this.key = (String) value;
            return;
        }
        if (attribute == "width") {
            this.width = (Integer) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public boolean _persistence_get_convertedToJpeg() {
        _persistence_checkFetched("convertedToJpeg");
        return convertedToJpeg;
    }

    public void _persistence_set_convertedToJpeg(final boolean convertedToJpeg) {
        _persistence_checkFetchedForSet("convertedToJpeg");
        // Hands the current field over as the old value, so this call must come before the
        // assignment.
        _persistence_propertyChange("convertedToJpeg", this.convertedToJpeg, convertedToJpeg);
        this.convertedToJpeg = convertedToJpeg;
    }

    public Integer _persistence_get_height() {
        _persistence_checkFetched("height");
        return height;
    }

    public void _persistence_set_height(final Integer height) {
        _persistence_checkFetchedForSet("height");
        _persistence_propertyChange("height", this.height, height);
        // Assigned only after the fetch check and the change report.
        this.height = height;
    }

    public String _persistence_get_key() {
        _persistence_checkFetched("key");
        return key;
    }

    public void _persistence_set_key(final String key) {
        _persistence_checkFetchedForSet("key");
        _persistence_propertyChange("key", this.key, key);
        // Same check, report and assign order as the other raw setters.
        this.key = key;
    }

    public Integer _persistence_get_width() {
        _persistence_checkFetched("width");
        return width;
    }

    public void _persistence_set_width(final Integer width) {
        _persistence_checkFetchedForSet("width");
        _persistence_propertyChange("width", this.width, width);
        // Last of the raw setters here; like the others it bypasses nothing, in contrast to
        // _persistence_set.
        this.width = width;
    }
}
