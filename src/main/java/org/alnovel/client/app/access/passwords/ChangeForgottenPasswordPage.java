/*
 * Lets a user who forgot their password set a new one, using the validation key from the page
 * parameter "key". initializeComponents fetches the change data for that key and stores it in
 * data; only then does initialize build the form with a Submit button. Submitting sends the form
 * model to changeForgottenPassword. On success a notice is shown and the user goes to login; on
 * failure the error is mapped to a message. data must be set before initialize and
 * onChangeForgottenPasswordSuccess run, and the callback order ensures this.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.InvalidSecurityAnswerException;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * Page used to change password of users that have forgotten it
 */
public class ChangeForgottenPasswordPage extends Page {

	private PasswordRpcService passwordService = PasswordRpcService.get();
	private ChangeForgottenPasswordData data;
	private ChangeForgottenPasswordForm form;

	/**
	 * Empty because focus is set in initialize, once the form exists.
	 */
	@Override
	public void onDisplay() {
	}

	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.PASSWORDS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	protected void initialize() {
		form = new ChangeForgottenPasswordForm(data);
		final ActionButton submit = new ActionButton(message(GeneralKeys.Ui.SUBMIT));
		submit.addClickHandler(event -> onSubmitClick());
		form.addAction(submit);
		add(new FormContainer(form));
		form.focusFirstField();
	}

	@Override
	protected void initializeComponents() {
		// The key identifies the reset request and is passed to the server unchanged.
		final String validationKey = parameters.getRequiredString("key");
		passwordService.getChangeForgottenPasswordData(validationKey, new RpcCallback<ChangeForgottenPasswordData>() {
			@Override
			public void onSuccess(ChangeForgottenPasswordData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(AccessKeys.Passwords.HEADING_CHANGE_FORGOTTEN));
	}

	/**
	 * Rethrows the failure so the catch clauses can pick by type: InvalidSecurityAnswerException
	 * gets its own message, and any other throwable gets the default RPC failure handling.
	 */
	private void onChangeForgottenPasswordFailure(final Throwable caught) {
		try {
			throw caught;
		} catch (final InvalidSecurityAnswerException e) {
			// Example: a wrong answer with the key still valid shows
			// CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER and leaves the user on the page to retry. If
			// the server reports the key invalidated, the invalidated message is shown and the
			// user is sent to login.
			final MessageKey key = e.isKeyInvalidated() ? AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER_KEY_INVALIDATED : AccessKeys.Passwords.CHANGE_FORGOTTEN_ERROR_INVALID_ANSWER;
			final NotificationDisplay error = Notification.error(message(key));
			if (e.isKeyInvalidated()) {
				// Stay more time on screen if the key was invalidated
				error.incrementStickiness();
				Navigation.go(LoginPageAnchor.LOGIN);
			}
		} catch (final Throwable t) {
			RpcCallback.defaultFailureAction(t);
		}
	}

	private void onChangeForgottenPasswordSuccess() {
		// A generated password gets CHANGE_FORGOTTEN_DONE_GENERATED and a manual one
		// CHANGE_FORGOTTEN_DONE_MANUAL; raised stickiness keeps the notice visible across the move
		// to login.
		final MessageKey key = data.isGenerated() ? AccessKeys.Passwords.CHANGE_FORGOTTEN_DONE_GENERATED : AccessKeys.Passwords.CHANGE_FORGOTTEN_DONE_MANUAL;
		Notification.information(message(key)).incrementStickiness();
		Navigation.go(LoginPageAnchor.LOGIN);
	}

	private void onSubmitClick() {
		// Sends the DTO that the form fields are bound to.
		passwordService.changeForgottenPassword(form.getModel(), RpcCallback.callback(result -> {
			onChangeForgottenPasswordSuccess();
		}, caught -> {
			onChangeForgottenPasswordFailure(caught);
		}));
	}
}
