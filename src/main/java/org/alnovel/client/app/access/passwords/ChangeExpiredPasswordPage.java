/*
 * Shows the page where a user must replace an expired primary or secondary password, and picks
 * which one from the page anchor. initializeComponents asks the password service for the change
 * data. In its callback it builds the form through getForm, sets a heading that depends on the
 * password mode, and adds the form to the page. The form field stays null until that callback
 * runs, so resolveCurrentForm returns null before then. In both the generated and the manual path,
 * the application reloads once the server accepts the new password.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ChangePasswordData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Submodule;

/**
 * Page used to change expired passwords
 */
public class ChangeExpiredPasswordPage extends Page {

	private PasswordRpcService passwordService = PasswordRpcService.get();
	private Form<ChangePasswordDTO> form;

	@Override
	public boolean isForceUseLeftSpace() {
		return true;
	}

	@Override
	public Submodule requiredTranslation() {
		return AccessSubmodule.PASSWORDS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		// Only the EXPIRED_SECONDARY_PASSWORD anchor selects the secondary password; any other
		// anchor means the primary one.
		final boolean changeSecondaryPassword = getPageAnchor() == PasswordsPageAnchor.EXPIRED_SECONDARY_PASSWORD;
		passwordService.getChangePasswordData(changeSecondaryPassword, new RpcCallback<ChangePasswordData>() {
			@Override
			public void onSuccess(ChangePasswordData result) {
				// The form is built only here, after the data arrives, because its kind depends on
				// the password mode in the result.
				form = getForm(result);
				final boolean isGenerated = result.getChangePassword().getType().getPasswordMode() == PasswordMode.GENERATED;
				final MessageKey key;
				// Two yes/no choices give four headings: for example, a generated-mode secondary
				// password gets GENERATE_SECONDARY_EXPIRED, and a manual primary password gets
				// CHANGE_EXPIRED.
				if (isGenerated) {
					key = changeSecondaryPassword ? AccessKeys.Passwords.GENERATE_SECONDARY_EXPIRED : AccessKeys.Passwords.GENERATE_EXPIRED;
				} else {
					key = changeSecondaryPassword ? AccessKeys.Passwords.CHANGE_SECONDARY_EXPIRED : AccessKeys.Passwords.CHANGE_EXPIRED;
				}
				setHeading(message(key));
				add(new FormContainer(form));
			}
		});
	}

	/**
	 * Left empty because the heading depends on the fetched password mode, so it is set in the
	 * data callback instead.
	 */
	@Override
	protected void initializeHeading() {
	}

	/**
	 * Builds either the generate form or the manual change form, with one right-aligned action
	 * button wired to the password service.
	 */
	private Form<ChangePasswordDTO> getForm(final ChangePasswordData changePasswordData) {
		/*
		 * True until the password is generated. After that, the button accepts
		 * the new password and reloads the application
		 */
		final MutableObject<Boolean> firstStep = new MutableObject<Boolean>(true);
		final PasswordTypeVO type = changePasswordData.getChangePassword().getType();
		final boolean isGenerated = type.getPasswordMode() == PasswordMode.GENERATED;
		// The same dto is handed to the form and later passed to change, or read for its type by
		// activate.
		final ChangePasswordDTO dto = changePasswordData.getChangePassword();
		final Form<ChangePasswordDTO> form;
		if (isGenerated) {
			// The password should be generated on the server side first
			final GeneratePasswordForm genForm = new GeneratePasswordForm(dto);
			form = genForm;
			// The button starts labelled Generate; after a successful activation it is relabelled
			// Accept, and its next click reloads the application.
			final ActionButton nextAction = new ActionButton(message(GeneralKeys.Ui.GENERATE));
			nextAction.addClickHandler(event -> {
				// firstStep only flips inside onSuccess, so if activation fails the button stays
				// in generate mode and a later click tries activation again.
				if (firstStep.get()) {
					//
					// User wants to generate a password
					//
					passwordService.activate(dto.getType(), new RpcCallback<String>() {
						@Override
						public void onSuccess(String result) {
							genForm.setNewGeneratedPassword(result);
							firstStep.set(false);
							nextAction.setText(message(GeneralKeys.Ui.ACCEPT));
						}
					});
				} else {
					//
					// User has chosen to accept the new password
					//
					Alnovel.reload("");
				}
			});
			form.addAction(nextAction, ActionPanel.Position.RIGHT);
		} else {
			//
			// Manual password change
			//
			form = new ChangePasswordForm(dto, null, true, false);
			final ActionButton changePassword = new ActionButton(message(GeneralKeys.Ui.CONFIRM));
			changePassword.addClickHandler(event -> {
				passwordService.change(dto, new RpcCallback<Void>() {
					public void onSuccess(Void result) {
						Alnovel.reload("");
					}
				});
			});
			form.addAction(changePassword, ActionPanel.Position.RIGHT);
		}
		return form;
	}
}
