/*
 * Bulk action stored under discriminator CHANGE_GROUP, holding the group the users are moved to.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.users.bulkactions.BulkActionNature;

/**
 * A bulk action that changes the group of users
 */
@Entity
@DiscriminatorValue("CHANGE_GROUP")
public class ChangeGroupBulkAction extends BulkAction {

    private static final long serialVersionUID = -4794772660337093551L;

    /**
     * new_group_id lives in the shared bulk_actions table and stays null on rows of other
     * subclasses.
     */
    @ManyToOne
    @JoinColumn(name = "new_group_id")
    private Group newGroup;

    public Group getNewGroup() {
        return newGroup;
    }

    public void setNewGroup(final Group newGroup) {
        this.newGroup = newGroup;
    }

    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.CHANGE_GROUP;
    }
}
