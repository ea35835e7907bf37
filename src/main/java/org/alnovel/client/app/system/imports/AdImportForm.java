/*
 * Adds a currency selector to the shared import form and marks uploads as an ads import. The
 * selector is bound to the DTO's currency and filled from the data's currency options. It is shown
 * with the basic fields and locked once the import is persistent.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.AdImportedFileDTO;
import org.alnovel.model.system.imports.AdImportedFileData;
import org.alnovel.model.system.imports.ImportType;

/**
 * Form used for ads imports
 */
public class AdImportForm extends ImportForm {
    private SingleSelectionField<CurrencyVO> currencies;

    public AdImportForm(AdImportedFileData data) {
        super(data);
        currencies = bind(AdImportedFileDTO.CURRENCY, new SingleSelectionField<CurrencyVO>(message(SystemKeys.Imports.CURRENCY)));
        currencies.setOptions(data.getCurrencies());
    }

    @Override
    protected void addBasic() {
        super.addBasic();
        // The selector is appended after the parent's basic fields, so it comes after the
        // description.
        add(currencies);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        upload.setParameter("type", ImportType.ADS_IMPORT.name());
    }

    @Override
    protected void setReadOnlyFields() {
        super.setReadOnlyFields();
        // The currency can be edited only while the import is new; once it is persisted the field
        // becomes read-only.
        setReadOnly(currencies, getModel().isPersistent());
    }
}
