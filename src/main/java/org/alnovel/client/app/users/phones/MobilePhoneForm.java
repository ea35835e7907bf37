/*
 * Mobile phone editor built on the shared phone form. When SMS is enabled and manual verification
 * is allowed, it binds a verified checkbox and an SMS-enabled checkbox, and it re-checks the SMS
 * checkbox each time verified changes. When the caller asks for the warning, focusing the number
 * field shows a notice about changing a verified phone.
 */
package org.alnovel.client.app.users.phones;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneNature;

public class MobilePhoneForm extends PhoneForm {

	private BooleanField verified;
	private BooleanField enabledForSms;
	private boolean showVerifiedWarning;
	
	public MobilePhoneForm(MobilePhoneData data, boolean showVerifiedWarning) {
		super(data);
		this.showVerifiedWarning = showVerifiedWarning;
	}

	@Override
	public MobilePhoneData getData() {
		return (MobilePhoneData) super.getData();
	}

	@Override
	protected void addFormElements() {
		if (verified != null) {
			add(verified);
		}
		if (enabledForSms != null) {
			add(enabledForSms);
		}
		updateFields();
	}

	@Override
	protected void initializeForm() {
		super.initializeForm();
		// This runs after super.initializeForm so that numberField exists. The handler does not
		// read the flag, so the warning appears on every focus of the field.
		if (showVerifiedWarning) {
			numberField.addFocusHandler(event -> {
				Notification.warning(message(UsersKeys.Phones.CHANGING_VERIFIED_PHONE));
				showVerifiedWarning = false;
			});
		}
		phoneType.setValue(PhoneNature.MOBILE);
		// When this condition fails, both checkboxes stay null, and addFormElements and
		// updateFields skip them.
		if (getData().isSmsEnabled() && getData().isCanManuallyVerify()) {
			verified = bind(MobilePhoneDTO.VERIFIED, new BooleanField(message(UsersKeys.Phones.VERIFIED)));
			verified.addChangeHandler(event -> updateFields());
			enabledForSms = bind(MobilePhoneDTO.ENABLED_FOR_SMS, new BooleanField(message(UsersKeys.Phones.ENABLED_FOR_SMS)));
		}
	}

	private void updateFields() {
		if (enabledForSms != null) {
			// For example, if verified is unchecked or absent, the SMS checkbox is hidden, set to
			// false, and a change event is fired so that listeners see the cleared value.
			boolean enabledForSmsVisible = verified != null && verified.isChecked();
			setVisible(enabledForSms, enabledForSmsVisible);
			if (!enabledForSmsVisible) {
				enabledForSms.setValue(false);
				enabledForSms.fireChangeEvent();
			}
		}
	}

}
