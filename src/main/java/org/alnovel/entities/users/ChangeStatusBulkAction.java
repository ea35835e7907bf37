/*
 * Persists a bulk action that sets a new user status. Its rows are told apart from other bulk
 * action kinds by the discriminator value CHANGE_STATUS.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.users.UserStatus;

/**
 * Bulk Action for {@link BulkActionNature#CHANGE_STATUS}
 * 
 */
@Entity
@DiscriminatorValue("CHANGE_STATUS")
public class ChangeStatusBulkAction extends BulkAction {
    static final long serialVersionUID = 6408872274808670828L;

    /**
     * The status is stored under its constant name, so renaming a UserStatus constant leaves
     * existing rows unreadable, but reordering the constants does not.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "new_status")
    private UserStatus newStatus;

    /**
     * Fixed regardless of state, and it matches the discriminator value above.
     */
    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.CHANGE_STATUS;
    }

    public UserStatus getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(final UserStatus newStatus) {
        this.newStatus = newStatus;
    }
}
