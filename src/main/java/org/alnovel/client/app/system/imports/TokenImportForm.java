package org.alnovel.client.app.system.imports;

import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.TokenImportedFileData;

/**
 * Form for import data into tokens.
 */
public class TokenImportForm extends ImportForm {

    public TokenImportForm(final TokenImportedFileData data) {
        super(data);
    }

    @Override
    protected void appendUploadParameters() {
        // The base parameters are set first, so this "type" value is the one that is sent.
        super.appendUploadParameters();
        // mark the tokens import type
        upload.setParameter("type", ImportType.TOKENS_IMPORT.name());
    }
}
