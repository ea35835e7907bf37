/*
 * Imported file entity for advertisement imports, stored with discriminator AD. It adds a link to
 * a currency through currency_id.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.Currency;
import org.alnovel.model.system.imports.ImportType;

/**
 * A file with advertisements to be imported
 */
@Entity
@DiscriminatorValue("AD")
public class AdImportedFile extends ImportedFile {

    private static final long serialVersionUID = 2830211986913142601L;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    /**
     * Constant, so every file of this class counts as an ads import.
     */
    @Override
    public ImportType getImportType() {
        return ImportType.ADS_IMPORT;
    }
}
