/*
 * Panel listing a user's phones, with one section per phone and actions that call back to the
 * owner of the panel. The constructor stores the list data and renders at once: an empty list
 * shows a single no-phone section; otherwise phones are grouped by nature and each group is shown.
 * The labels and buttons in each section depend on the list data's SMS and management permissions
 * and on the phone's own flags. The remove, enable-SMS and disable-SMS buttons pass the phone to
 * listeners that are read at click time, while edit navigates to the phone details page itself.
 */
package org.alnovel.client.app.users.phones;

import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PhoneLinkField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Displays a set of phones.
 */
public class PhoneResults extends VerticalPanel {

	private Consumer<ManagedPhoneVO> removeListener;
	private Consumer<ManagedPhoneVO> enableForSmsListener;
	private Consumer<ManagedPhoneVO> disableForSmsListener;

	/**
	 * Phones grouped by nature. sortPhones fills it with one list for each enum value.
	 */
	private HashMap<PhoneNature, ArrayList<ManagedPhoneVO>> phones;
	private PhoneListData data;
	/**
	 * When true, hidden phones get a marker added to their section title.
	 */
	private boolean allowHidden;

	public PhoneResults(PhoneListData data, boolean allowHidden) {
		super();

		super.setWidth("100%");

		this.data = data;
		this.allowHidden = allowHidden;

		// show a separator when there are phones and they can be managed
		if (!CollectionHelper.isEmpty(data.getPhones()) && data.isManagesPhones()) {
			add(new HorizontalRule());
		}

		phones = new HashMap<PhoneNature, ArrayList<ManagedPhoneVO>>();

		render();
	}
	
	public void setDisableForSmsListener(Consumer<ManagedPhoneVO> disableForSmsListener) {
		this.disableForSmsListener = disableForSmsListener;
	}
	
	public void setEnableForSmsListener(Consumer<ManagedPhoneVO> enableForSmsListener) {
		this.enableForSmsListener = enableForSmsListener;
	}
	
	public void setRemoveListener(Consumer<ManagedPhoneVO> removeListener) {
		this.removeListener = removeListener;
	}

	private void render() {
		clear();
		List<PhoneVO> phones = data.getPhones();
		if (phones.size() == 0) {
			FieldsPanel panel = new FieldsPanel();
			String label = Translation.message(UsersKeys.Phones.NO_PHONE);
			panel.startSection(label);
			add(panel);
			return;
		}

		sortPhones(phones);
		showPhones();
	}

	private void showPhones() {
		Set<PhoneNature> phonesByType = phones.keySet();
		// Groups come in the map's iteration order. Within a group, phones keep the order they
		// have in data.getPhones().
		for (PhoneNature type : phonesByType) {
			for (final ManagedPhoneVO phone : phones.get(type)) {
				final boolean isMobile = phone.getNature() == PhoneNature.MOBILE;
				FieldsPanel panel = new FieldsPanel();
				String status = "";
				// For example, a hidden phone named Home, with allowHidden set, gets the title
				// Home followed by the translated hidden label in parentheses.
				if (allowHidden && phone.isHidden()) {
					status = new StringBuilder(" (")
							.append(Translation.message(UsersKeys.Phones.HIDDEN))
							.append(")").toString();
				}
				panel.startSection(new StringBuilder(String.valueOf(phone.getName())).append(status).toString());

				LabelField typeField = new LabelField(Translation.message(UsersKeys.Phones.TYPE));
				typeField.setValue(phone.getNature());
				panel.add(typeField);

				panel.add(new PhoneLinkField(Translation.message(UsersKeys.Phones.NUMBER), phone));
				
				if (data.isSmsEnabled() && isMobile) {
					// Verified phones show their SMS-enabled flag. Unverified phones show the
					// verified flag instead, which is false here.
					if (phone.isVerified()) {
						panel.add(new LabelField(UsersKeys.Phones.ENABLED_FOR_SMS, phone.isEnabledForSms()));
					} else {
						panel.add(new LabelField(UsersKeys.Phones.VERIFIED, phone.isVerified()));
					}
				}
				
				add(panel);

				// The toggle requires SMS to be on, a mobile phone with a non-blank normalized
				// number, permission to enable SMS, and either an already verified phone or
				// permission to verify. Its label and listener follow the phone's current SMS
				// state.
				if (data.isSmsEnabled() && isMobile 
						&& StringHelper.isNotBlank(phone.getNormalizedNumber())
						&& data.isCanEnableForSms()
						&& (phone.isVerified() || data.isCanVerify())) {
					ActionButton enableOrDisableForSms;
					if (phone.isEnabledForSms()) {
						enableOrDisableForSms = new ActionButton(Translation.message(UsersKeys.Phones.DISABLE_FOR_SMS));
						enableOrDisableForSms.addClickHandler(event -> disableForSmsListener.accept(phone));
					} else {
						enableOrDisableForSms = new ActionButton(Translation.message(UsersKeys.Phones.ENABLE_FOR_SMS));
						enableOrDisableForSms.addClickHandler(event ->  enableForSmsListener.accept(phone));
					}
					panel.addAction(enableOrDisableForSms, ActionPanel.Position.LEFT);
				}
				
				// Remove and edit both require phone management and both go on the right side,
				// with remove added first.
				if (data.isManagesPhones()) {
					ActionButton delete = new ActionButton(Translation.message(GeneralKeys.Ui.REMOVE));
					delete.addClickHandler(event -> removeListener.accept(phone));
					panel.addAction(delete, ActionPanel.Position.RIGHT);
				}

				if (data.isManagesPhones()) {
					ActionButton edit = new ActionButton(Translation.message(GeneralKeys.Ui.EDIT));
					edit.addClickHandler(event -> Navigation.push(PhonesPageAnchor.DETAILS, "id", phone.getId()));
					panel.addAction(edit, ActionPanel.Position.RIGHT);
				}
			}
		}
	}

	private void sortPhones(List<PhoneVO> phones) {
		// Each nature gets an empty list first, so the get below finds a list for every nature.
		// Phones that are not ManagedPhoneVO instances are left out.
		for (PhoneNature type : PhoneNature.values()) {
			this.phones.put(type, new ArrayList<ManagedPhoneVO>());
		}
		for (PhoneVO phone : phones) {
			if (phone instanceof ManagedPhoneVO) {
				ManagedPhoneVO managedPhone = (ManagedPhoneVO) phone;
				PhoneNature nature = phone.getNature();
				this.phones.get(nature).add(managedPhone);		
			}
		}
	}
	
}
