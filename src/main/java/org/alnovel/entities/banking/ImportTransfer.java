/*
 * A Transfer subclass stored under the IMPORT discriminator, whose inherited transaction is
 * handled as an ImportTransaction.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

@Entity
@DiscriminatorValue("IMPORT")
public class ImportTransfer extends Transfer {

    public ImportTransaction getImportTransaction() {
        // This cast fails if setTransaction was given some other transaction type.
        return (ImportTransaction) getTransaction();
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.IMPORT;
    }

    public void setImportTransaction(final ImportTransaction transaction) {
        setTransaction(transaction);
    }

}
