/*
 * Shows one error log in detail: the "id" page parameter is sent to the error log RPC service, and
 * the form is built and added only when the loaded entry comes back. Until that callback runs,
 * form is null, so resolveCurrentForm returns null.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.rpc.messaging.ErrorLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page that displays the details of an error log
 */
public class ErrorLogDetailsPage extends Page {

    private ErrorLogRpcService errorLogService = ErrorLogRpcService.get();
    private ErrorLogForm form;

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ERROR_LOGS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // The id comes from the history token that ErrorLogResults builds with the "id" key when a
        // row is selected.
        final Long id = parameters.getRequiredLong("id");
        // The form is created inside the callback because the entry it needs only exists once the
        // asynchronous load returns.
        errorLogService.load(id, (final ErrorLogDetailedVO entry) -> {
            form = new ErrorLogForm(entry);
            add(form);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MessagingKeys.ErrorLogs.HEADING_DETAILS));
    }
}
