/*
 * Bulk action of nature CUSTOM_OPERATION, stored in the BulkAction hierarchy under that
 * discriminator. It refers to the CustomOperation to run, keeps a free-text new field value, and
 * owns the form parameters supplied for the run.
 */
package org.alnovel.entities.users;

import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.model.users.bulkactions.BulkActionNature;

@Entity
@DiscriminatorValue("CUSTOM_OPERATION")
public class CustomOperationBulkAction extends BulkAction {

    static final long                            serialVersionUID = -7542501411680504438L;

    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation                      customOperation;
    @Basic
    @Column(name = "new_field_value")
    private String                               newFieldValue;
    /**
     * Inverse side owned by CustomOperationBulkActionParameter.bulkAction. CascadeType.ALL
     * persists, merges and removes the parameters together with this action, but each parameter
     * still needs bulkAction set for the link to be written. The field is not initialised, so it
     * is null until setFormParameters is called.
     */
    @OneToMany(mappedBy = "bulkAction", cascade = CascadeType.ALL)
    private Set<CustomOperationBulkActionParameter> formParameters;

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    public Set<CustomOperationBulkActionParameter> getFormParameters() {
        return formParameters;
    }

    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.CUSTOM_OPERATION;
    }

    public String getNewFieldValue() {
        return newFieldValue;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public void setFormParameters(final Set<CustomOperationBulkActionParameter> formParameters) {
        this.formParameters = formParameters;
    }

    public void setNewFieldValue(final String newFieldValue) {
        this.newFieldValue = newFieldValue;
    }

}
