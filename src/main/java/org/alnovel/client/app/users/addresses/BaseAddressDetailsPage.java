/*
 * Base details page for geolocated addresses, with subclasses supplying the form through
 * doInitializeAndGetForm. On initialize it hides a leftover auto-locate failure notice, installs
 * the form and, when editable with a map, adds a manual-locate action. On save it either saves
 * directly or first geocodes the address through the form, saving whether or not locating
 * succeeds. A failed locate leaves a sticky error notification tagged with an id, so the next
 * initialize can recognise and hide it.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityData;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.Submodule;

public abstract class BaseAddressDetailsPage<DTO extends GeoLocatedAddressDTO, D extends EntityData<DTO>, P> extends DetailsPage<DTO, D, P> {

    /**
     * Set only when the page is editable and the form uses a map; the button removes itself on its
     * first click.
     */
    private ActionButton manuallyLocate;

    /**
     * Returns the form as an address form
     */
    @Override
    public BaseAddressForm<DTO, D> getForm() {
        // Unchecked cast that relies on initialize having passed a BaseAddressForm to initForm.
        return (BaseAddressForm) super.getForm();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.ADDRESSES, SystemSubmodule.CONFIGURATIONS);
    }

    @Override
    protected void addHistoryTab() {
        // No history on addresses
    }

    /**
     * Initializes the page and returns the address form to use
     */
    protected abstract BaseAddressForm<DTO, D> doInitializeAndGetForm();

    @Override
    protected final void initialize() {
        NotificationDisplay notif = Notification.getCurrentNotification();
        String notifId = notif == null ? null : notif.getId();
        // Calling equals on the key handles a null notifId, which simply does not match.
        if (UsersKeys.Addresses.AUTO_LOCATE_FAILED.key().equals(notifId)) {
            // The address was saved without being automatically located: hide that notification
            Notification.hide();
        }

        final BaseAddressForm<DTO, D> form = doInitializeAndGetForm();
        initForm(form);

        if (isEditable() && form.isUseMap()) {
            // The lambda reads the field assigned from this call's result, so the button can
            // remove itself before switching the form to manual adjustment.
            manuallyLocate = form.addAction(message(UsersKeys.Addresses.MANUALLY_LOCATE), event -> {
                manuallyLocate.removeFromParent();
                form.manuallyAdjustLocation();
            }, ActionPanel.Position.LEFT);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Addresses.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Addresses.HEADING_NEW);
    }

    @Override
    protected final void save() {
        BaseAddressForm<DTO, D> form = getForm();
        if (!form.shouldLocateBeforeSave()) {
            super.save();
        } else {
            // The info widget is shown as an action and also passed to locate, and its own
            // callback saves as an unlocated address.
            LocalizeAddressInformation info = new LocalizeAddressInformation(() -> doSave(false));
            form.addAction(info, ActionPanel.Position.RIGHT);
            form.locate(info, new RpcCallback<LatLongDTO>() {
                @Override
                public void onFailure(Throwable caught) {
                    doSave(false);
                }
                @Override
                public void onSuccess(LatLongDTO location) {
                    // Location is written onto the model before saving so the saved address
                    // carries it.
                    GeoLocatedAddressDTO address = getModel();
                    if (address != null) {
                        address.setLocated(true);
                        address.setLocation(location);
                    }
                    doSave(true);
                }
            });
        }
    }

    private void doSave(boolean sucessful) {
        if (!sucessful) {
            // The notification is made sticky and given the failure key as its id, which
            // initialize checks for.
            NotificationDisplay notif = Notification.error(message(UsersKeys.Addresses.AUTO_LOCATE_FAILED, getModel().getName()));
            notif.incrementStickiness();
            notif.setId(UsersKeys.Addresses.AUTO_LOCATE_FAILED.key());
        }
        // Saving happens in both cases; a failed locate only adds the notification.
        super.save();
    }
}
