/*
 * Builds the form for resetting a forgotten password, binding its fields to the
 * ChangeForgottenPasswordDTO held in the given data. The data decides which fields exist. The
 * security question and answer appear only when a question is present. The new password and its
 * confirmation appear only when the password is not generated. So a generated password with no
 * question yields a form with no fields.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.utils.StringHelper;

public class ChangeForgottenPasswordForm extends Form<ChangeForgottenPasswordDTO> {

	private LabelField securityQuestion;

	private TextField securityAnswer;

	private PasswordField newPassword;

	private PasswordField confirmNewPassword;

	public ChangeForgottenPasswordForm(final ChangeForgottenPasswordData data) {
		super(data.getChangeDTO());
		// A blank or missing question hides both the label and the answer field, and they stay
		// null.
		final boolean showSecurityQuest = StringHelper.isNotBlank(data.getSecurityQuestion());
		if (showSecurityQuest) {
			securityQuestion = new LabelField(AccessKeys.Passwords.SECURITY_QUESTION, data.getSecurityQuestion());
			add(securityQuestion);
			securityAnswer = bind(ChangeForgottenPasswordDTO.SECURITY_ANSWER, new TextField(message(AccessKeys.Passwords.SECURITY_ANSWER)));
			securityAnswer.setRequired(true);
			add(securityAnswer);
		}
		// For a generated password the user types no new password, so both password fields stay
		// null.
		if (!data.isGenerated()) {
			newPassword = bind(ChangeForgottenPasswordDTO.NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD)));
			newPassword.setRequired(true);
			add(newPassword);
			confirmNewPassword = bind(ChangeForgottenPasswordDTO.CONFIRM_NEW_PASSWORD, new PasswordField(message(AccessKeys.Passwords.ACTION_CHANGE_NEW_PASSWORD_CONFIRM)));
			confirmNewPassword.setRequired(true);
			add(confirmNewPassword);
		}
	}
}
