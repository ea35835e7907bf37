/*
 * Represents an image owned by an imported file: rows with discriminator IMPORTED_IMAGE load as
 * this class, report the IMPORTED nature and expose their owner through the imported_file_id link.
 * The generic OwnedImage owner accessors map onto that one field through its fetch-checked,
 * change-tracked getter and setter.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.system.images.ImageNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue("IMPORTED_IMAGE")
public class ImportedImage extends OwnedImage<ImportedFile> implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
    /**
     * Written on insert only (updatable = false), so a later setOwner changes the object in memory
     * but not the stored column.
     */
    @ManyToOne
    @JoinColumn(name = "imported_file_id", updatable = false)
    private ImportedFile importedFile;
    static final long serialVersionUID = 6277736743745631288L;

    @Override
    public ImageNature getNature() {
        return ImageNature.IMPORTED;
    }

    @Override
    public ImportedFile getOwner() {
        return _persistence_get_importedFile();
    }

    /**
     * Goes through the change-tracked setter, so a new owner is reported like any other write.
     */
    @Override
    public void setOwner(final ImportedFile owner) {
        _persistence_set_importedFile(owner);
    }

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
     * Clears the listener, fetch group, session and primary key on the clone after the superclass
     * reset.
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
        return new ImportedImage();
    }

    /**
     * Only importedFile is handled here; every other name falls through to the superclass.
     */
    @Override
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "importedFile") {
            this.importedFile = (ImportedFile) value;
        } else {
            super._persistence_set(attributeName, value);
        }
    }

    @Override
    public Object _persistence_get(String attributeName) {
        if (attributeName == "importedFile") {
            return this.importedFile;
        }
        return super._persistence_get(attributeName);
    }
}
