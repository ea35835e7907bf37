/*
 * Shows a single file import: either a form to upload a new file, or the details of an existing
 * import, with a form subclass chosen by the runtime type of the loaded data. For a new import,
 * saving sends the file through the form's upload, and the upload-complete handler passes the
 * returned id to the page's save callback. For an existing import, saving only stores the
 * description. While an import is reading or importing, a repeating timer polls the service for
 * progress, moves the progress bar and reloads the page once progress reaches 1 or the status
 * changes. Buttons on the form abort a running import or start importing the valid lines.
 */
package org.alnovel.client.app.system.imports;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Timer;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.imports.AdImportedFileData;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileData;
import org.alnovel.model.system.imports.ImportProgressVO;
import org.alnovel.model.system.imports.ImportSearchContext;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.PaymentImportedFileData;
import org.alnovel.model.system.imports.RecordImportedFileData;
import org.alnovel.model.system.imports.TokenImportedFileData;
import org.alnovel.model.system.imports.TransferImportedFileData;
import org.alnovel.model.system.imports.UserImportedFileData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.system.ImportRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to show the import details
 */
public class ImportDetailsPage extends DetailsPage<ImportedFileDTO, ImportedFileData, ImportType> {

    public final static String IMPORT_LINES_TAB = "lines";

    /**
     * Static, so every instance shares it; initialize clears it, and while it is true, selecting
     * the default tab reloads the page.
     */
    public static boolean update;

    private ImportRpcService importService;
    private ImportForm form;
    /**
     * Created only for a saved import in a running status; onRemove cancels it so polling stops
     * when the page goes away.
     */
    private Timer progressTimer;

    public ImportDetailsPage() {
        importService = ImportRpcService.get();
    }

    /**
     * Returns the anchor whose menu entry is selected on the pages of an import of the given type:
     * the search that lists that type. User payment imports of another user, given by the "userId"
     * parameter, follow that user's profile.
     */
    public static PageAnchor<?> menuPageAnchor(final ImportType type, final Parameters parameters) {
        // For payment imports, missing parameters, a missing userId or the logged user's own id
        // select the own payment search; any other id selects the other user's payment search.
        if (ImportSearchContext.USER_PAYMENTS.getImportTypes().contains(type)) {
            final Long userId = parameters == null ? null : parameters.getLong("userId");
            final boolean own = userId == null || userId.equals(LoggedUser.getUserId());
            return (own ? ImportsPageAnchor.MY_PAYMENT_SEARCH : ImportsPageAnchor.USER_PAYMENT_SEARCH).menuPageAnchor();
        }
        // All other types use the general import search, unless they belong to the banking
        // context.
        final boolean banking = ImportSearchContext.BANKING.getImportTypes().contains(type);
        return (banking ? ImportsPageAnchor.PAYMENT_SEARCH : ImportsPageAnchor.SEARCH).menuPageAnchor();
    }

    @Override
    public void onRemove() {
        // Null when no polling was started.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(SystemSubmodule.IMPORTS);
    }

