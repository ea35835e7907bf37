/*
 * Marks an imported file as a transfers import: rows with this discriminator load as this class,
 * whose getImportType reports the matching type.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * Represents an importation of type {@link ImportType#TRANSFERS_IMPORT}
 */
@Entity
@DiscriminatorValue("TRANSFER")
public class TransferImportedFile extends ImportedFile {

    @Override
    public ImportType getImportType() {
        return ImportType.TRANSFERS_IMPORT;
    }

}
