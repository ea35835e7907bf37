/*
 * License page that fetches the license asynchronously and then builds the license form with its
 * update actions. Online update disables its button and calls the license service. An offline
 * upload, offered only when the license allows it, sends the file to the license upload path. Both
 * paths end in one shared callback: on success it notifies the user and resets the page; on
 * failure it re-enables the online button and shows a server-offline message or the default error
 * handling.
 */
package org.alnovel.client.app.system.licensing;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.licensing.InstanceServerOfflineException;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.rpc.system.LicenseRpcService;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Submodule;

public class LicensePage extends Page {
    private LicenseRpcService licenseService = LicenseRpcService.get();
    /**
     * Stays null until the license response arrives, so resolveCurrentForm returns null before
     * then.
     */
    private LicenseForm form;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.LICENSING;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // All components are added only inside the callback, once the license is available.
        licenseService.getLicense(license -> initialize(license));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Licensing.HEADING));
    }

    private void initialize(LicenseVO license) {
        form = new LicenseForm(license);

        // The holder lets the callback reach the online-update button, which is created after the
        // callback.
        final MutableObject<ActionButton> onlineUpdate = new MutableObject<ActionButton>();

        final RpcCallback<Void> resetCallback = new RpcCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                // Re-enabled first so the user can retry, whatever the error was.
                onlineUpdate.get().setEnabled(true);
                try {
                    // Rethrowing the failure lets the catch clauses choose the handling by
                    // exception type.
                    throw caught;
                } catch (InstanceServerOfflineException e) {
                    Notification.error(message(GeneralKeys.Errors.LICENSE_SERVER_OFFLINE));
                } catch (Throwable e2) {
                    // Any other error goes to the interface's default failure handling.
                    RpcCallback.super.onFailure(e2);
                }
            }

            @Override
            public void onSuccess(Void result) {
                Notification.information(message(SystemKeys.Licensing.UPDATED));
                reset();
            }
        };
        if (license.isAllowOfflineUpdate()) {
            // Offline license update
            Upload upload = Upload.getButtonInstance("license/upload");
            upload.setText(message(SystemKeys.Licensing.OFFLINE_UPDATE));
            upload.setAutoUpload(true);
            // A completed upload is handled as a successful update, whatever result it carries.
            upload.addUploadCompleteHandler(result -> resetCallback.onSuccess(null));
            form.addAction(upload, ActionPanel.Position.LEFT);
        }

        ActionButton button = form.addAction(message(SystemKeys.Licensing.ONLINE_UPDATE), param -> {
            // Disabled so no second request starts while one is in progress; the shared callback
            // re-enables it on failure.
            onlineUpdate.get().setEnabled(false);
            licenseService.onlineUpdate(resetCallback);
        }, ActionPanel.Position.LEFT);
        // Filled only after addAction returns, which is before any click can run the handler
        // above.
        onlineUpdate.set(button);

        add(new FormContainer(form));
    }

}
