package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.bulkactions.BulkActionNature;

/**
 * Bulk action that adjusts the balance for the account
 */
@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("ADJUST_ACCOUNTS")
public class AdjustAccountsBulkAction extends BulkAction {
    /**
     * Matches the ADJUST_ACCOUNTS discriminator stored for this subclass.
     */
    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.ADJUST_ACCOUNTS;
    }
}
