/*
 * Builds the page for registering a new user in the group whose id comes from the required
 * "groupId" parameter. initializeComponents fetches the new-user data from userService, and only
 * after it arrives does initialize build the form and the two save buttons; the inherited form and
 * data fields are therefore shared state that the handlers read only after that setup. Each
 * button's SaveHandler optionally asks the user to confirm while uploads are pending, disables the
 * button, and geolocates the address when the form asks for it. It then registers the user and
 * either opens the new profile or resets the page for another entry.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserRegistrationData;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.Submodule;

public class UserRegistrationPage extends AbstractRegistrationPage {

    /**
     * Kept as a field so process can append the address-localization widget next to the save
     * buttons after the page is built.
     */
    private ActionPanel actions;

    @Override
    public Submodule requiredTranslation() {
        // The form edits phones and addresses as well as users, so translations from all three
        // submodules are combined.
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.PHONES, UsersSubmodule.ADDRESSES);
    }

    @Override
    protected void initializeComponents() {
        GroupVO group = new GroupVO(getParameters().getRequiredLong("groupId"));
        // Runs asynchronously, so the form only appears after the server answers.
        RpcCallback<UserData> callback = new RpcCallback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                data = (UserRegistrationData) result;
                // When the configuration is invalid nothing is added and the page stays without a
                // form or buttons.
                if (!invalidConfiguration()) {
                    initialize();
                }
            }
        };
        UserDataParams params = new UserDataParams();
        params.setGroup(group);
        userService.getDataForNew(params, callback);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PROFILE_REGISTRATION));
    }

    private void initialize() {
        // Assumes getDataForNew returned a UserRegistrationData; the same cast is repeated in the
        // callbacks below.
        form = new UserRegistrationForm((UserRegistrationData) data);
        form.setRemoveImageListener(getRemoveImageListener());
        form.monitorFields();
        add(form);
        add(new Space());
        ActionButton saveAndNew = new ActionButton(message(UsersKeys.Users.SAVE_AND_NEW));
        // false keeps the user on this page and resets it for another registration; true opens the
        // new user's profile after saving.
        SaveHandler saveAndNewHandler = new SaveHandler(false);
        saveAndNew.addClickHandler(saveAndNewHandler);
        actions = new ActionPanel();
        actions.addRight(saveAndNew);
        ActionButton saveAndOpenProfile = new ActionButton(message(UsersKeys.Users.SAVE_AND_OPEN_PROFILE));
        saveAndOpenProfile.addClickHandler(new SaveHandler(true));
        actions.addRight(saveAndOpenProfile);
        add(actions);
        // Called last, after the form is attached, so there is a rendered field to focus.
        form.focusFirstField();
    }

    private final class SaveHandler implements ClickHandler {
        private boolean navigateToProfile;

        public SaveHandler(boolean navigateToProfile) {
            this.navigateToProfile = navigateToProfile;
        }

        @Override
        public void onClick(final ClickEvent event) {
            // With pending uploads the save runs only if the user confirms; declining leaves the
            // button enabled and saves nothing.
            if (CancelableOperationsManager.hasPendingUploads()) {
                Notification.confirm(message(GeneralKeys.Ui.PENDING_UPLOAD_SAVE_CONFIRMATION), new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        process(event);
                    }
                });
            } else {
                process(event);
            }
        }

        /**
         * sucessful is false only on the path where address localization failed; that flag then
         * reaches the profile page as autoLocateError=true, and the save-and-new branch ignores
         * it.
         */
        private void doSave(final boolean sucessful, final ActionButton button) {
            // Phone and address models are merged into the form model before it is sent, so
            // register receives them in one request.
            addPhoneModels(form.getModel(), data);
            addAddressModel(form.getModel(), data, form.isAddressRequired());
            userService.register((UserRegistrationDTO) form.getModel(), RpcCallback.callback(result -> {
                if (navigateToProfile) {
                    // The form-modification check is skipped for this navigation, since the
                    // entered data has just been saved.
                    Navigation.skipFormModificationCheck();
                    Parameters params = new Parameters();
                    params.setLong("id", result.getUser().getId());
                    if (!sucessful) {
                        params.setBoolean("autoLocateError", true);
                    }
                    Navigation.replace(UsersPageAnchor.PROFILE, params);
                } else {
                    Notification
                    .information(message(RegistrationStatus
                            .resolverForInternalRegistration().resolveKey(
                            		result.getStatus())));
                    // Rebuilds the page from scratch: fresh data is fetched and a new form and new
                    // buttons are created, so the disabled button is discarded rather than
                    // re-enabled.
                    clear();
                    initializeComponents();
                }
            }, caught -> {
                // Re-enabled only on failure so the user can retry; on success the button is
                // discarded or left behind by navigation.
                button.setEnabled(true);
                RpcCallback.defaultFailureAction(caught);
            }));
        }

        private void process(final ClickEvent event) {
            final ActionButton button = (ActionButton) event.getSource();
            // Disabled until the register call fails or succeeds, which prevents a second
            // submission while the first is in flight.
            button.setEnabled(false);
            if (!form.shouldLocalizeBeforeSave()) {
                doSave(true, button);
            } else {
                // The widget's Runnable also triggers a save that counts localization as
                // successful.
                LocalizeAddressInformation info = new LocalizeAddressInformation(new Runnable() {
                    @Override
                    public void run() {
                        doSave(true, button);
                    }
                });
                actions.addRight(info);
                form.locate(info, new RpcCallback<LatLongDTO>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // A failed geolocation still saves the user, only with the flag that
                        // reports the error on the profile.
                        doSave(false, button);
                    }
                    @Override
                    public void onSuccess(LatLongDTO result) {
                        // The located coordinates are written into the address DTO before doSave
                        // copies the address into the form model.
                        UserAddressDTO address = ((UserRegistrationData) data).getAddressData().getDto();
                        address.setLocated(true);
                        address.setLocation(result);
                        doSave(true, button);
                    }
                });
            }
        }

    }

}
