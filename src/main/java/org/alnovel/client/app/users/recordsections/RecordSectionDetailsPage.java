/*
 * Details page for creating or editing a record section. Loading and saving go through the section
 * service returned by getService. For a new section, the owning record type is built from the
 * required "recordTypeId" page parameter and passed as the data params. The form is built from the
 * loaded data in initialize.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordSectionRpcService;
import org.alnovel.utils.Submodule;

public class RecordSectionDetailsPage extends DetailsPage<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    private RecordSectionRpcService recordSectionService = RecordSectionRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.RECORD_SECTIONS;
    }

    @Override
    protected RecordTypeVO getDataParamsForNew() {
        // A new section must belong to a type, so the id is required; RecordSectionsTab supplies
        // it when it pushes its New action.
        return new RecordTypeVO(parameters.getRequiredLong("recordTypeId"));
    }

    @Override
    protected CRUDRpcService<RecordSectionDTO, RecordSectionData, RecordTypeVO> getService() {
        return recordSectionService;
    }

    @Override
    protected void initialize() {
        RecordSectionForm form = new RecordSectionForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.RecordSections.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.RecordSections.HEADING_NEW);
    }

}
