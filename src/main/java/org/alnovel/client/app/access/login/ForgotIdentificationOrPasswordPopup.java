/*
 * Modal, centered popup with a light glass that wraps the forgot identification or password form
 * in a form container under a translated heading. Once the popup is shown, focus moves to the
 * form's first field.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.AccessKeys;

public class ForgotIdentificationOrPasswordPopup extends ContainerPopup {

	public ForgotIdentificationOrPasswordPopup(final ForgotPasswordRequestForm form) {
		setAlignment(Popup.WidgetAlignment.CENTER);
		setGlassStyle(Popup.GlassStyle.LIGHT);
		setModal(true);
		setHeading(Translation.message(AccessKeys.Passwords.HEADING_FORGOT_IDENTIFICATION_OR_PASSWORD));

		FormContainer formContainer = new FormContainer(form);
		// The form has a captcha only when the login data requested one, hence the null check.
		if (form.getCaptcha() != null) {
			// Reposition once the captcha image is loaded, as the popup size changes
			form.getCaptcha().addLoadHandler(event -> position());
		}

		addPopupShownHandler(event -> form.focusFirstField());

		add(formContainer);
	}
}
