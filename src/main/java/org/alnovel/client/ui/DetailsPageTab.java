package org.alnovel.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.FormContainer.FormContainerStyle;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Basic PageTab for displaying an EntityDTO
 */
public abstract class DetailsPageTab<DTO extends EntityDTO, D extends EntityData<DTO>, DP> extends PageTab {

    protected RpcCallback<Long> saveCallback;

    protected D data;

    private Form<DTO> form;
    private String saveConfirmation;
    private ActionButton saveButton;

    private FormContainerStyle formContainerStyle = FormContainerStyle.REGULAR;

    public DetailsPageTab(final String id) {
        super(id);
        saveCallback = new RpcCallback<Long>() {
            @Override
            public void onFailure(Throwable caught) {
                // The null check covers tabs whose save button was never created.
                if (saveButton != null) {
                    saveButton.setEnabled(true);
                }
                onSaveFailure(caught);
            }

            @Override
            public void onSuccess(final Long id) {
                if (saveButton != null) {
                    saveButton.setEnabled(true);
                }
                onAfterSave(id);
            }
        };
    }

    public Form<DTO> getForm() {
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

    /**
     * This method is final. Subclasses build the tab in doInitialize, which runs only after the
     * data has loaded.
     */
    @Override
    public final void initialize() {
        load(resolveId());
    }

    /**
     * Loads the data of the given id, or the data for a new one when null, and builds the tab
     */
    private void load(final Long id) {
        RpcCallback<D> callback = new RpcCallback<D>() {
            @Override
            public void onSuccess(D entityData) {
                data = entityData;
                doInitialize();
                if (form != null && !Notification.hasFocus()) {
                    form.focusFirstField();
                }
            }
        };
        if (id == null) {
            DP params = getDataParamsForNew();
            getService().getDataForNew(params, callback);
        } else {
            getService().getData(id, callback);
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
        return form;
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
     * Adds the save button to the form by the {@link Form#addAction} method
     */
    protected void addSaveButton() {
        // Always creates the button, even when the save confirmation is not set.
        saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
        final NotificationCallback confirmCallback = new NotificationCallback() {
            @Override
            public void onSuccess(Void result) {
                // The button is disabled until saveCallback enables it again.
                saveButton.setEnabled(false);
                save();
            }
        };
        saveButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (saveConfirmation != null) {
                    Notification.confirm(saveConfirmation, confirmCallback);
                } else {
                    confirmCallback.onSuccess(null);
                }
            }
        });
        // Requires form to be set already. initForm assigns it before calling this method.
        form.addAction(saveButton);
    }

    /**
     * This method is to be called by {@link #initialize()} after the data is loaded
     */
    protected abstract void doInitialize();

    /**
     * Returns the data params used for loading data for a new entity
     */
    protected abstract DP getDataParamsForNew();

    protected abstract CRUDRpcService<DTO, D, DP> getService();

    protected void initForm(Form<DTO> form) {
        boolean editable = isEditable();
        form.monitorFields();
        form.setEditable(editable);
        this.form = form;
        if (editable) {
            addSaveButton();
        }
        addFormToPage(form);
    }

    /**
     * Checks if the model is editable
     */
    protected boolean isEditable() {
        return data == null ? false : data.isEditable();
    }

    /**
     * Method called right after the form is successfully saved to the server. Reloads the tab and shows the saved notification
     */
    protected void onAfterSave(final Long id) {
        Navigation.skipFormModificationCheck();
        // The tab reloads using the id returned by the save.
        reload(id);
        showSavedNotification();
    }

    /**
     * Method called when the save operation fails
     */
    protected void onSaveFailure(Throwable caught) {
        ErrorHandler.handle(caught);
    }

    /**
     * Clears all, reloads the data and initializes the tab
     */
    protected void reload(final Long id) {
        // form, data and saveButton are not reset here. They keep their old values until
        // doInitialize replaces them.
        clear();
        load(id);
    }

    /**
     * Returns the DTO ID, for when its a new instance or a modification
     */
    protected abstract Long resolveId();

    /**
     * Performs the saving. Just calls the CRUD service, with a polished stuff.
     */
    protected void save() {
        form.clearValidationResult();
        // Unlike DetailsPage, this tab never asks for a confirmation password.
        getService().save(getModel(), saveCallback);
    }

    protected void setSaveButtonText(final String text) {
        if (saveButton != null) {
            saveButton.setHTML(text);
        }
    }

    /**
     * Shows a notification to the user indicating the entity was saved
     */
    protected void showSavedNotification() {
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
    }

}
