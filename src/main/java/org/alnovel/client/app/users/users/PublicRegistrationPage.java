/*
 * Loads data for a new public registration in the group named by the URL, builds the form when the
 * data arrives, and submits it. initializeComponents sends the groupId and an optional
 * externalPaymentId. On success it stores the result in the inherited data field and, unless
 * invalidConfiguration reports a problem, calls initialize to build the form and the submit
 * button. On submit, the page either saves directly or first tries to geolocate the address, and
 * it saves whether or not that succeeds. After a successful registration the user is sent to login
 * with the home page as the return target.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.Submodule;

/**
 * Page for public user registration
 */
public class PublicRegistrationPage extends AbstractRegistrationPage {

    @Override
    public Submodule requiredTranslation() {
        // The form shows user, phone and address fields, so those translation submodules must be
        // loaded before the page renders.
        return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.USERS, UsersSubmodule.PHONES, UsersSubmodule.ADDRESSES);
    }

    @Override
    protected void initializeComponents() {
        // The page cannot work without groupId, so it uses getRequiredLong. externalPaymentId may
        // be absent, in which case null is sent.
        final Long groupId = getParameters().getRequiredLong("groupId");
        final Long externalPaymentId = getParameters().getLong("externalPaymentId");
        final UserDataParams params = new UserDataParams();
        params.setExternalPaymentId(externalPaymentId);
        params.setGroup(new GroupVO(groupId));
        userService.getDataForNew(params, new RpcCallback<UserData>() {

            @Override
            public void onSuccess(final UserData result) {
                // The cast assumes the server answers these params with a PublicRegistrationData.
                data = (PublicRegistrationData) result;
                if (!invalidConfiguration()) {
                    initialize();
                }
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PUBLIC_REGISTRATION_HEADING));
    }

    /**
     * Copies the phone and address widgets into the form model before the RPC, so the submitted
     * DTO includes them.
     */
    private void doSave(final boolean sucessful) {
        // Update phones and address
        addPhoneModels(form.getModel(), data);
        // isAddressRequired is passed along, so the address model is built according to whether
        // the form requires one.
        addAddressModel(form.getModel(), data, form.isAddressRequired());

        // Call the rpc method and display the result
        userService.publicRegister(((PublicRegistrationForm) form).getModel(), RpcCallback.callback(result -> {
            // Don't ask confirmation to leave the page
            Navigation.skipFormModificationCheck();
            // The notification text is built from the registration result with the client's
            // message producer.
            Notification.information(ModelHelper.getPublicRegistrationMesssage(result, Translation.messageProducer())).incrementStickiness();
            // The user is sent to the login page, which returns to the home page token afterwards.
            UIHelper.goToLoginAndReturnTo(Pages.token(UsersPageAnchor.HOME), true);
            // Hide the breadcrumb bar
            Alnovel.getLayout().getMainBar().getBreadCrumbBar().setVisible(false);
        }, (caught) -> RpcCallback.defaultFailureAction(caught)));
    }

    private void initialize() {
        // This local copy, cast to the specific type, shadows the field; the click and locate
        // callbacks below read it.
        final PublicRegistrationData data = (PublicRegistrationData) this.data;

        // Create our form
        form = new PublicRegistrationForm(data, getParameters().getBoolean("multiple"));

        // Handle image removal
        form.setRemoveImageListener(getRemoveImageListener());

        // Monitor form modifications
        form.monitorFields();
        add(form);

        // Create the action panel and submit button
        final ActionPanel actionPanel = new ActionPanel();
        final ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
        actionPanel.addRight(saveButton);
        add(actionPanel);

        saveButton.addClickHandler(event -> {
            // Saving happens directly only when the form does not ask for address localization
            // first.
            if (!form.shouldLocalizeBeforeSave()) {
                // No need to locate - save now
                doSave(true);
            } else {
                // Must locate: ask if the user want to, or continue without localizing
                LocalizeAddressInformation info = new LocalizeAddressInformation(() -> {
                    doSave(true);
                });
                form.locate(info, new RpcCallback<LatLongDTO>() {
                    @Override
                    public void onFailure(final Throwable caught) {
                        // A failed geolocation does not block registration; the save proceeds
                        // anyway.
                        doSave(false);
                    }

                    @Override
                    public void onSuccess(final LatLongDTO location) {
                        // The location is written to the address DTO held in data before doSave,
                        // which passes data to addAddressModel. When there is no address DTO, the
                        // location is dropped.
                        final UserAddressDTO address = data.getAddressData().getDto();
                        if (address != null) {
                            // Set the address location
                            address.setLocated(true);
                            address.setLocation(location);
                        }
                        doSave(true);
                    }
                });
            }
        });
        form.focusFirstField();
    }

}
