/*
 * Shows text for a password of generated mode. At construction it shows an intro naming the
 * password type; setNewGeneratedPassword replaces it with the new password.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.utils.MessageFormat;

/**
 * Form used to generate a password
 */
public class GeneratePasswordForm extends Form<ChangePasswordDTO> {

	private HTML html;

	public GeneratePasswordForm(final ChangePasswordDTO model) {
		super(model);
		html = new HTML(message(AccessKeys.Passwords.GENERATED_EXPIRED_TEXT, model.getType().getName()));
		addFull(html);
	}

	public void setNewGeneratedPassword(final String newPassword) {
		// Replaces the intro HTML with a message built from the type name and the new password,
		// formatted with NEW_LINE_TO_BR.
		html.setHTML(message(MessageFormat.NEW_LINE_TO_BR, AccessKeys.Passwords.ACTION_CHANGE_DONE_GENERATED, getModel().getType().getName(), newPassword));
	}

}
