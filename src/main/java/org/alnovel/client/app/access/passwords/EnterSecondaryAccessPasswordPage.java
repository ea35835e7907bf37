/*
 * Page that asks the user for their secondary access password. initializeComponents fetches a
 * PasswordInputDTO from the login service, and initialize then builds the form with a Confirm
 * button. That button sends the entered password to checkSecondaryPassword and reloads the
 * application when it is accepted. form stays null until the fetch completes.
 */
package org.alnovel.client.app.access.passwords;

import com.google.gwt.core.client.Scheduler;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.LoginRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to enter the secondary access password
 */
public class EnterSecondaryAccessPasswordPage extends Page {

	private LoginRpcService loginService = LoginRpcService.get();
	EnterSecondaryAccessPasswordForm form;

	@Override
	public void onDisplay() {
		// Deferred so focus happens after the page is shown; the null check covers display before
		// the input data has arrived.
		Scheduler.get().scheduleDeferred(() -> {
			if (form != null) {
				form.focusFirstField();
			}
		});
	}

	@Override
	public Submodule requiredTranslation() {
		// Both translation groups are loaded, since this page uses messages from passwords and
		// from password types.
		return Submodules.aggregate(new Submodule[] { AccessSubmodule.PASSWORDS, AccessSubmodule.PASSWORD_TYPES });
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		loginService.getSecondaryPasswordInput(result -> initialize(result));
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(AccessKeys.Passwords.ENTER_SECONDARY_ACCESS_PASSWORD));
	}

	private void initialize(final PasswordInputDTO inputDto) {
		form = new EnterSecondaryAccessPasswordForm(inputDto);
		final ActionButton confirmAction = new ActionButton(message(GeneralKeys.Ui.CONFIRM));
		confirmAction.addClickHandler(event -> {
			loginService.checkSecondaryPassword(form.getPassword(), new RpcCallback<Void>() {
				@Override
				public void onSuccess(final Void result) {
					Alnovel.reload("");
				}
			});
		});
		form.addAction(confirmAction, ActionPanel.Position.RIGHT);
		// The form is added directly, without a FormContainer, unlike the other password pages.
		add(form);
	}
}
