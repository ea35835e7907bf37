/*
 * Builds the page that creates or edits a single record type through the record type RPC service.
 * For a new record type, the nature comes from the required "nature" parameter. The DTO in the
 * loaded data then picks the form: a user record type DTO gets the user form, and any other DTO
 * gets the system form. The custom fields and sections tabs are added only once the record type is
 * persistent, so a record type that is still being created shows only its form.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.users.recordfields.RecordCustomFieldsTab;
import org.alnovel.client.app.users.recordsections.RecordSectionsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys.RecordTypes;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordTypeRpcService;
import org.alnovel.utils.Submodule;

public class RecordTypeDetailsPage extends DetailsPage<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Obtained once per page, and getService returns this same instance for every load and save.
     */
    private RecordTypeRpcService recordTypeService = RecordTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.RECORD_TYPES, UsersSubmodule.RECORD_FIELDS,
                UsersSubmodule.RECORD_SECTIONS);
    }

    @Override
    protected RecordTypeNature getDataParamsForNew() {
        // This is the parameter that each New action on the list page pushes, so opening the
        // details anchor from there carries the chosen nature.
        return parameters.getRequiredEnum("nature", RecordTypeNature.class);
    }

    @Override
    protected CRUDRpcService<RecordTypeDTO, RecordTypeData, RecordTypeNature> getService() {
        return recordTypeService;
    }

    @Override
    protected void initialize() {
        RecordTypeDTO recordType = data.getDto();
        RecordTypeForm form;
        // The concrete DTO type, not the nature parameter, decides the form, so editing a saved
        // record type picks the right form without any parameter.
        if (recordType instanceof UserRecordTypeDTO) {
            form = new UserRecordTypeForm(data);
        } else {
            form = new SystemRecordTypeForm(data);
        }
        initForm(form);
        // Both tabs are built from the same data as the form, and they appear only after the
        // record type has been saved.
        if (recordType.isPersistent()) {
            addTab(message(RecordTypes.FIELDS), new RecordCustomFieldsTab(data));
            addTab(message(RecordTypes.SECTIONS), new RecordSectionsTab(data));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(RecordTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(RecordTypes.HEADING_NEW);
    }

}
