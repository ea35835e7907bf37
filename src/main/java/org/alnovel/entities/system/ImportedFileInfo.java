/*
 * Keeps extra information about one imported file: a long description and an aborted flag, linked
 * one-to-one to the ImportedFile and taking its network from it. Public accessors go through
 * _persistence_ methods that load the attribute under a fetch group and report writes for change
 * tracking. The name-keyed _persistence_get and _persistence_set read and assign the fields
 * directly.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@Table(name = "imported_file_info")
public class ImportedFileInfo extends BaseEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Written on insert and left out of updates (updatable = false); getNetwork dereferences it,
     * so a null file makes getNetwork throw NullPointerException.
     */
    @OneToOne
    @JoinColumn(name = "imported_file_id", updatable = false, nullable = false)
    private ImportedFile importedFile;
    @Basic
    @Lob
    @Column(name = "description")
    private String description;
    /**
     * A primitive boolean, so a new instance starts as not aborted (false).
     */
    @Basic
    @Column(name = "aborted")
    private boolean aborted;

    static final long serialVersionUID = 2616925896695780696L;

    /**
     * No-argument constructor, which JPA needs in order to instantiate rows.
     */
    public ImportedFileInfo() {
    }

    /**
     * Assigns the field directly, so this initial value raises no property-change event.
     */
    public ImportedFileInfo(final ImportedFile importedFile) {
        super();
        this.importedFile = importedFile;
    }

    public String getDescription() {
        return _persistence_get_description();
    }

    public ImportedFile getImportedFile() {
        return _persistence_get_importedFile();
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_importedFile().getNetwork();
    }

    public boolean isAborted() {
        return _persistence_get_aborted();
    }

    public void setAborted(final boolean aborted) {
        _persistence_set_aborted(aborted);
    }

    public void setDescription(final String description) {
        _persistence_set_description(description);
    }

    public void setImportedFile(final ImportedFile importedFile) {
        _persistence_set_importedFile(importedFile);
    }

    public boolean _persistence_get_aborted() {
        _persistence_checkFetched("aborted");
        return aborted;
    }

    ;

    public void _persistence_set_aborted(boolean aborted) {
        _persistence_checkFetchedForSet("aborted");
        // The primitive flag is boxed so it can be passed as the old and new values of the change
        // event, for example old false and new true.
        _persistence_propertyChange("aborted", new Boolean(this.aborted), new Boolean(aborted));
        this.aborted = aborted;
    }

    ;

    public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return description;
    }

    ;

    public void _persistence_set_description(String description) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", this.description, description);
        this.description = description;
    }

    ;

    public ImportedFile _persistence_get_importedFile() {
        _persistence_checkFetched("importedFile");
        return importedFile;
    }

    ;

    public void _persistence_set_importedFile(ImportedFile importedFile) {
        _persistence_checkFetchedForSet("importedFile");
        _persistence_propertyChange("importedFile", this.importedFile, importedFile);
        this.importedFile = importedFile;
    }

    ;

    /**
     * Resets the tracking state and primary key on the clone so it does not carry the original's
     * session or identity.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject original) {
        return new ImportedFileInfo();
    }

    @Override
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "aborted") {
            // Unboxes the given Boolean, so passing null here throws NullPointerException rather
            // than storing false.
            this.aborted = (Boolean) value;
        } else if (attributeName == "description") {
            this.description = (String) value;
        } else if (attributeName == "importedFile") {
            this.importedFile = (ImportedFile) value;
        } else {
            super._persistence_set(attributeName, value);
        }
    }

    @Override
    public Object _persistence_get(String attributeName) {
        if (attributeName == "aborted") {
            // The primitive is autoboxed on return, so this branch never yields null.
            return this.aborted;
        }
        if (attributeName == "description") {
            return this.description;
        }
        if (attributeName == "importedFile") {
            return this.importedFile;
        }
        return super._persistence_get(attributeName);
    }
}
