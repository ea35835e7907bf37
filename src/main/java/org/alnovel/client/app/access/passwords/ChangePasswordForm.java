/*
 * Form for setting a new password on a ChangePasswordDTO, used both when owners change their own
 * password and when others manage someone's password. The constructor decides which fields to
 * show. An optional registration description comes first. The old password appears only for owners
 * whose password exists. The new password and its confirmation are always shown. A force-change
 * checkbox appears for non-owners when the CHANGE action is allowed. getDescriptionOnRegistration
 * returns the description label, which is null when no description was shown.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.PasswordAction;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.utils.StringHelper;

/**
 * Form used to change a password
 */
public class ChangePasswordForm extends Form<ChangePasswordDTO> {

	private Label descriptionOnRegistration;
	private PasswordField oldPassword;
	private PasswordField newPassword;
	private PasswordField confirmNewPassword;
	private BooleanField forceChangeOnNextLogin;

	public ChangePasswordForm(final ChangePasswordDTO model, final PasswordData data, final boolean byOwner, final boolean minimalWidths) {
		super(model);
		// Minimal widths are used together with unwrapped labels, so the narrower form keeps each
		// label on one line.
		if (minimalWidths) {
			setMinimalWidths();
			setNoWrapLabels(true);
		}
		// The type from PasswordData wins; with null data, as the expired password page passes,
		// the type comes from the model.
		final PasswordTypeVO type = data == null ? model.getType() : data.getType();
		final String description = type == null ? null : type.getDescriptionOnRegistration();
		if (StringHelper.isNotBlank(description)) {
			descriptionOnRegistration = new Label(description);
			descriptionOnRegistration.setStylePrimaryName("userRegistrationPasswordDescription");
			addFull(descriptionOnRegistration);
		}
		// Owners must give the old password unless the data says it was never created; null data
		// counts as an existing password.
		if (byOwner && (data == null || data.getStatus() != PasswordStatus.NEVER_CREATED)) {
			oldPassword = bind(ChangePasswordDTO.OLD_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_OLD_PASSWORD)));
			oldPassword.setRequired(true);
			add(oldPassword);
		}
		newPassword = bind(ChangePasswordDTO.NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD)));
		newPassword.setRequired(true);
		add(newPassword);
		confirmNewPassword = bind(ChangePasswordDTO.CONFIRM_NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)));
		confirmNewPassword.setRequired(true);
		add(confirmNewPassword);
		// When byOwner is false, data is read here, so callers must pass non-null data in that
		// case; with byOwner true it may be null.
		if (!byOwner && data.getActions().contains(PasswordAction.CHANGE)) {
			forceChangeOnNextLogin = bind(ChangePasswordDTO.FORCE_CHANGE, new BooleanField(message(AccessKeys.Passwords.ACTION_CHANGE_FORCE_CHANGE)));
			add(forceChangeOnNextLogin);
		}
	}

	/**
	 * @return The description that appears when the user is registering.
	 */
	public Label getDescriptionOnRegistration() {
		return descriptionOnRegistration;
	}

}
