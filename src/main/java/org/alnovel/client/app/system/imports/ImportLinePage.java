/*
 * Shows the details of one imported line, looked up by the "id" page parameter through an
 * asynchronous RPC call. Nothing is built until the data arrives; initialize then sets the menu,
 * the heading and the form, and adds a save button only for editable lines. Saving sends the
 * form's model back, and a successful save reloads the whole page from the server by running
 * initializeComponents again. Until the first response arrives, form is null, so
 * resolveCurrentForm returns null in that window.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedLineData;
import org.alnovel.rpc.system.ImportRpcService;
import org.alnovel.utils.Submodule;

public class ImportLinePage extends Page {

    private ImportRpcService importService = ImportRpcService.get();
    private ImportLineForm form;
    private ActionButton saveButton;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.IMPORTS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        final Long id = parameters.getRequiredLong("id");
        importService.getImportedLineData(id, new RpcCallback<ImportedLineData>() {
            @Override
            public void onSuccess(final ImportedLineData data) {
                // The page content is built only here, once the response has arrived.
                initialize(data);
            }
        });
    }

    /**
     * Left empty because the heading depends on the import type, which is only known after the
     * data has loaded.
     */
    @Override
    protected void initializeHeading() {
        // Done in #initialize
    }

    private ClickHandler getSaveHandler() {
        return new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                // Disabled so that a second click cannot send another save while the request is
                // pending. It is enabled again only on failure, because a successful save rebuilds
                // the page with a new button.
                saveButton.setEnabled(false);
                importService.saveImportedLine(form.getModel(), new RpcCallback<Void>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        saveButton.setEnabled(true);
                        RpcCallback.super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(final Void result) {
                        // Reloads the line so that the page shows the state saved on the server,
                        // including whether it is still editable.
                        initializeComponents();
                        Navigation.skipFormModificationCheck();
                        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
                    }
                });
            }
        };
    }

    private void initialize(final ImportedLineData data) {
        setMenuTokenFromAnchor(ImportDetailsPage.menuPageAnchor(data.getImportType(), parameters));

        // Lines from user payment imports get their own heading key; every other import type uses
        // the general line heading.
        final boolean isUserPayments = data.getImportType() == ImportType.USER_PAYMENTS_IMPORT;

        setHeading(message(isUserPayments ? SystemKeys.Imports.HEADING_USER_PAYMENTS_LINE_DETAILS : SystemKeys.Imports.HEADING_LINE_DETAILS));

        // Removes the previous form and actions, which is needed because each successful save
        // calls this method again through initializeComponents.
        clear();
        form = new ImportLineForm(data.getDto(), data.isEditable());
        add(form);

        // The save button and its handler exist only for editable lines, so saveButton is set
        // whenever getSaveHandler's handler runs.
        if (data.isEditable()) {
            ActionPanel actions = new ActionPanel();
            saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
            saveButton.addClickHandler(getSaveHandler());
            actions.addRight(saveButton);
            add(actions);
        }
    }

}
