/*
 * Defines the form for record types whose DTO is not a user record type, which adds nothing to the
 * shared fields.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.model.users.recordtypes.RecordTypeData;

public class SystemRecordTypeForm extends RecordTypeForm {

    public SystemRecordTypeForm(RecordTypeData data) {
        super(data);
    }

}
