/*
 * Persists an imported file of tokens, loaded for rows whose discriminator value is TOKEN. Unlike
 * UserPaymentImportedFile, which returns a constant, the import type here is a stored column, so
 * getImportType reports whatever the row or setImportType last supplied.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.system.imports.ImportType;

/**
 * A file with tokens to be imported
 */
@Entity
@DiscriminatorValue("TOKEN")
public class TokenImportedFile extends ImportedFile {

    private static final long serialVersionUID = -3931775068859273069L;

    /**
     * Stored by constant name. The initializer covers only new instances: a loaded row overwrites
     * it, and a null column yields null.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "import_type")
    private ImportType importType = ImportType.TOKENS_IMPORT;

    @Override
    public ImportType getImportType() {
        return importType;
    }

    public void setImportType(final ImportType importType) {
        this.importType = importType;
    }
}
