/*
 * Lists imported files in a removable table with property columns for type, creation date,
 * description and status, plus two per-row icon columns. The error icon shows only when a file has
 * validation or import errors, and the import icon shows only when its status is READY. Selecting
 * a row pushes the details anchor with the file id; the import icon pushes the same anchor with a
 * "lines" token and the id as a parameter. The error icon opens a modal popup that is built on
 * first use and reused after that, with its message text refreshed on each call.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.ImportedFileVO;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;

/**
 * Shows the results of data import task.
 */
public class ImportsResults extends DataTableWithRemove<ImportedFileVO> {
    private PropertyColumn<ImportedFileVO> creationDate;
    private PropertyColumn<ImportedFileVO> type;
    private PropertyColumn<ImportedFileVO> description;
    private PropertyColumn<ImportedFileVO> status;
    private IconColumn<ImportedFileVO> importData;
    private IconColumn<ImportedFileVO> errors;
    /**
     * Null until the first showErrorsPopup call, which creates it together with messages.
     */
    private ContainerPopup popup;
    /**
     * The label inside popup whose HTML is replaced each time the popup is shown.
     */
    private HTML messages;

    public ImportsResults() {
        setRecordSelectedListener(record -> Navigation.push(ImportsPageAnchor.DETAILS, "id", record.getId()));

        type = new PropertyColumn<ImportedFileVO>(SystemKeys.Imports.IMPORT_TYPE, ImportedFileVO.IMPORT_TYPE);
        addColumn(type);

        creationDate = new PropertyColumn<ImportedFileVO>(SystemKeys.Imports.CREATION_DATE, ImportedFileVO.CREATION_DATE);
        addColumn(creationDate);

        description = new PropertyColumn<ImportedFileVO>(GeneralKeys.Ui.DESCRIPTION, ImportedFileVO.DESCRIPTION);
        addColumn(description);

        status = new PropertyColumn<ImportedFileVO>(SystemKeys.Imports.IMPORT_FILE_STATUS, ImportedFileVO.STATUS);
        addColumn(status);

        // Null counts are treated as 0, so validation null and import 2 gives a sum of 2 and the
        // icon appears; only a total of 0 hides it.
        errors = new IconColumn<ImportedFileVO>(Icon.ERROR, null, message(SystemKeys.Imports.VIEW_ERRORS)) {
            @Override
            public boolean isWidgetVisible(final ImportedFileVO record, final int index, final boolean last) {
                final int validationErrors = ObjectHelper.defaultValue(record.getValidationErrors(), 0);
                final int importErrors = ObjectHelper.defaultValue(record.getImportErrors(), 0);
                if (validationErrors + importErrors > 0) {
                    return true;
                }
                return false;
            }
        };
        errors.addRecordSelectedListener(record -> showErrorsPopup(record));
        addColumn(errors);

        // Visible only for READY files, so other statuses offer no import action on their row.
        importData = new IconColumn<ImportedFileVO>(Icon.IMPORT_DATA, null, message(SystemKeys.Imports.IMPORT)) {
            @Override
            public boolean isWidgetVisible(final ImportedFileVO record, final int index, final boolean last) {
                if (record.getStatus() == ImportedFileStatus.READY) {
                    return true;
                }
                return false;
            }
        };
        importData.addRecordSelectedListener(record -> {
            Parameters params = new Parameters();
            params.setLong("id", record.getId());
            // The row listener passes only the id, but this also passes "lines" to Pages.token,
            // with the id carried in a Parameters object.
            Navigation.push(Pages.token(ImportsPageAnchor.DETAILS, "lines", params));
        });
        addColumn(importData);
    }

    /**
     * Toggles only the type column; the search page hides it in payment searches, where every row
     * has the same type.
     */
    public void setImportTypeVisible(final boolean importType) {
        type.setVisible(importType);
    }

    @Override
    protected boolean isRemoveVisible(final ImportedFileVO item, final int index, final boolean last) {
        if (item.isPermanent()) {
            // Cannot remove permanent imported files
            return false;
        }

        // Permanent files are handled above; any other file can be removed unless it is in
        // IMPORTING, READING_CSV or READING_ZIP.
        return !ObjectHelper.isOneOf(item.getStatus(), ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV, ImportedFileStatus.READING_ZIP);
    }

    private void showErrorsPopup(final ImportedFileVO file) {
        // The popup and its label are built together once, so later calls only update the text and
        // show it again.
        if (popup == null) {
            messages = new HTML();
            popup = new ContainerPopup();
            popup.setModal(true);
            popup.add(messages);
            popup.setMinWidth(300);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.setHeading(message(SystemKeys.Imports.ERROR_MESSAGES));
            // Close hides the popup instead of discarding it, so the next call can show the same
            // instance.
            popup.addAction(message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.RIGHT);
        }

        // Null counts become 0 here as well, matching the check that shows the error icon.
        final int validationErrors = ObjectHelper.defaultValue(file.getValidationErrors(), 0);
        final int importErrors = ObjectHelper.defaultValue(file.getImportErrors(), 0);

        // Both counts are arguments to the ERRORS message, formatted with NEW_LINE_TO_BR before
        // being set as HTML.
        messages.setHTML(Translation.message(MessageFormat.NEW_LINE_TO_BR, SystemKeys.Imports.ERRORS, validationErrors, importErrors));
        popup.setVisible(true);
    }
}
