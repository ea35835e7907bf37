/*
 * Details page for one action that links an owner custom operation to another operation run as its
 * action. For a new action, both operation ids are read from the navigation parameters. The form
 * holds the parameter mappings apart from the DTO, and save copies them in before the base save
 * runs.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.rpc.system.CustomOperationActionRpcService;
import org.alnovel.utils.Submodule;

public class CustomOperationActionDetailsPage extends
        DetailsPage<CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams> {

    private CustomOperationActionRpcService customOperationActionService = CustomOperationActionRpcService.get();
    private CustomOperationActionForm form;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.OPERATIONS;
    }

    @Override
    protected CustomOperationActionDataParams getDataParamsForNew() {
        CustomOperationActionDataParams p = new CustomOperationActionDataParams();
        // Both ids are required. ActionsTab sets them under these exact keys when a menu entry is
        // picked.
        p.setOwnerOperation(new CustomOperationVO(getParameters().getRequiredLong("customOperationId")));
        p.setActionOperation(new CustomOperationVO(getParameters().getRequiredLong("actionCustomOperationId")));
        return p;
    }

    @Override
    protected CustomOperationActionRpcService getService() {
        return customOperationActionService;
    }

    @Override
    protected void initialize() {
        // The form is built once from the loaded data and kept so that save can read its mappings.
        form = new CustomOperationActionForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Operations.ACTIONS_HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Operations.ACTIONS_HEADING_NEW);
    }

    @Override
    protected void save() {
        // Mapping changes live only in the form's map, so without this copy the checkbox edits
        // would never reach the saved DTO.
        data.getDto().setParameters(form.getActionParameters());
        super.save();
    }

}
