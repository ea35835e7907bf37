/*
 * One value entered for a custom operation field inside a CustomOperationBulkAction, stored in
 * custom_operation_bulk_action_parameters. The bulkAction reference holds the foreign key behind
 * that action's formParameters collection. The network is taken from the action rather than stored
 * here.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.Network;

/**
 * Represents a parameter of a custom operation bulk action
 */
@Entity
@Table(name = "custom_operation_bulk_action_parameters")
public class CustomOperationBulkActionParameter extends NetworkedEntity {

    static final long             serialVersionUID = 2426835662042385221L;

    /**
     * Owning side of CustomOperationBulkAction.formParameters; this column alone links the rows.
     */
    @ManyToOne
    @JoinColumn(name = "bulk_action_id")
    private CustomOperationBulkAction bulkAction;
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private CustomOperationField  customField;
    /**
     * Stored as a String whatever the type of the custom field.
     */
    @Basic
    @Column(name = "value")
    private String                value;

    public CustomOperationBulkAction getBulkAction() {
        return bulkAction;
    }

    public CustomOperationField getCustomField() {
        return customField;
    }

    /**
     * Needs bulkAction set first; with a null bulkAction this throws NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return bulkAction.getNetwork();
    }

    public String getValue() {
        return value;
    }

    public void setBulkAction(final CustomOperationBulkAction bulkAction) {
        this.bulkAction = bulkAction;
    }

    public void setCustomField(final CustomOperationField customField) {
        this.customField = customField;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
