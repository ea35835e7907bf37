/*
 * Adapts the generic custom field details page to custom fields that belong to a record type. The
 * base page drives the editing flow. These overrides supply the record field RPC services, the
 * anchors used to open possible value and possible value category details, the form to render and
 * the translations to load. A new field gets its owning record type from the recordTypeId page
 * parameter, so any navigation that creates a field on this page has to pass that parameter.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.RecordCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.RecordCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.RecordCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class RecordCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO, RecordCustomFieldForm> {

    /**
     * Obtained once when the page is constructed, and returned by every call to getService.
     */
    private RecordCustomFieldRpcService recordCustomFieldRpcService = RecordCustomFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return RecordFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return RecordCustomFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return RecordFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return RecordCustomFieldPossibleValueRpcService.get();
    }

    @Override
    public RecordCustomFieldRpcService getService() {
        return recordCustomFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Combines the generic fields submodule with the record fields submodule, so keys from
        // either one can be resolved on this page.
        return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.RECORD_FIELDS);
    }

    @Override
    protected RecordCustomFieldForm createForm(final RecordCustomFieldData data) {
        return new RecordCustomFieldForm(data);
    }

    @Override
    protected RecordTypeVO getDataParamsForNew() {
        // A new field is attached to the record type whose id arrives as recordTypeId.
        // RecordCustomFieldsTab pushes exactly this parameter when its New action opens the
        // details page.
        return new RecordTypeVO(parameters.getLong("recordTypeId"));
    }
}
