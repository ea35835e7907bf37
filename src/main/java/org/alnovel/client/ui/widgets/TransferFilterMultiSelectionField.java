/*
 * A multi-selection field of transfer filters whose master label for each filter is the name of
 * its account type.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;

/**
 * Multi selection field with transfer filters with account types as master options
 */
public class TransferFilterMultiSelectionField extends MultiSelectionMasterField<TransferFilterWithAccountTypeVO> {

    public TransferFilterMultiSelectionField(final String label) {
        // Passes the value class and its CLASS_NAME constant to the master field.
        super(TransferFilterWithAccountTypeVO.class, TransferFilterWithAccountTypeVO.CLASS_NAME);
        setLabel(label);
    }

    @Override
    protected String getMasterLabel(final TransferFilterWithAccountTypeVO value) {
        return value.getAccountType().getName();
    }
}