    @Override
    protected ImportType getDataParamsForNew() {
        // A new import takes its type from the required "type" page parameter.
        return parameters.getRequiredEnum("type", ImportType.class);
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected CRUDRpcService<ImportedFileDTO, ImportedFileData, ImportType> getService() {
        // The raw cast lets the import service serve as the generic CRUD service the base page
        // expects.
        return (CRUDRpcService) importService;
    }

    @Override
    protected void initialize() {
        // Cleared on every initialize so a pending reload request is not repeated after this
        // rebuild.
        update = false;

        // The first matching instanceof wins, so the order matters only if one data class extends
        // another; any unknown data type fails at once.
        if (data instanceof UserImportedFileData) {
            form = new UserImportForm((UserImportedFileData) data);
        } else if (data instanceof AdImportedFileData) {
            form = new AdImportForm((AdImportedFileData) data);
        } else if (data instanceof RecordImportedFileData) {
            form = new RecordImportForm((RecordImportedFileData) data);
        } else if (data instanceof GeneralReferenceImportedFileData) {
            form = new GeneralReferenceImportForm((GeneralReferenceImportedFileData) data);
        } else if (data instanceof TransferImportedFileData) {
            form = new TransferImportForm((TransferImportedFileData) data);
        } else if (data instanceof PaymentImportedFileData) {
            form = new PaymentImportForm((PaymentImportedFileData) data);
        } else if (data instanceof TokenImportedFileData) {
            form = new TokenImportForm((TokenImportedFileData) data);
        } else {
            throw new IllegalStateException("No form available for the given data type");
        }

        // On success the id read from the JSON response goes to the base page's save callback,
        // just as a direct save would; on failure the uploading notice is hidden before the
        // default failure handling.
        form.addUploadCompleteHandler(Upload.UploadCompleteHandler.get(
                result -> saveCallback.onSuccess(JsonHandler.getId(result)),
                caught -> {
                    form.setUploadInfoVisible(false);
                    Upload.UploadCompleteHandler.defaultFailureAction(caught);
                }));

        form.addAbortClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // The button is disabled and relabelled at once to block repeated abort requests;
                // the silent callback discards the reply.
                ActionButton abortButton = (ActionButton) event.getSource();
                abortButton.setEnabled(false);
                abortButton.setText(message(SystemKeys.Imports.ABORTING));
                importService.abort(getModel().getId(), SilentAsyncCallback.instance());
            }
        });

        form.addImportValidResultsClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                final ActionButton importValidResults = (ActionButton) event.getSource();

                // The button stays disabled while the request runs. A failure reports the error
                // and restores the label; a success reloads the page to show the new status.
                importValidResults.setEnabled(false);
                importValidResults.setText(message(SystemKeys.Imports.IMPORT_FILE_STATUS_IMPORTING));

                importService.process(getModel().getId(), new RpcCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        RpcConfig.handleError(caught);

                        importValidResults.setEnabled(true);
                        importValidResults.setText(message(SystemKeys.Imports.IMPORT_READY_RESULTS));
                    }

                    @Override
                    public void onSuccess(Void result) {
                        reload();
                    }
                });
            }
        });

        // Lays out the fields and buttons, then hands the form to the base page.
        form.initializeComponents();
        initForm(form);

        // Imported lines exist only for a saved import, so a new upload gets no lines tab.
        if (getModel().isPersistent()) {
            addTab(message(SystemKeys.Imports.IMPORT_LINES), new ImportLinesSearchTab(data));
        }

        // Starts polling only for a saved import that is still reading or importing.
        createProgressTimer();
    }

    @Override
    protected void onTabSelected(PageTab tab) {
        // A requested reload is delayed until the user returns to the default tab.
        if (tab.getId().equals("default") && update) {
            reload();
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Imports.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Imports.HEADING_NEW);
    }

    @Override
    protected void save() {
        // A new import is saved by uploading its file. Without a selected file, an error is shown
        // and the save button is enabled again so the user can retry.
        if (getModel().isTransient()) {
            form.clearValidationResult();

            if (!form.getUploadField().hasFileSelected()) {
                Notification.error(message(SystemKeys.Imports.ERROR_REQUIRED_FILE));
                saveButton.setEnabled(true);
            } else {
                form.upload();
            }
        } else {
            // For an existing import only the description is sent; the callback reuses the model
            // id to finish the save.
            importService.saveDescription(form.getModel().getId(), form.getModel().getDescription(),
                    result -> saveCallback.onSuccess(form.getModel().getId()));
        }
    }

    private void createProgressTimer() {
        // A transient import, or any status other than IMPORTING, READING_CSV or READING_ZIP,
        // starts no timer.
        if (getModel().isTransient()
                || ObjectHelper.isNotOneOf(getModel().getStatus(), ImportedFileStatus.IMPORTING,
                        ImportedFileStatus.READING_CSV,
                        ImportedFileStatus.READING_ZIP)) {
            return;
        }
        progressTimer = new Timer() {
            @Override
            public void run() {
                final RpcCallback<ImportProgressVO> progressCallback = new RpcCallback<ImportProgressVO>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        // A failed poll stops the timer so the same error is not reported every
                        // half second.
                        progressTimer.cancel();
                        RpcCallback.super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(final ImportProgressVO result) {
                        Double progress = result.getProgress();

                        // A status change since the page loaded means the running phase has ended,
                        // so progress counts as complete. For example, if the data loaded as
                        // READING_CSV and a poll returns READY with 0.4, the progress becomes 1.
                        if (data.getDto().getStatus() != result.getStatus()) {
                            progress = 1D;
                        }
                        form.incrementProgress(progress);

                        // At 1 the polling stops and the page reloads after a 500 ms delay.
                        if (progress == 1D) {
                            progressTimer.cancel();
                            reload(true);
                        }
                    }
                };
                importService.getImportProgress(getModel().getId(), progressCallback);
            }
        };
        // Polls every 500 milliseconds.
        progressTimer.scheduleRepeating(500);
    }

    private void reload(final boolean deferred) {
        // A deferred reload runs from a one-shot timer after 500 ms; otherwise it reloads at once.
        if (deferred) {
            Timer delay = new Timer() {
                @Override
                public void run() {
                    reload();
                }
            };
            delay.schedule(500);
        } else {
            reload();
        }
    }
}
