/*
 * Loads the web shop setting of one user and shows it in an AdWebShopSettingsForm, adding a save
 * button only when the logged user passes the manage permission check. The user comes from the
 * "userId" page parameter, or is the logged user when that parameter is absent. Both loading and
 * saving go through the same RPC service asynchronously. The form is built and added only inside
 * the load callback, so it stays null until the response arrives. On save the button stays
 * disabled until the request succeeds or fails.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.AdWebShopSettingRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page to view / edit Web Shop Settings.
 * 
 */
public class AdWebShopSettingPage extends Page {

    /**
     * Shared by the load in initializeComponents and the save in the button handler.
     */
    private AdWebShopSettingRpcService webShopSettingService = AdWebShopSettingRpcService.get();

    /**
     * Null until the getSetting callback runs, so resolveCurrentForm returns null before the
     * response arrives.
     */
    private AdWebShopSettingsForm form;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.WEBSHOP_SETTINGS, MarketplaceSubmodule.ADVERTISEMENTS, GeneralSubmodule.UI);
    }

    @Override
    public FieldsPanel resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        final Long param = getParameters().getLong("userId");
        // With no "userId" parameter the page edits the logged user's own settings; the same
        // userId later becomes the owner on save.
        final Long userId = param != null ? param : LoggedUser.getUserId();
        webShopSettingService.getSetting(UsersHelper.getLocator(userId), new RpcCallback<AdWebShopSettingDTO>() {
            @Override
            public void onSuccess(AdWebShopSettingDTO result) {
                // A user with no stored setting gets an empty DTO, so the form always has a model
                // to bind to and the save sends a new record.
                if (result == null) {
                    result = new AdWebShopSettingDTO();
                }
                // When this check fails the form is read-only and no save button is added.
                boolean editable = LoggedUser.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_MANAGE, Permission.MY_WEB_SHOP_MANAGE);
                form = new AdWebShopSettingsForm(result, editable);
                if (editable) {
                    final ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
                    saveButton.addClickHandler(new ClickHandler() {
                        @Override
                        public void onClick(ClickEvent event) {
                            // Disabled to block repeat clicks while the request is pending; the
                            // success and failure paths both enable it again.
                            saveButton.setEnabled(false);
                            // Must run before reading the model: it drops the nested order number
                            // when the enable checkbox is unchecked.
                            form.setOrderNumber();
                            // Sets the owner from the resolved userId, so settings opened through
                            // the parameter are saved for that user and not for the logged user.
                            form.getModel().setOwner(new UserVO(userId));
                            webShopSettingService.save(form.getModel(), RpcCallback.callback(res -> onSaveSettingsSuccess(saveButton), caught -> {
                                saveButton.setEnabled(true);
                                RpcCallback.defaultFailureAction(caught);
                            }));
                        }
                    });
                    form.addAction(saveButton);
                }

                // Added inside the callback because the form cannot exist before the setting is
                // loaded.
                add(form);
            }
        });

    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopSettings.SETTINGS));
    }

    /**
     * Runs only after a successful save; the failure path enables the button and hands the error
     * to the default failure action.
     */
    private void onSaveSettingsSuccess(ActionButton saveButton) {
        form.clearValidationResult();
        saveButton.setEnabled(true);
        // Asks Navigation to skip its form modification check, since the edits are now stored.
        Navigation.skipFormModificationCheck();
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
    }
}
