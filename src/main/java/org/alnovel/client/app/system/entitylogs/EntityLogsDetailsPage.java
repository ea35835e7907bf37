/*
 * Shows a single property log entry. It reads the required "id" parameter, loads that entry
 * through the RPC service, and only on success builds the form and adds it to the page. Until the
 * callback arrives, form is null, so resolveCurrentForm returns null.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.system.EntityLogRpcService;
import org.alnovel.utils.Submodule;

public class EntityLogsDetailsPage extends Page {

    private EntityLogRpcService entityLogService = EntityLogRpcService.get();
    private EntityLogsForm form;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.ENTITY_LOGS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // This id is the one that EntityLogsResults puts into the DETAILS history token.
        Long id = getParameters().getRequiredLong("id");
        entityLogService.load(id, new RpcCallback<EntityPropertyLogVO>() {
            @Override
            public void onSuccess(final EntityPropertyLogVO result) {
                form = new EntityLogsForm(result);
                add(new FormContainer(form));
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.EntityLogs.HEADING_DETAILS));
    }
}
