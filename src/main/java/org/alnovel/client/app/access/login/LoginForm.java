/*
 * Login form built from guest initialization data: a title with the application name, a principal
 * field, a password field configured by the login password input, a submit button and a help area
 * with an optional forgot link. Enter in the principal moves focus to the password. Confirming a
 * non-blank password runs the login handler, and so does clicking submit. Everything sits inside a
 * FormPanel whose native submission is cancelled. setLoginHandler must be called before the user
 * can act, because the handler is run without a null check.
 */
package org.alnovel.client.app.access.login;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.PasswordInputField;
import org.alnovel.client.ui.widgets.PrincipalField;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

public class LoginForm extends Composite implements IsForm {
	private Panel container = new FlowPanel();
	private PrincipalField principal;
	private PasswordInputField password;
	private Runnable loginHandler;

	public LoginForm(final GuestInitializationData data, final HyperlinkPanel forgotUsernamePassword) {
		container.setStylePrimaryName("loginForm");

		Label title = new Label(Translation.message(AccessKeys.Login.LOGIN_TITLE, Alnovel.getInitializationData().getApplicationName()));
		title.setStyleName("loginTitle");
		container.add(title);

		principal = new PrincipalField(data.getLoginData().getPrincipalTypes(), data.getLoginData().getDefaultPrincipalType(), Translation.message(AccessKeys.Login.PRINCIPAL), true);
		principal.setSize(FieldSize.MEDIUM);
		principal.setName("principal");
		principal.addKeyDownHandler(event -> {
			int keyCode = event.getNativeKeyCode();
			// Enter moves focus to the password only when a principal was typed.
			switch (keyCode) {
				case KeyCodes.KEY_ENTER:
					if (StringHelper.isNotBlank(principal.getValue())) {
						password.setFocus(true);
					}
					break;
			}
		});
		container.add(principal.getLabelWidget());
		// With a details widget, the field and its details share one styled container so they stay
		// together; otherwise the field is added alone.
		Widget info = principal.getDetailsWidget();
		if (info == null) {
			container.add(principal);
		} else {
			FlowPanel principalFieldContainer = new FlowPanel();
			principalFieldContainer.setStylePrimaryName("principalFieldContainer");
			principalFieldContainer.add(principal);
			principalFieldContainer.add(info);
			container.add(principalFieldContainer);
		}

		final PasswordInputDTO passwordInput = data.getLoginData().getLoginPasswordInput();
		String passwordLabel;
		// A blank custom name falls back to the translated default password label.
		if (StringHelper.isBlank(passwordInput.getName())) {
			passwordLabel = Translation.message(AccessKeys.Login.PASSWORD);
		} else {
			passwordLabel = passwordInput.getName();
		}
		password = new PasswordInputField(passwordLabel, passwordInput);
		password.setName("password");
		password.setSize(FieldSize.MEDIUM);
		// A blank password is ignored here, while the submit button runs the handler whatever the
		// fields hold.
		password.setConfirmHandler(password -> {
			if (StringHelper.isNotBlank(password)) {
				loginHandler.run();
			}
		});
		container.add(password.getLabelWidget());
		container.add(password);

		ActionButton submit = new ActionButton(Translation.message(AccessKeys.Login.LOGIN));
		submit.addClickHandler(event -> loginHandler.run());
		container.add(submit);

		FlowPanel problemsContainer = new FlowPanel();
		problemsContainer.add(new LineBreak());
		problemsContainer.add(new HTML(Translation.message(MessageFormat.HTML, AccessKeys.Login.PROBLEMS_LOGGING_IN)));
		if (forgotUsernamePassword != null) {
			problemsContainer.add(new LineBreak());
			problemsContainer.add(forgotUsernamePassword);
		}
		container.add(problemsContainer);

		// Make the submission of the form not invoke the submit handler, but the LoginHandler instead
		FormPanel form = new FormPanel();
		// Browser autocomplete is turned off for every input method except a plain text box.
		if (passwordInput.getInputMethod() != PasswordInputMethod.TEXT_BOX) {
			UIHelper.setAutoComplete(form, false);
		}
		form.addSubmitHandler(e -> e.cancel());
		form.setWidget(container);
		initWidget(form);
	}

	@Override
	public void focusFirstField() {
		principal.setFocus(true);
	}

	public PasswordInputField getPassword() {
		return password;
	}

	public PrincipalField getPrincipal() {
		return principal;
	}

	@Override
	public boolean isModified() {
		// Never reports changes, whatever the user typed.
		return false;
	}

	public void setLoginHandler(final Runnable loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public boolean setValidationResult(final ValidationResult validation) {
		// Both fields receive the result so each shows its own errors. Focus goes to the principal
		// if it has an error, otherwise to the password if it has one. Example: errors on both
		// fields focus the principal and return true; no errors return false and leave focus
		// alone.
		boolean hasError = false;
		if (principal.setValidationResult(validation)) {
			hasError = true;
			principal.setFocus(true);
		}
		if (password.setValidationResult(validation)) {
			if (!hasError) {
				password.setFocus(true);
			}
			hasError = true;
		}
		return hasError;
	}
}
