/*
 * Stored raw file that holds uploaded content for an import. It is told apart in the RawFile
 * hierarchy by the discriminator value "IMPORTED_FILE" and reports the IMPORTED nature. It takes
 * its network from the linked ImportedFile.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.utils.RawFile;
import org.alnovel.model.utils.RawFileNature;

/**
 * A file uploaded to be imported
 */
@Entity
@DiscriminatorValue("IMPORTED_FILE")
public class ImportedStoredFile extends RawFile {

    private static final long serialVersionUID = -6031327265039309879L;

    @ManyToOne
    @JoinColumn(name = "imported_file_id")
    private ImportedFile importedFile;

    public ImportedFile getImportedFile() {
        return importedFile;
    }

    public void setImportedFile(final ImportedFile importedFile) {
        this.importedFile = importedFile;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException if importedFile has not been set.
        return getImportedFile().getNetwork();
    }

    @Override
    public RawFileNature getNature() {
        return RawFileNature.IMPORTED;
    }
}
