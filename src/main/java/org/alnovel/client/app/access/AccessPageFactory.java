/*
 * Maps each access submodule to the page instantiators that can build its pages, loading their
 * code on demand through GWT split points. The base factory is given the submodule enum type, and
 * build receives the submodule, the page token and the callback. build chooses a code-split group
 * and passes these values, together with the candidate instantiators, to instantiate once that
 * group's code is available.
 */
package org.alnovel.client.app.access;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageInstantiator;
import org.alnovel.client.app.access.agreements.AgreementsPageInstantiator;
import org.alnovel.client.app.access.channels.ChannelsPageInstantiator;
import org.alnovel.client.app.access.clients.ClientsPageInstantiator;
import org.alnovel.client.app.access.login.LoginPageInstantiator;
import org.alnovel.client.app.access.passwords.PasswordsPageInstantiator;
import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageInstantiator;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageInstantiator;
import org.alnovel.client.app.access.tokens.TokensPageInstantiator;
import org.alnovel.client.app.access.userchannels.UserChannelsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.access.AccessSubmodule;

public class AccessPageFactory extends AbstractPageFactory<AccessSubmodule> {

	public AccessPageFactory() {
		super(AccessSubmodule.class);
	}

	@Override
	protected void build(final AccessSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
		switch (submodule) {
			case CHANNELS:
			case PRINCIPAL_TYPES:
			case PASSWORD_TYPES:
			case AGREEMENTS:
			case AGREEMENT_LOGS:
			case TOKENS:
			case CLIENTS:
				// Seven submodules share one split point keyed on ChannelsPageInstantiator. The
				// first visit to any of them downloads the code for all seven instantiators, and
				// instantiate is handed every one of them.
				GWT.runAsync(ChannelsPageInstantiator.class, new AbstractRunAsyncCallback() {
					public void onSuccess() {
						instantiate(submodule, pageToken, callback, ChannelsPageInstantiator.instance(), PasswordTypesPageInstantiator.instance(), PrincipalTypesPageInstantiator.instance(), TokensPageInstantiator.instance(), ClientsPageInstantiator.instance(), AgreementsPageInstantiator.instance(), AgreementLogsPageInstantiator.instance());
					}
				});
				break;
			case USER_CHANNELS:
			case PASSWORDS:
				// Passwords and user channels form a second, separate split point. Visiting them
				// does not pull in the larger group above, and the reverse also holds.
				GWT.runAsync(PasswordsPageInstantiator.class, new AbstractRunAsyncCallback() {
					public void onSuccess() {
						instantiate(submodule, pageToken, callback, PasswordsPageInstantiator.instance(), UserChannelsPageInstantiator.instance());
					}
				});
				break;
			case LOGIN:
				// Login is instantiated synchronously, with no runAsync, so it does not wait for
				// an extra code fragment. Any submodule value not named in a case falls through
				// the switch without building a page or calling the callback.
				instantiate(submodule, pageToken, callback, LoginPageInstantiator.instance());
				break;
		}
	}
}
