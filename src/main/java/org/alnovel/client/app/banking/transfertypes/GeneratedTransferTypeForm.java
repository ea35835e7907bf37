/*
 * Form for generated transfer types: appends the ignore-account-limits and empty-description
 * fields after the base fields, and answers false to allowUserToSelf.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.model.banking.transfertypes.TransferTypeData;

public class GeneratedTransferTypeForm extends TransferTypeForm {

    public GeneratedTransferTypeForm(final TransferTypeData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        add(ignoreAccountLimits);
        add(valueForEmptyDescription);
    }

    @Override
    protected boolean allowUserToSelf() {
        return false;
    }

}
