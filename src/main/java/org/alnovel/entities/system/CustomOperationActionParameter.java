/*
 * Maps a field of the owner operation to a field of the operation that the action runs, under one
 * action. Its network is that of the action, which in turn reads it from the owner operation.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;

/**
 * A parameter passed to the operation run by a custom operation action
 */
@Entity
@Table(name = "custom_operation_action_parameters")
public class CustomOperationActionParameter extends BaseEntity {

    private static final long serialVersionUID = 5643994262337194787L;

    /**
     * The owning side of the action's parameter set, so setting this is what stores the link.
     */
    @ManyToOne
    @JoinColumn(name = "action_id")
    private CustomOperationAction action;

    @ManyToOne
    @JoinColumn(name = "action_field_id")
    private CustomOperationField actionField;

    @ManyToOne
    @JoinColumn(name = "owner_field_id")
    private CustomOperationField ownerField;

    public CustomOperationAction getAction() {
        return action;
    }

    public CustomOperationField getActionField() {
        return actionField;
    }

    public CustomOperationField getOwnerField() {
        return ownerField;
    }

    public void setAction(final CustomOperationAction action) {
        this.action = action;
    }

    public void setActionField(final CustomOperationField actionField) {
        this.actionField = actionField;
    }

    public void setOwnerField(final CustomOperationField ownerField) {
        this.ownerField = ownerField;
    }

    @Override
    public Network getNetwork() {
        // Requires an action, and through it an owner operation. If either is missing, this throws
        // NullPointerException.
        return getAction().getNetwork();
    }
}
