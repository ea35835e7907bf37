/*
 * A JPA entity subtype of ImportedFile, stored under discriminator value PAYMENT, whose import
 * type is always the payments import.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * An imported file containing the payments to import
 */
@Entity
@DiscriminatorValue("PAYMENT")
public class PaymentImportedFile extends ImportedFile {
    static final long serialVersionUID = 5263898173833691863L;

    @Override
    public ImportType getImportType() {
        return ImportType.PAYMENTS_IMPORT;
    }

}
