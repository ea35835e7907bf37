/*
 * Concrete bulk action stored with discriminator REINDEX, which reports the REINDEX nature and
 * adds no persistent state of its own.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.bulkactions.BulkActionNature;

/**
 * A bulk action that reindexes users
 */
@Entity
@DiscriminatorValue("REINDEX")
public class ReindexBulkAction extends BulkAction {

    private static final long serialVersionUID = 6032524639962124065L;

    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.REINDEX;
    }
}
