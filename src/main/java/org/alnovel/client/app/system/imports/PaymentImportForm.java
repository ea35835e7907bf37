/*
 * Payment import form that keeps ImportForm's behaviour and only tags each upload with the
 * PAYMENTS_IMPORT name as its "type" parameter.
 */
package org.alnovel.client.app.system.imports;

import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.PaymentImportedFileData;

/**
 * Form for importing payments.
 */
public class PaymentImportForm extends ImportForm {

    public PaymentImportForm(final PaymentImportedFileData data) {
        super(data);
    }

    @Override
    protected void appendUploadParameters() {
        // The base parameters are set first, and then the type is added.
        super.appendUploadParameters();
        // mark the payments import type
        upload.setParameter("type", ImportType.PAYMENTS_IMPORT.name());
    }
}
