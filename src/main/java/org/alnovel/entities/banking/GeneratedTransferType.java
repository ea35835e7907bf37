package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.banking.transfertypes.TransferTypeNature;

/**
 * Transfer type of the generated nature, which is always enabled.
 * 
 */

@Entity
@DiscriminatorValue("GENERATED")
public class GeneratedTransferType extends TransferType {

    /**
     * Transfer types of this nature cannot be disabled, so isEnabled always returns true.
     */
    @Override
    public TransferTypeNature getNature() {
        return TransferTypeNature.GENERATED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
