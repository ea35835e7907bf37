/*
 * Form for a forgot identification or password request. It binds a required principal field to the
 * DTO's user property and, when the login data asks for it, a required captcha field to the
 * captcha text. Each captcha id change is copied into the model's captcha id, so the submitted DTO
 * names the challenge the user answered.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.app.users.users.CaptchaField;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;

public class ForgotPasswordRequestForm extends Form<ForgotPasswordRequestDTO> {
	private PrincipalField user;
	/**
	 * Null when no captcha was requested; the popup checks for that before attaching its load
	 * handler.
	 */
	private CaptchaField captcha;

	public ForgotPasswordRequestForm(final LoginData loginData, final ForgotPasswordRequestDTO model) {
		super(model, true);

		setNoWrapLabels(true);
		setMinimalWidths();
		setWidth("450px");

		user = bind(ForgotPasswordRequestDTO.USER, new PrincipalField(loginData.getForgotPasswordPrincipalTypes(), loginData.getDefaultForgotPasswordPrincipalType(), Translation.message(AccessKeys.Login.PRINCIPAL), true));
		user.setRequired(true);
		user.setSize(FieldSize.FULL);
		add(user);
		if (loginData.isRequestCaptcha()) {
			captcha = bind(ForgotPasswordRequestDTO.CAPTCHA_TEXT, new CaptchaField(message(AccessKeys.Passwords.CAPTCHA_TEXT)));
			captcha.addIdChangeHandler(id -> getModel().setCaptchaId(id));
			captcha.newCaptchaChallenge();
			captcha.setRequired(true);
			add(captcha);
		}
	}

	public CaptchaField getCaptcha() {
		return captcha;
	}

	public PrincipalField getUser() {
		return user;
	}
}
