/*
 * Shows one imported line, loaded asynchronously by the required "id" parameter, and builds the
 * line form only when the data arrives. If the line is editable, a save button sends the edited
 * model to the service. On success the page loads the line again, skips the unsaved-changes check
 * and shows a saved notice.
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
import org.alnovel.model.system.imports.ImportedLineData;
import org.alnovel.rpc.system.ImportRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page for a single imported line
 */
public class ImportLineDetailsPage extends Page {
    private ImportRpcService importService;
    private ImportLineForm form;
    /**
     * Created only for editable lines; it stays null otherwise.
     */
    private ActionButton saveButton;

    public ImportLineDetailsPage() {
        importService = ImportRpcService.get();
    }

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
        Long id = parameters.getRequiredLong("id");
        // The page stays empty until the line data comes back; a failure falls to the callback's
        // default handling.
        importService.getImportedLineData(id, new RpcCallback<ImportedLineData>() {
            @Override
            public void onSuccess(ImportedLineData result) {
                initialize(result);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.Imports.HEADING_LINE_DETAILS));
    }

    private ClickHandler getSaveHandler() {
        return new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // Disabled during the request to prevent double saves; only a failure re-enables
                // it, because a success rebuilds the page with a new button.
                saveButton.setEnabled(false);
                importService.saveImportedLine(form.getModel(), new RpcCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        saveButton.setEnabled(true);
                        RpcCallback.super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Loads the line again so the form shows the saved state, and marks the
                        // change as not needing the modification check.
                        initializeComponents();
                        Navigation.skipFormModificationCheck();
                        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
                    }
                });
            }
        };
    }

    private void initialize(ImportedLineData data) {
        // Clears the page first so a reload after saving replaces the old form instead of adding a
        // second one.
        clear();

        form = new ImportLineForm(data.getDto(), data.isEditable());
        add(form);

        if (data.isEditable()) {
            ActionPanel actions = new ActionPanel();
            saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
            saveButton.addClickHandler(getSaveHandler());
            actions.addRight(saveButton);
            add(actions);
        }
    }
}
