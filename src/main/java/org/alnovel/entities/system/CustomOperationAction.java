/*
 * Links an owner custom operation to another operation that it runs, with parameters that map
 * fields between the two. The action owns its parameters: every operation cascades to them, and a
 * parameter removed from the set is deleted as an orphan. The network is read from the owner
 * operation.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;

/**
 * An action of a custom operation, which runs another custom operation
 */
@Entity
@Table(name = "custom_operation_actions")
public class CustomOperationAction extends BaseEntity {

    private static final long serialVersionUID = 8049507083002147622L;

    @ManyToOne
    @JoinColumn(name = "action_operation_id")
    private CustomOperation actionOperation;

    @ManyToOne
    @JoinColumn(name = "owner_operation_id")
    private CustomOperation ownerOperation;

    /**
     * Starts empty. The parameter's action field is the owning side, so adding a parameter to this
     * set without setting its action does not store the link.
     */
    @OneToMany(mappedBy = "action", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<CustomOperationActionParameter> parameters = new HashSet<CustomOperationActionParameter>();

    public CustomOperation getActionOperation() {
        return actionOperation;
    }

    public CustomOperation getOwnerOperation() {
        return ownerOperation;
    }

    public Set<CustomOperationActionParameter> getParameters() {
        return parameters;
    }

    public void setActionOperation(final CustomOperation actionOperation) {
        this.actionOperation = actionOperation;
    }

    public void setOwnerOperation(final CustomOperation ownerOperation) {
        this.ownerOperation = ownerOperation;
    }

    public void setParameters(final Set<CustomOperationActionParameter> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException when no owner operation is set, unlike the null-checked
        // getNetwork of custom field values.
        return getOwnerOperation().getNetwork();
    }
}
