package org.alnovel.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.app.system.entitylogs.EntityLogsTab;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.FormContainer.FormContainerStyle;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.EntityModel;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;
import org.alnovel.utils.StringHelper;

/**
 * Basic page for displaying an EntityDTO
 */
public abstract class DetailsPage<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends Page {

    /**
     * Shared by both save paths. It always re-enables the save button, so a failed save leaves the
     * button usable again.
     */
    protected RpcCallback<Long> saveCallback;

    protected D data;

    protected ActionButton saveButton;
    private DTOForm<DTO, D> form;
    private String saveConfirmation;
    private FormContainerStyle formContainerStyle = FormContainerStyle.REGULAR;

    public DetailsPage() {
        saveCallback = new RpcCallback<Long>() {
            @Override
            public void onFailure(Throwable caught) {
                enableSaveButton();
                onSaveFailure(caught);
            }

            @Override
            public void onSuccess(final Long id) {
                // Clears the modified flag before navigating, so leaving the page does not warn
                // about unsaved changes.
                form.setModified(false);
                enableSaveButton();
                onAfterSave(id);
            }
        };

    }

    public DTOForm<DTO, D> getForm() {
        return form;
    }

    public FormContainerStyle getFormContainerStyle() {
        return formContainerStyle;
    }

    public DTO getModel() {
        return data == null ? null : data.getDto();
    }

    public String getSaveConfirmation() {
        return saveConfirmation;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Reloads when activated with a persisted id, so the page shows current server data
        // instead of stale data.
        resetContainer();
        DTO model = getModel();
        if (model instanceof EntityModel) {
            Long id = ((EntityModel) model).getId();
            if (id != null) {
                reload(id);
            }
        }
    }

    /**
     * Clear all, reload the data and reinitialize the component
     */
    public void reload() {
        // Fails if the data has not been loaded yet.
        reload(data.getDto().getId());
    }

    public void reloadForNew() {
        reload(null);
    }

    @Override
    public IsForm resolveCurrentForm() {
        PageTab tab = getSelectedTab();
        // A missing tab or the "default" tab means the page's own form is the current one. Any
        // other tab reports its own form.
        if (tab == null || "default".equals(tab.getId())) {
            return form;
        } else {
            return tab.resolveCurrentForm();
        }
    }

    public void setFormContainerStyle(FormContainerStyle formContainerStyle) {
        this.formContainerStyle = formContainerStyle;
    }

    public void setSaveConfirmation(final String saveConfirmation) {
        this.saveConfirmation = saveConfirmation;
    }

    /**
     * Adds the form to this page. By default, it will add a {@link FormContainer} with the {@link FormContainerStyle#REGULAR} style
     */
    protected void addFormToPage(Form<DTO> form) {
        setWidget(new FormContainer(form, formContainerStyle));
    }

    /**
     * Adds a tab with the EntityLogs
     */
    protected void addHistoryTab() {
        // History is shown only for persisted entities, since a new entity has no id to log
        // against.
        if (data.isCanViewHistoryLog() && data.getDto().isPersistent()) {
            addTab(message(SystemKeys.EntityLogs.HEADING), new EntityLogsTab(data.getDto().getId(), data.getLogType()));
        }
    }

    /**
     * Adds the save button to the form by the {@link DTOForm#addAction(ActionButton)} method
     */
    protected void addSaveButton() {
        ActionButton save = initSaveButton();
        // A subclass can return null from initSaveButton to leave out the save button.
        if (save != null) {
            saveButton = save;
            form.addAction(save);
        }
    }

    /**
     * Gets the message to display to the user when asking for the confirmation password
     */
    protected String getConfirmationPasswordMessage(final IPasswordInputDTO passwordInput) {
        // Assumes the input is a PasswordInputDTO. Any other implementation throws
        // ClassCastException.
        PasswordInputDTO input = (PasswordInputDTO) passwordInput;
        return message(GeneralKeys.Ui.SAVE_CONFIRMATION_PASSWORD, input.getName());
    }

    /**
     * Returns the data params used for loading data for a new entity
     */
    protected abstract DP getDataParamsForNew();

    protected ActionButton getSaveButton() {
        return saveButton;
    }

    protected abstract CRUDRpcService<DTO, D, DP> getService();

    protected void initForm(DTOForm<DTO, D> form) {
        // isEditable reads data, so initForm must run after the data has loaded.
        boolean editable = isEditable();
        form.monitorFields();
        form.setEditable(editable);
        // The form must be stored before addSaveButton, which adds the action to this.form.
        this.form = form;
        if (editable) {
            addSaveButton();
        }
        addFormToPage(form);
    }

    /**
     * This method is to be called by {@link #initializeComponents()} after the
     * data is loaded
     */
    protected abstract void initialize();

    @Override
    protected final void initializeComponents() {
        RpcCallback<D> callback = new RpcCallback<D>() {
            @Override
            public void onSuccess(D entityData) {
                data = entityData;

                boolean setDefaultBreadCrumbDetails = true;
                if (entityData.getDto() != null && entityData.getDto() instanceof NamedEntityDTO && entityData.getDto().isPersistent()) {
                    NamedEntityDTO namedEntityDTO = (NamedEntityDTO) entityData.getDto();
                    // The breadcrumb uses the name only when it is not blank. Otherwise the
                    // default details below are used.
                    if (StringHelper.isNotBlank(namedEntityDTO)) {
                        setBreadCrumbDetails(((NamedEntityDTO) entityData.getDto()).getName());
                        setDefaultBreadCrumbDetails = false;
                    }
                }

                // The history tab is added after initialize, so it comes after the tabs the
                // subclass adds.
                initialize();
                addHistoryTab();

                // Set the default breadcrumb details
                if (setDefaultBreadCrumbDetails) {
                    if (getBreadCrumbDetails() == null) {
                        setBreadCrumbDetails(getHeading());
                    } else {
                        // Display the breadcrumb details set by the specific page, if set.
                        setBreadCrumbDetails(getBreadCrumbDetails());
                    }
                }

                // Leaves focus alone while a notification holds it.
                if (form != null && !Notification.hasFocus()) {
                    form.focusFirstField();
                }
            }
        };
        loadData(callback);
    }

