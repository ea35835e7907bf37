/*
 * Uses the shared import form unchanged, except that uploads carry the general references import
 * type after the parent's serialized model.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.model.system.imports.GeneralReferenceImportedFileData;
import org.alnovel.model.system.imports.ImportType;

public class GeneralReferenceImportForm extends ImportForm {

    public GeneralReferenceImportForm(final GeneralReferenceImportedFileData data) {
        super(data);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        upload.setParameter("type", ImportType.GENERAL_REFERENCES_IMPORT.name());
    }

}
