/*
 * Record import form that adds a bound record-type selector, with its options taken from the
 * import data. The selector is placed after the base form's basic fields and becomes read-only
 * once the model is persistent. Each upload is tagged with the RECORDS_IMPORT name as its "type"
 * parameter.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.RecordImportedFileDTO;
import org.alnovel.model.system.imports.RecordImportedFileData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Form for import data into records.
 */
public class RecordImportForm extends ImportForm {
    private SingleSelectionField<RecordTypeVO> types;

    public RecordImportForm(final RecordImportedFileData data) {
        super(data);

        // The selector is bound to the DTO's TYPE property, so the chosen record type travels with
        // the form's model.
        types = bind(RecordImportedFileDTO.TYPE, new SingleSelectionField<RecordTypeVO>(message(SystemKeys.Imports.RECORD_TYPE)));
        types.setOptions(data.getTypes());
    }

    @Override
    protected void addBasic() {
        super.addBasic();
        // Added after the base fields, so the record type appears after them in the basic section.
        add(types);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        // mark the records import type
        upload.setParameter("type", ImportType.RECORDS_IMPORT.name());
    }

    @Override
    protected void setReadOnlyFields() {
        super.setReadOnlyFields();
        // The record type can change only while the import is new; a persisted import keeps its
        // type.
        setReadOnly(types, (getModel().isPersistent()));
    }
}
