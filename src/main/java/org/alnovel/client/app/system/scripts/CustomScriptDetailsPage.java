/*
 * Creates or edits a custom script through the script CRUD RPC service and shows it in a
 * plain-styled form. A new script takes its type from the required "type" page parameter. For a
 * stored script, the form gets a left-side action that downloads the script code as a zip for
 * debugging. As soon as any function code is edited, that action is disabled and given a title
 * explaining why.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.CustomScriptRpcService;
import org.alnovel.utils.Submodule;

public class CustomScriptDetailsPage
        extends
        DetailsPage<CustomScriptDTO, CustomScriptData, ScriptType> {
    private CustomScriptRpcService customScriptRpcService = CustomScriptRpcService.get();

    public CustomScriptDetailsPage() {
        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
    }

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.SCRIPTS;
    }

    @Override
    protected ScriptType getDataParamsForNew() {
        return parameters.getRequiredEnum("type", ScriptType.class);
    }

    @Override
    protected CRUDRpcService<CustomScriptDTO, CustomScriptData, ScriptType> getService() {
        return customScriptRpcService;
    }

    @Override
    protected void initialize() {
        CustomScriptForm form = new CustomScriptForm(data);
        // The download URL contains the script id, so the action is offered only once the DTO is
        // persistent.
        if (data.getDto().isPersistent()) {
            ActionButton getCode = form.addAction(message(SystemKeys.Scripts.GET_CODE_FOR_DEBUG), script -> {
                // The URL is built from the action's script argument. For example, id 12 and name
                // "report" give "customScripts/codeForDebug/12/report.zip".
                String url = "customScripts/codeForDebug/" + script.getId() + "/" + script.getName() + ".zip";
                ContentHelper.download(url);
            }, ActionPanel.Position.LEFT);
            // This page never enables the button again, so it stays disabled for the rest of the
            // page's life after the first code change.
            form.setOnCodeChange(() -> {
                getCode.setEnabled(false);
                getCode.setTitle(message(SystemKeys.Scripts.GET_CODE_FOR_DEBUG_DISABLED));
            });
        }
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Scripts.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Scripts.HEADING_NEW);
    }
}
