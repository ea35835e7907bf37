/*
 * Edit page for one address of an advertisement: it builds an AdAddressForm, decides at save time
 * whether the address must be geocoded first, and after saving either stays on the page or returns
 * to the previous one. The avoidNavigate flag is the state shared between the form's
 * address-changed listener, which sets it, and onAfterSave, which reads and resets it. When
 * geocoding fails, the save still goes ahead, and a sticky error notification with a known id is
 * left for initialize to hide the next time the page opens.
 */
package org.alnovel.client.app.marketplace.addresses;

import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.AdAddressRpcService;
import org.alnovel.utils.Submodule;

public class AdAddressDetailsPage extends DetailsPage<AdAddressDTO, AdAddressData, AdAddressDataParams> {
	private AdAddressRpcService addressService = AdAddressRpcService.get();
	/**
	 * Set by the info provider's address-changed listener; when true, the next successful save
	 * reloads this page instead of navigating back.
	 */
	private boolean avoidNavigate = false;

	@Override
	public AdAddressForm getForm() {
		return (AdAddressForm) super.getForm();
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.ADDRESSES, SystemSubmodule.CONFIGURATIONS);
	}

	/**
	 * Empty override, so this page adds no history tab.
	 */
	@Override
	protected void addHistoryTab() {
	}

	@Override
	protected AdAddressDataParams getDataParamsForNew() {
		// A new address always belongs to an advertisement, so the ad id must come from the page
		// parameters and is wrapped in a BasicAdVO for the server.
		Long adId = getParameters().getRequiredLong("adId");
		AdAddressDataParams params = new AdAddressDataParams();
		params.setAd(new BasicAdVO(adId));
		return params;
	}

	@Override
	protected CRUDRpcService<AdAddressDTO, AdAddressData, AdAddressDataParams> getService() {
		// Raw cast so the address service fits the generic CRUD service type the base page
		// expects.
		return (CRUDRpcService) addressService;
	}

	@Override
	protected void initialize() {
		NotificationDisplay notif = Notification.getCurrentNotification();
		// The notification id is compared, rather than its text, so only the sticky auto-locate
		// failure set in doSave is hidden.
		String notifId = notif == null ? null : notif.getId();
		// if the auto locate failed notification is being displayed, remove it
		if (UsersKeys.Addresses.AUTO_LOCATE_FAILED.key().equals(notifId)) {
			Notification.hide();
		}
		AdAddressForm form = new AdAddressForm(data, this);
		initForm(form);
		if (form.getInfoProvider() != null) {
			// Registered only when the form built a map, since infoProvider stays null when the
			// configuration disables the map.
			form.getInfoProvider().setAddressChangedListener(new Runnable() {
				@Override
				public void run() {
					avoidNavigate = true;
				}
			}::run);
		}
	}

	@Override
	protected void onAfterSave(Long id) {
		getForm().clearValidationResult();
		// Reset before reloading so a later save without an address change navigates back as
		// usual.
		if (avoidNavigate) {
			avoidNavigate = false;
			reload(id);
			showSavedNotification();
		} else {
			// The modification check is skipped because the data was just saved, so leaving the
			// page must not prompt about unsaved changes.
			Navigation.skipFormModificationCheck();
			Navigation.back();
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
	protected void save() {
		// shouldLocateBeforeSave also updates the form's stored snapshot, so it must be called
		// exactly once per save attempt.
		if (!getForm().shouldLocateBeforeSave()) {
			super.save();
		} else {
			LocalizeAddressInformation info = new LocalizeAddressInformation(new Runnable() {
				@Override
				public void run() {
					doSave(false);
				}
			});
			// The locating action is shown in the right side of the form's action panel while
			// geocoding runs; its runnable also saves as unlocated.
			getForm().addAction(info, ActionPanel.Position.RIGHT);
			getForm().locate(info, new RpcCallback<LatLongDTO>() {
				@Override
				public void onFailure(Throwable caught) {
					// A failed lookup does not block the save; the address is stored without
					// coordinates and the user is warned.
					doSave(false);
				}

				@Override
				public void onSuccess(LatLongDTO location) {
					AdAddressDTO address = getModel();
					// The location is written to the model before saving so the new coordinates go
					// to the server with this save.
					if (address != null) {
						address.setLocated(true);
						address.setLocation(location);
					}
					doSave(true);
				}
			});
		}
	}

	/**
	 * The flag only controls the warning; saving always happens. The message includes the model's
	 * name, so getModel() must not be null here.
	 */
	private void doSave(boolean sucessful) {
		if (!sucessful) {
			// display a sticky notification that the address could not be located
			NotificationDisplay notif = Notification.error(message(UsersKeys.Addresses.AUTO_LOCATE_FAILED, getModel().getName()));
			notif.incrementStickiness();
			// This id is what initialize matches to remove the notification later.
			notif.setId(UsersKeys.Addresses.AUTO_LOCATE_FAILED.key());
		}
		super.save();
	}
}
