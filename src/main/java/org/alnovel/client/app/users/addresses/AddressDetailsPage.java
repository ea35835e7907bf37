/*
 * Details page that creates or edits a user's address. It builds a UserAddressForm in initialize
 * and sends saves through an optional geolocation step. When the form asks for locating, save
 * shows a LocalizeAddressInformation action and geocodes, then calls doSave. doSave posts a sticky
 * error if locating failed or timed out, and then runs the base save. After saving, onAfterSave
 * either reloads in place, when the map changed the address and the user can still see it, or goes
 * back to the checkout or to the profile.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.marketplace.webshoporders.CheckoutPage;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys.Addresses;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserAddressRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used for address details, including creation / edition
 * 
 * 
 */
public class AddressDetailsPage extends DetailsPage<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    private UserAddressRpcService addressService = UserAddressRpcService.get();
    /**
     * Set by the map's change listener and read by onAfterSave. It is cleared once used, so that
     * only the save that follows a map change reloads in place.
     */
    private boolean avoidNavigate = false;
    
    @Override
    public UserAddressForm getForm() {
        return (UserAddressForm) super.getForm();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.ADDRESSES, SystemSubmodule.CONFIGURATIONS);
    }

    @Override
    protected void addHistoryTab() {
        // No history tab for addresses
    }

    @Override
    protected UserAddressDataParams getDataParamsForNew() {
        // A new address needs a userId page parameter, which becomes the owning user in the data
        // params.
        Long userId = getParameters().getRequiredLong("userId");
        UserAddressDataParams params = new UserAddressDataParams();
        params.setUser(new UserLocatorVO(userId));
        params.setSuggestAddressName(false);
        return params;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected CRUDRpcService<UserAddressDTO, UserAddressData, UserAddressDataParams> getService() {
        // A raw cast exposes the address service under the generic CRUD type that the base details
        // page drives.
        return (CRUDRpcService) addressService;
    }

    @Override
    protected void initialize() {
        // Clear a previous auto locate failure notification
        NotificationDisplay notif = Notification.getCurrentNotification();
        String notifId = notif == null ? null : notif.getId();
        if (Addresses.AUTO_LOCATE_FAILED.key().equals(notifId)) {
            Notification.hide();
        }

        UserAddressDTO dto = data.getDto();
        PageAnchor<?> menuTokenAnchor;
        // The menu token depends on whether the address belongs to the logged user or to someone
        // else.
        if (dto.getUser().equals(LoggedUser.getUser())) {
            menuTokenAnchor = UsersPageAnchor.EDIT_MY_PROFILE;
        } else {
            menuTokenAnchor = UsersPageAnchor.EDIT_USER_PROFILE;
        }
        setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
        UserAddressForm form = new UserAddressForm(data, this);
        initForm(form);
        // The info provider is null when the configuration disables the map, so no listener is
        // attached in that case.
        if (form.getInfoProvider() != null) {
            form.getInfoProvider().setAddressChangedListener(new AddressChangedListener() {
                @Override
                public void onAddressChanged() {
                    avoidNavigate = true;
                }
            });
        }
    }
    
    @Override
    protected void onAfterSave(Long id) {
        Long userId = getUserId();
        boolean mine = userId.equals(LoggedUser.getUserId());
        // Staying on the page only makes sense if the user can still see the address after the
        // save. Example: another user's hidden address, with no USERS_VIEW_HIDDEN_FIELDS
        // permission, gives false, so the page navigates away.
        avoidNavigate = avoidNavigate && (mine || !getModel().isHidden() || LoggedUser.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS));
        getForm().clearValidationResult();
        
        // Go back to the checkout, or to the profile edition page
        String internalState = null;
        Parameters params = new Parameters();
        PageAnchor<?> page;
        // Checkout flow: the cached checkout page, if any, gets the saved id, and seller and
        // currency are carried back in the token parameters.
        if (getParameters().getBoolean("onCheckout")) {
            CheckoutPage checkoutPage = Navigation.getFromCache(CheckoutPage.class);
            if (checkoutPage != null) {
                checkoutPage.setCurrentAddressId(id);
            }
            // Retrieve the seller and currency stored in the parameters
            params.add("sellerId", getParameters().getLong("sellerId"));
            params.add("currencyId", getParameters().getLong("currencyId"));
            page = OrdersPageAnchor.CHECKOUT;
        } else {
            if (mine) {
                page = UsersPageAnchor.EDIT_MY_PROFILE;
            } else {
                page = UsersPageAnchor.EDIT_USER_PROFILE;
                params.setLong("id", userId);
            }
            // Profile targets receive "addresses" as internal state. Another user's profile also
            // needs that user's id.
            internalState = "addresses";
        }
        
        // The flag is reset before reloading, so a later save navigates unless the map changes the
        // address again.
        if (avoidNavigate) {
            avoidNavigate = false;
            reload(id);
            showSavedNotification();
            return;
        }
        
        // The form-modification check is skipped so that the just-saved form does not stop this
        // navigation.
        Navigation.skipFormModificationCheck();
        Navigation.backOrReplace(Pages.token(page, internalState, params));
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(Addresses.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(Addresses.HEADING_NEW);
    }

    @Override
    protected void save() {
        if (!getForm().shouldLocateBeforeSave()) {
            // No need to locate - just save
            super.save();
        } else {
            // Show loading info for localization before saving
            final LocalizeAddressInformation locateInfo = new LocalizeAddressInformation(new Runnable() {
                @Override
                public void run() {
                    doSave(false);
                }
            });
            getForm().addAction(locateInfo, ActionPanel.Position.RIGHT);
            // Both results end in exactly one save. On failure the address is saved with a
            // warning; on success the model gets the location first. The guard in
            // LocalizeAddressInformation makes sure that only the first of timeout and result is
            // acted on.
            getForm().locate(locateInfo, new RpcCallback<LatLongDTO>() {
                @Override
                public void onFailure(Throwable caught) {
                    // In case of failure just save, notifying that the address couldn't be located
                    doSave(false);
                }

                @Override
                public void onSuccess(LatLongDTO result) {
                    UserAddressDTO address = getModel();
                    if (address != null) {
                        address.setLocated(true);
                        address.setLocation(result);
                    }
                    doSave(true);
                }
            });
        }
    }

    /**
     * On failure it shows an error naming the address, makes it sticky and gives it the id that
     * initialize later looks for and hides. Then it always runs the base save.
     */
    private void doSave(boolean sucessful) {
        if (!sucessful) {
            NotificationDisplay notif = Notification.error(message(Addresses.AUTO_LOCATE_FAILED, getModel().getName()));
            notif.incrementStickiness();
            notif.setId(Addresses.AUTO_LOCATE_FAILED.key());
        }
        super.save();
    }
    
    /**
     * Uses the model's owner when a model exists, and otherwise the required userId parameter.
     */
    private Long getUserId() {
        if (getModel() != null) {
            return getModel().getUser().getId();
        } else {
            return getParameters().getRequiredLong("userId");
        }
    }

}
