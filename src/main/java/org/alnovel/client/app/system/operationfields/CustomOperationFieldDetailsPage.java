/*
 * Details page for a custom field that belongs to a custom operation. It fills in the
 * operation-specific parts of BaseCustomFieldDetailsPage: the field RPC service, the possible
 * value and category services, their OperationFieldsPageAnchor targets, and the form class. A new
 * field is tied to the operation whose id comes from the required customOperationId page
 * parameter.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.CustomOperationFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.CustomOperationFieldPossibleValueRpcService;
import org.alnovel.rpc.system.CustomOperationFieldRpcService;
import org.alnovel.utils.Submodule;

public class CustomOperationFieldDetailsPage extends BaseCustomFieldDetailsPage<CustomOperationFieldDTO, CustomOperationFieldData, CustomOperationVO, CustomOperationFieldForm> {

    /**
     * The field service is fetched once per page and returned by getService. The possible value
     * and category services are fetched with get() on each call instead.
     */
    private CustomOperationFieldRpcService customOperationFieldRpcService = CustomOperationFieldRpcService.get();

    @Override
    public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
        return OperationFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
        return CustomOperationFieldPossibleValueCategoryRpcService.get();
    }

    @Override
    public PageAnchor<?> getPossibleValueDetailsAnchor() {
        return OperationFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
    }

    @Override
    public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
        return CustomOperationFieldPossibleValueRpcService.get();
    }

    @Override
    public CustomOperationFieldRpcService getService() {
        return customOperationFieldRpcService;
    }

    @Override
    public Submodule requiredTranslation() {
        // Translations come from the FIELDS submodule, while the anchors for these pages report
        // OPERATION_FIELDS.
        return SystemSubmodule.FIELDS;
    }

    @Override
    protected CustomOperationFieldForm createForm(final CustomOperationFieldData data) {
        return new CustomOperationFieldForm(data);
    }

    @Override
    protected CustomOperationVO getDataParamsForNew() {
        // Creating a new field needs customOperationId among the page parameters. That id is
        // wrapped in a CustomOperationVO as the data parameter for the new field.
        return new CustomOperationVO(getParameters().getRequiredLong("customOperationId"));
    }
}
