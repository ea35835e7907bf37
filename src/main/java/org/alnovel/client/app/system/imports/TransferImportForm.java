package org.alnovel.client.app.system.imports;

import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.TransferImportedFileData;

/**
 * Form for import data for transfers.
 */
public class TransferImportForm extends ImportForm {

    public TransferImportForm(final TransferImportedFileData data) {
        super(data);
    }

    @Override
    protected void appendUploadParameters() {
        // The base parameters are set first, so this "type" value is the one that is sent.
        super.appendUploadParameters();
        // mark the transfers import type
        upload.setParameter("type", ImportType.TRANSFERS_IMPORT.name());
    }
}