    @Override
    protected void initializeHeading() {
        Long id = resolveId();
        String heading = id == null ? resolveHeadingForNew() : resolveHeadingForDetails();
        if (heading != null) {
            setHeading(heading);
        }
    }

    /**
     * Creates the save button
     */
    protected ActionButton initSaveButton() {
        final ActionButton save = new ActionButton(message(GeneralKeys.Ui.SAVE));
        final NotificationCallback confirmCallback = new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                // Disabled before saving so a double click cannot send a second save. Both
                // saveCallback paths and a cancelled password popup enable it again.
                save.setEnabled(false);
                save();
            }
        };
        save.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (CancelableOperationsManager.hasPendingUploads()) {
                    // Pending uploads need their own confirmation. This replaces saveConfirmation
                    // instead of being added to it.
                    Notification.confirm(message(GeneralKeys.Ui.PENDING_UPLOAD_SAVE_CONFIRMATION), confirmCallback);
                    return;
                }
                if (saveConfirmation != null) {
                    Notification.confirm(saveConfirmation, confirmCallback);
                } else {
                    confirmCallback.onSuccess(null);
                }
            }
        });
        return save;
    }

    /**
     * Checks if the model is editable
     */
    protected boolean isEditable() {
        return data == null ? false : data.isEditable();
    }

    /**
     * Loads the data, by default using {@link CRUDRpcService#getData} or
     * {@link CRUDRpcService#getDataForNew}
     */
    protected void loadData(final RpcCallback<D> callback) {
        Long id = resolveId();
        if (id == null) {
            DP params = getDataParamsForNew();
            getService().getDataForNew(params, callback);
        } else {
            getService().getData(id, callback);
        }
    }

    /**
     * Decides what to do after the form is saved. By default, if this
     * {@link DetailsPage} instance is for a modification, just {@link #reload(Long)}
     * (since it is already mapped to a page parameter). For new instances, will
     * {@link Navigation#replace replace this page} with the instance detail page for
     * view it
     */
    protected void navigateAfterSave(final Long id) {
        Long currentId = resolveId();
        // When saving an existing entity, the page stays on the same id. A new entity moves to the
        // anchor with the returned id.
        if (currentId != null && currentId.equals(id)) {
            reload(id);
        } else {
            Navigation.replace(getPageAnchor(), "id", id);
        }
    }

    /**
     * Method called right after the form is successfully saved to the server.
     * Navigates after the save and shows the saved notification
     */
    protected void onAfterSave(final Long id) {
        // The check is skipped so navigating away after a save does not prompt about the form.
        Navigation.skipFormModificationCheck();
        navigateAfterSave(id);
        showSavedNotification();
    }

    /**
     * Method called when the save operation fails
     */
    protected void onSaveFailure(Throwable caught) {
        ErrorHandler.handle(caught);
    }

    /**
     * Clear all, set the id as a page parameter, reload the data, initialize
     * the page and tabs
     */
    protected void reload(final Long id) {
        // References are dropped before clear(), so nothing refers to widgets that belong to the
        // previous load.
        form = null;
        data = null;
        saveButton = null;
        clear();
        clearTabs();
        if (id == null) {
            // Removing the id makes resolveId return null, so the next load fetches data for a new
            // entity.
            getParameters().remove("id");
        } else {
            getParameters().setLong("id", id);
        }
        initializeHeading();
        initializeComponents();
    }

    /**
     * Returns the heading for modification, returns null by default
     */
    protected String resolveHeadingForDetails() {
        return null;
    }

    /**
     * Returns the heading for new instances, returns null by default
     */
    protected String resolveHeadingForNew() {
        return null;
    }

    /**
     * Returns the DTO ID, for when its a new instance or a modification
     */
    protected Long resolveId() {
        return parameters.getLong("id");
    }

    /**
     * Performs the saving. Calls the CRUD service, asking for the confirmation password when required.
     */
    protected void save() {
        form.clearValidationResult();
        IPasswordInputDTO confirmationPasswordInput = data.getConfirmationPasswordInput();

        if (confirmationPasswordInput == null) {
            getService().save(getModel(), saveCallback);
        } else {
            String message = getConfirmationPasswordMessage(confirmationPasswordInput);
            ConfirmationPasswordPopup.show(confirmationPasswordInput, message, confirmationPassword -> {
                // Assumes that any service which asks for a confirmation password implements
                // CRUDWithConfirmationPasswordRpcService.
                CRUDWithConfirmationPasswordRpcService<DTO, D, DP> service = (CRUDWithConfirmationPasswordRpcService<DTO, D, DP>) getService();
                service.saveWithConfirmationPassword(getModel(), confirmationPassword, saveCallback);
            }, () -> enableSaveButton());
        }
    }

    protected void setSaveButtonText(final String text) {
        if (saveButton != null) {
            saveButton.setHTML(text);
        }
    }

    protected void setSaveButtonVisible(boolean visible) {
        if (saveButton != null) {
            saveButton.setVisible(visible);
        }
    }

    /**
     * Shows a notification to the user indicating the entity was saved
     */
    protected void showSavedNotification() {
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
    }

    private void enableSaveButton() {
        if (saveButton != null) {
            saveButton.setEnabled(true);
        }
    }
}
