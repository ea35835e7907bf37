/*
 * Marks an imported file as holding records: it stores the record type those records belong to in
 * type_id and reports RECORDS_IMPORT as its import type, so it can be told apart from other
 * ImportedFile subtypes.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.imports.ImportType;

/**
 * A file with records to be imported
 */
@Entity
@DiscriminatorValue("RECORD")
public class RecordImportedFile extends ImportedFile {

    private static final long serialVersionUID = 5004579037951381367L;

    @ManyToOne
    @JoinColumn(name = "type_id")
    private RecordType type;

    public RecordType getType() {
        return type;
    }

    public void setType(final RecordType type) {
        this.type = type;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.RECORDS_IMPORT;
    }
}
