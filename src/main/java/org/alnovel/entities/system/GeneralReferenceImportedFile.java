/*
 * Marks an imported file as a general-reference import: rows with discriminator GENERAL_REFERENCE
 * load as this class, and getImportType reports GENERAL_REFERENCES_IMPORT.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity
@DiscriminatorValue("GENERAL_REFERENCE")
public class GeneralReferenceImportedFile extends ImportedFile implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    static final long serialVersionUID = 7038950555368935924L;

    /**
     * Fixed per subclass, so the import type follows from the stored discriminator and needs no
     * column of its own.
     */
    @Override
    public ImportType getImportType() {
        return ImportType.GENERAL_REFERENCES_IMPORT;
    }

    /**
     * After the superclass has done its own reset, clears the EclipseLink tracking state and
     * primary key on the clone.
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
        return new GeneralReferenceImportedFile();
    }

    /**
     * Declares no attributes of its own, so access by name goes entirely to ImportedFile.
     */
    @Override
    public void _persistence_set(String attributeName, Object value) {
        super._persistence_set(attributeName, value);
    }

    @Override
    public Object _persistence_get(String attributeName) {
        return super._persistence_get(attributeName);
    }
}
