/*
 * Form that collects a secondary access password through a ConfirmationPasswordInput, under a
 * label naming the password. When the input asks for a one-time password, the handler requests it
 * from the password service by email or SMS. It then reports success or failure back to the input.
 * getPassword returns the input's current value, which the page then checks.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.rpc.access.PasswordRpcService;

public class EnterSecondaryAccessPasswordForm extends Form<PasswordInputDTO> {

	private static PasswordRpcService passwordService = PasswordRpcService.get();
	private ConfirmationPasswordInput input;
	private Label description;

	public EnterSecondaryAccessPasswordForm(final PasswordInputDTO inputDto) {
		super(inputDto);
		input = new ConfirmationPasswordInput(inputDto);
		// Only EMAIL and SMS are handled; any other SendMedium throws IllegalArgumentException.
		input.setOTPHandler(medium -> {
			switch (medium) {
				case EMAIL:
				case SMS:
					passwordService.requestNewOTPForSecondaryPassword(medium, RpcCallback.callback(result -> {
						input.onSuccessOTPRequest(medium, result);
					}, caught -> {
						input.onFailedOTPRequest(caught);
					}));
					break;
				default:
					throw new IllegalArgumentException("Unknown OTP send medium: " + medium);
			}
		});

		// The password name is lowercased to fit inside the sentence; getName must not return null
		// here.
		description = new Label(message(AccessKeys.Passwords.ENTER_SECONDARY_ACCESS_PASSWORD_DESCRIPTION, inputDto.getName().toLowerCase()));
		addFull(description);
		add(input);

		// A zero-delay timer runs after the constructor returns, so focus is set once the caller
		// has had the chance to add the form to the page.
		final Timer t = new Timer() {
			@Override
			public void run() {
				input.setFocus(true);
			}
		};
		// Delayed focus
		t.schedule(0);
	}

	public String getPassword() {
		return input.getValue();
	}

}
