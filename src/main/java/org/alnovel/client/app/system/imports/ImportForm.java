/*
 * Base form for one file import, built in two steps. The constructor creates and binds every field
 * and button; initializeComponents then adds them in order and sets their visibility from the
 * import's status. Subclasses extend addBasic, appendUploadParameters and setReadOnlyFields to add
 * their own fields, upload parameters and read-only rules. Uploading puts the serialized model
 * into the request and shows an uploading notice, which the finish event hides again. The owning
 * page attaches the click and upload-complete handlers and pushes progress values into the
 * progress bar.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LoadingInformation;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.ProgressBar;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base form used for all file imports
 */
public abstract class ImportForm extends DTOForm<ImportedFileDTO, ImportedFileData> {
    /**
     * Shown only for new imports; appendUploadParameters fills its parameters just before the file
     * is sent.
     */
    protected UploadField upload;
    /**
     * Added to the action panel lazily, the first time setUploadInfoVisible runs.
     */
    protected LoadingInformation uploadInfo;
    protected TextAreaField description;
    protected LabelField status;
    protected LabelField errorMessage;
    protected LabelField fileName;
    protected LabelField creationDate;
    protected LabelField processingDate;
    protected LabelField validationErrors;
    protected LabelField validationSuccess;
    protected LabelField skipped;
    protected LabelField importErrors;
    protected LabelField importSuccess;
    protected ProgressBar progressBar;
    protected WidgetField progressField;
    protected ProfileLinkField by;
    protected TableFlowPanel.Section validationSection;
    protected TableFlowPanel.Section importSection;
    private ActionButton abortButton;
    private ActionButton importValidResults;

    public ImportForm(ImportedFileData data) {
        super(data);

        // Warns when the server reported ignored fields for this file.
        if ((!StringHelper.isBlank(data.getDto().getIgnoredFields()))) {
            Notification.warning(message(SystemKeys.Imports.IGNORED_FIELDS, data.getDto()
                    .getIgnoredFields()));
        }

        status = new LabelField(message(SystemKeys.Imports.IMPORT_FILE_STATUS));
        bind(ImportedFileDTO.STATUS, status);

        // Starts at 0 when the data carries no progress.
        Double progress = (data.getProgress() != null) ? data.getProgress().getProgress() : 0D;
        progressBar = new ProgressBar(progress);
        progressField = new WidgetField(message(SystemKeys.Imports.PROGRESS), progressBar);
        errorMessage = bind(ImportedFileDTO.ERROR_MESSAGE, new LabelField(message(SystemKeys.Imports.ERROR_MESSAGES)));
        creationDate = bind(ImportedFileDTO.CREATION_DATE, new LabelField(message(SystemKeys.Imports.CREATION_DATE)));
        processingDate = bind(ImportedFileDTO.PROCESSING_DATE, new LabelField(message(SystemKeys.Imports.PROCESSING_DATE)));
        by = bind(ImportedFileDTO.BY, new ProfileLinkField(message(SystemKeys.Imports.BY)));
        description = bind(ImportedFileDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));
        uploadInfo = new LoadingInformation(message(SystemKeys.Imports.UPLOADING_FILE));
        upload = new UploadField(message(SystemKeys.Imports.FILE), "import");
        upload.setText(message(SystemKeys.Imports.UPLOAD_FILE));
        // Auto upload is off, so the file is sent only when upload() is called.
        upload.setAutoUpload(false);
        // Hides the uploading notice once the upload finishes.
        upload.addFinishHandler(event -> setUploadInfoVisible(false));
        fileName = bind(ImportedFileDTO.FILE_NAME, new LabelField(message(SystemKeys.Imports.FILE)));
        validationErrors = bind(ImportedFileDTO.VALIDATION_ERRORS, new LabelField(message(SystemKeys.Imports.VALIDATION_ERRORS)));
        validationSuccess = bind(ImportedFileDTO.VALIDATION_SUCCESSES, new LabelField(message(SystemKeys.Imports.VALIDATION_SUCCESS)));
        skipped = bind(ImportedFileDTO.SKIPPED, new LabelField(message(SystemKeys.Imports.SKIPPED)));
        importErrors = bind(ImportedFileDTO.IMPORT_ERRORS, new LabelField(message(SystemKeys.Imports.IMPORT_ERRORS)));
        importSuccess = bind(ImportedFileDTO.IMPORT_SUCCESSES, new LabelField(message(SystemKeys.Imports.IMPORT_SUCCESS)));

        abortButton = new ActionButton(message(SystemKeys.Imports.ABORT));
        importValidResults = new ActionButton(message(SystemKeys.Imports.IMPORT_READY_RESULTS));

