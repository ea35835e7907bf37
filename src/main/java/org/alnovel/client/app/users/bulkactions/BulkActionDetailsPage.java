/*
 * Details page for a bulk action, with two modes. For a new action it takes the user query from
 * the cached BulkActionUsersSelectionPage and shows a RunBulkActionForm, whose save button runs
 * the action after a confirmation. For an existing action it shows BulkActionDetailsForm plus a
 * users tab. While the action is RUNNING, it polls the status service every second, pushes each
 * result into the form, refreshes the users tab every eleventh poll and calls reset() when the
 * action stops. Cancel asks for confirmation and then resets the page as well.
 */
package org.alnovel.client.app.users.bulkactions;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.bulkactions.BulkActionDTO;
import org.alnovel.model.users.bulkactions.BulkActionData;
import org.alnovel.model.users.bulkactions.BulkActionDataParams;
import org.alnovel.model.users.bulkactions.BulkActionDetailsData;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionStatus;
import org.alnovel.model.users.bulkactions.BulkActionStatusVO;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionDTO;
import org.alnovel.model.users.bulkactions.CustomOperationBulkActionData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.BulkActionRpcService;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class BulkActionDetailsPage extends DetailsPage<BulkActionDTO, BulkActionData, BulkActionDataParams> {

    /**
     * Tab id shared with BulkActionDetailsUsersTab, which passes it to its superclass.
     */
    public static final String USERS_TAB_ID = "users";

    /**
     * Helper method to return the data params from the page parameters
     */
    public static BulkActionDataParams getDataParams(Parameters parameters) {
        BulkActionDataParams params = new BulkActionDataParams();
        // The nature parameter is required; customOperationId is read and required only when the
        // nature is CUSTOM_OPERATION, giving a CustomOperationVO that holds just the id.
        params.setNature(parameters.getRequiredEnum("nature", BulkActionNature.class));
        if (params.getNature() == BulkActionNature.CUSTOM_OPERATION) {
            Long id = parameters.getRequiredLong("customOperationId");
            params.setCustomOperation(new CustomOperationVO(id));
        }
        return params;
    }

    private BulkActionRpcService bulkActionService = BulkActionRpcService.get();
    private BulkActionDetailsUsersTab usersTab;
    private Timer progressTimer;
    private int updateCounter;

    @Override
    public Submodule requiredTranslation() {
        // Messages from bulk actions, users and system operations are all used on this page, so
        // all three submodules are requested.
        return Submodules.aggregate(UsersSubmodule.BULK_ACTIONS, UsersSubmodule.USERS, SystemSubmodule.OPERATIONS);
    }

    @Override
    protected BulkActionDataParams getDataParamsForNew() {
        return getDataParams(parameters);
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected CRUDRpcService<BulkActionDTO, BulkActionData, BulkActionDataParams> getService() {
        // The raw cast adapts the bulk action service to the CRUD service type the superclass
        // expects, with the generic warnings suppressed.
        return (CRUDRpcService) bulkActionService;
    }

    @Override
    protected void initialize() {
        BulkActionDTO bulkAction = data.getDto();
        String customSubmitLabel = null;
        String informationText = null;

        // The generic run confirmation is set first so that a custom operation's own confirmation
        // text can replace it below.
        setSaveConfirmation(message(UsersKeys.BulkActions.RUN_CONFIRMATION));

        DTOForm<BulkActionDTO, BulkActionData> form;
        if (bulkAction.isTransient()) {
            // New bulk action: user selection query is on cache, since we came from the user selection page

            // Tries to get the page that was used to select the users
            BulkActionUsersSelectionPage userSelectionPage = Navigation.getFromCache(BulkActionUsersSelectionPage.class);
            // If the selection page is no longer cached, or it has no query, an error is shown and
            // initialize returns before initForm, so no form is built.
            UserQuery query = userSelectionPage == null ? null : userSelectionPage.getQueryToRun();
            if (query == null) {
                Notification.errorFull(message(UsersKeys.BulkActions.RUN_NO_QUERY));
                return;
            }
            // Assign the query to run
            bulkAction.setQuery(query);

            setBreadCrumbDetails(message(UsersKeys.BulkActions.BREADCRUMB_NEW_CONFIRM));
            // The run form shows the run-over choice and user count taken from the same selection
            // page that supplied the query.
            RunBulkActionForm runForm = new RunBulkActionForm(data, userSelectionPage.getRunOver(), userSelectionPage.getUserCount());
            form = runForm;

            // Information text
            if (data instanceof CustomOperationBulkActionData) {
                // Custom operation
                CustomOperationBulkActionDTO dto = (CustomOperationBulkActionDTO) data.getDto();
                RunCustomOperationData runData = ((CustomOperationBulkActionData) data).getRunData();
                CustomOperationVO customOperation = dto.getCustomOperation();

                // Use the customized run submit and confirmation
                customSubmitLabel = runData.getCustomSubmitLabel();
                String confirmationText = runData.getConfirmationText();
                if (confirmationText != null) {
                    setSaveConfirmation(confirmationText);
                }

                // Try to use its information text. If not available, use the generic one
                if (StringHelper.isNotBlank(runData.getInformationText())) {
                    informationText = runData.getInformationText();
                } else {
                    // Fallback text takes the custom operation as its argument, with new lines
                    // turned into line breaks.
                    informationText = message(MessageFormat.NEW_LINE_TO_BR, UsersKeys.BulkActions.RUN_INFORMATION_CUSTOM_OPERATION, customOperation);
                }
            } else {
                // Other natures: use the run information message for the nature, if any
                BulkActionNature nature = data.getNature();
                EnumMessageKeyResolver<BulkActionNature> runInfoKey = BulkActionNature.resolverForRunInformation();
                // With no resolver there is no information text, and the form shows none.
                informationText = runInfoKey == null ? null : message(MessageFormat.NEW_LINE_TO_BR, runInfoKey.resolveKey(nature));
            }
        } else {
            // Existing bulk action: the affected users are shown at a second tab

            BulkActionDetailsData detailsData = (BulkActionDetailsData) data;
            BulkActionDetailsForm detailsForm = new BulkActionDetailsForm(detailsData);
            // Should the status be updated?
            if (bulkAction.getStatus() == BulkActionStatus.RUNNING) {
                // A GWT Timer fires once per schedule call. The next run is scheduled only from
                // updateStatus after a reply arrives, so at most one status request is pending at
                // a time.
                progressTimer = new Timer() {
                    @Override
                    public void run() {
                        bulkActionService.getStatus(getModel().getId(), result -> {
                            updateStatus(result);
                        });
                    }
                };
                // First poll one second after the page opens.
                progressTimer.schedule(1000);

                // Can this bulk action be canceled?
                if (detailsData.isCanCancel()) {
                    // Cancel is offered only while the action is running and the data allows it.
                    detailsForm.addAction(message(UsersKeys.BulkActions.CANCEL), this::cancel, ActionPanel.Position.LEFT);
                }
            }
            form = detailsForm;

            // Only existing actions get the users tab, since a new action has no affected users
            // yet.
            usersTab = new BulkActionDetailsUsersTab(detailsData);
            addTab(message(UsersKeys.BulkActions.TAB_DETAILS_USERS), usersTab);
        }

        // Common initialization
        initForm(form);

        // Replace the save button text and set the information text
        if (customSubmitLabel != null) {
            // Overrides the Submit text set in initSaveButton with the custom operation's own
            // label.
            getSaveButton().setText(customSubmitLabel);
        }
        if (informationText != null) {
            form.setInformation(informationText);
        }
    }

    @Override
    protected ActionButton initSaveButton() {
        ActionButton button = super.initSaveButton();
        // Both modes start with the generic Submit label; initialize may replace it with a custom
        // operation's label.
        button.setText(message(GeneralKeys.Ui.SUBMIT));
        return button;
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.BulkActions.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.BulkActions.HEADING_NEW_PARAMETERS);
    }

    @Override
    protected void showSavedNotification() {
        // Do not show any notification
    }

    /***
     * Cancel the process
     */
    private void cancel(BulkActionDTO bulkAction) {
        // Nothing is sent unless the user answers yes; once the service replies, the page is reset
        // whatever number of users it returns.
        Notification.confirmYesNo(message(MessageFormat.NEW_LINE_TO_BR, UsersKeys.BulkActions.CANCEL_CONFIRM), new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                Long id = getModel().getId();
                bulkActionService.cancel(id, affected -> reset());
            }
        });
    }

    /**
     * Update the status elements
     */
    private void updateStatus(BulkActionStatusVO status) {
        // Safe to cast because polling is started only in the existing-action branch, where the
        // form is a BulkActionDetailsForm.
        BulkActionDetailsForm form = (BulkActionDetailsForm) getForm();
        form.setStatus(status);

        // Should the users tab change?
        if (updateCounter++ == 10) {
            // The tab is refreshed only once it has been initialized.
            if (usersTab.isInitialized()) {
                usersTab.update();
            }
            updateCounter = 0;
        }

        // Keep polling while running, otherwise reset the page
        if (status.getStatus() == BulkActionStatus.RUNNING) {
            // Keeps polling one second after each reply; any other status stops polling and hands
            // over to reset().
            progressTimer.schedule(1000);
        } else {
            reset();
        }
    }
}
