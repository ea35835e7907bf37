/*
 * Details page for a custom operation that shows its form and, once the operation is saved, tabs
 * for its fields and actions. If no scripts are available it shows an error and builds nothing
 * else. It takes no data parameters for new records and loads translations from four submodules
 * together.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomOperationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class CustomOperationDetailsPage extends DetailsPage<CustomOperationDTO, CustomOperationData, Void> {

    private CustomOperationRpcService customOperationService = CustomOperationRpcService.get();

    public CustomOperationDetailsPage() {
        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.OPERATIONS, UsersSubmodule.USERS, SystemSubmodule.FIELDS, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected CRUDRpcService<CustomOperationDTO, CustomOperationData, Void> getService() {
        // The raw cast adapts the operation service to the CRUD type that the base page expects.
        return (CRUDRpcService) customOperationService;
    }

    @Override
    protected void initialize() {
        // Returning here leaves the page without a form or tabs.
        if (CollectionHelper.isEmpty(data.getScripts())) {
            Notification.errorFull(message(SystemKeys.Operations.ERROR_NO_SCRIPTS));
            return;
        }

        CustomOperationForm form = new CustomOperationForm(data);
        initForm(form);

        // Both tabs look up their rows by the DTO's id, so they are only added after the operation
        // has been saved.
        if (data.getDto().isPersistent()) {
            addTab(message(SystemKeys.Operations.TAB_FIELDS), new CustomFieldsTab(data));

            // The actions tab also appears when actions already exist but the result type does not
            // support them, so those actions can still be seen.
            if (data.getDto().getResultType().supportActions() || !data.getActions().isEmpty()) {
                addTab(message(SystemKeys.Operations.TAB_ACTIONS), new ActionsTab(data));
            }
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Operations.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Operations.HEADING_NEW);
    }
}