        // Runs after the statistic labels are created, because it reads their values and appends
        // text to them.
        setStatisticsStatus();
    }

    public void addAbortClickHandler(ClickHandler clickHandler) {
        abortButton.addClickHandler(clickHandler);
    }

    public void addImportValidResultsClickHandler(ClickHandler clickHandler) {
        importValidResults.addClickHandler(clickHandler);
    }

    public HandlerRegistration addUploadCompleteHandler(Upload.UploadCompleteHandler handler) {
        return upload.addUploadCompleteHandler(handler);
    }

    public LabelField getStatus() {
        return status;
    }

    public UploadField getUploadField() {
        return upload;
    }

    /**
     * Replaces the bar's value rather than adding to it; the page passes the latest polled
     * fraction.
     */
    public void incrementProgress(final Double progress) {
        progressBar.setValue(progress);
    }

    public void initializeComponents() {
        // The section methods must run before showFields, which sets the visibility of
        // validationSection and importSection and would fail on null sections.
        addBasic();
        addValidation();
        addImport();
        // The import-valid-results button goes on the left; the abort button uses the default
        // position.
        addAction(importValidResults, ActionPanel.Position.LEFT);
        addAction(abortButton);
        setReadOnlyFields();
        showFields();
    }

    /**
     * Shows or hides the upload information
     */
    public void setUploadInfoVisible(boolean visible) {
        // The membership check stops repeated calls from adding the notice twice.
        if (!getActionPanel().contains(uploadInfo)) {
            addAction(uploadInfo);
        }
        uploadInfo.setVisible(visible);
    }

    /**
     * Uploads the selected file
     */
    public void upload() {
        // Parameters are set first so the request carries the model JSON and, in subclasses, the
        // import type.
        appendUploadParameters();

        setUploadInfoVisible(true);
        upload.upload();
    }

    /**
     * Adds the basic fields: status, progress, dates, upload control or file
     * name and description
     */
    protected void addBasic() {
        add(status);

        // The progress field is added only while the import is reading or importing.
        if (ObjectHelper.isOneOf(getModel().getStatus(), ImportedFileStatus.READING_CSV,
                ImportedFileStatus.READING_ZIP,
                ImportedFileStatus.IMPORTING)) {
            add(progressField);
        }

        add(errorMessage);

        add(creationDate);

        add(processingDate);

        add(by);

        add(upload);
        add(fileName);
        add(description);
    }

    /**
     * Add all import fields section
     */
    protected void addImport() {
        importSection = startSection(message(SystemKeys.Imports.IMPORT_SECTION));

        add(importErrors);
        add(importSuccess);
    }

    /**
     * Add all validation fields section
     */
    protected void addValidation() {
        validationSection = startSection(message(SystemKeys.Imports.VALIDATION_SECTION));

        add(validationErrors);
        add(validationSuccess);
        add(skipped);
    }

    protected void appendUploadParameters() {
        // Subclasses call this first and then add their own parameters, such as the import type.
        upload.setParameter("importedFileJSON", JsonHandler.toJson(getModel()));
    }

    /**
     * No fields are read-only by default; subclasses override this to lock their own fields.
     */
    protected void setReadOnlyFields() {
    }

    /**
     * Set the statistics status value
     */
    protected void setStatisticsStatus() {
        ImportedFileStatus importStatus = getModel().getStatus();

        // Only the phase in progress gets the note: reading marks the validation counts, and
        // importing marks the import counts.
        boolean reading = importStatus == ImportedFileStatus.READING_CSV || importStatus == ImportedFileStatus.READING_ZIP;
        boolean importing = importStatus == ImportedFileStatus.IMPORTING;

        if (reading) {
            String text = message(SystemKeys.Imports.VALIDATION_IN_PROGRESS);
            // For example, a value of "3" becomes "3", a space, then the in-progress message.
            updateStatisticValue(validationErrors, text);
            updateStatisticValue(validationSuccess, text);
        } else if (importing) {
            String text = message(SystemKeys.Imports.IMPORT_IN_PROGRESS);
            updateStatisticValue(importErrors, text);
            updateStatisticValue(importSuccess, text);
        }
    }

    /**
     * Hides unnecessary fields
     */
    protected void showFields() {
        ImportedFileStatus importStatus = getModel().getStatus();

        boolean hasErrors = getModel().getErrorMessage() != null;
        boolean persistent = getModel().isPersistent();
        boolean imported = importStatus != null && importStatus == ImportedFileStatus.IMPORTED;
        // Relies on the declaration order of ImportedFileStatus: any status declared at or after
        // IMPORTING shows the import section, and any at or after READING_CSV shows the validation
        // section.
        boolean showImportSection = importStatus != null && importStatus.ordinal() >= ImportedFileStatus.IMPORTING.ordinal();
        boolean showValidationSection = importStatus != null && importStatus.ordinal() >= ImportedFileStatus.READING_CSV.ordinal();
        boolean showAbortButton = ObjectHelper.isOneOf(getModel().getStatus(), ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV,
                ImportedFileStatus.READING_ZIP);

        // A new import shows the upload field and description; a saved one shows the status,
        // creation date, by link and file name instead, and the processing date only once it is
        // IMPORTED.
        setVisible(status, persistent);
        setVisible(errorMessage, hasErrors);
        setVisible(creationDate, persistent);
        setVisible(processingDate, imported);
        setVisible(by, persistent);
        setVisible(description, true);
        setVisible(upload, !persistent);
        setVisible(fileName, persistent);
        setVisible(uploadInfo, false);
        // Visible for any saved import, and for new data in a running status.
        setVisible(progressBar, persistent || Arrays.asList(ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV,
                ImportedFileStatus.READING_ZIP).contains(importStatus));

        validationSection.setVisible(showValidationSection);
        setVisible(validationErrors, showValidationSection);
        setVisible(validationSuccess, showValidationSection);
        setVisible(skipped, showValidationSection);

        importSection.setVisible(showImportSection);
        setVisible(importErrors, showImportSection);
        setVisible(importSuccess, showImportSection);

        abortButton.setVisible(showAbortButton);

        // Importing the valid results is offered only while the status is READY.
        importValidResults.setVisible(importStatus == ImportedFileStatus.READY);
    }

    private void updateStatisticValue(LabelField field, String value) {
        String newValue = new StringBuilder(String.valueOf(field.getValue())).append(" ").append(value).toString();
        field.setValue(newValue);
    }
}
