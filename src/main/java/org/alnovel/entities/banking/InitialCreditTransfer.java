/*
 * A Transfer subclass stored under the INITIAL_CREDIT discriminator, which differs from its parent
 * only in its reported nature.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfers.TransferNature;

@Entity
@DiscriminatorValue("INITIAL_CREDIT")
public class InitialCreditTransfer extends Transfer {

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.INITIAL_CREDIT;
    }
}
