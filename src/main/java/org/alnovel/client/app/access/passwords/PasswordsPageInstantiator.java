/*
 * Maps each passwords anchor to a freshly built page through one shared instantiator, reached by
 * instance() because the constructor is private. Several anchors share a page type, and any anchor
 * not handled yields no page.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class PasswordsPageInstantiator extends BasePageInstantiator<PasswordsPageAnchor> {
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final PasswordsPageInstantiator INSTANCE = new PasswordsPageInstantiator();

	public static PasswordsPageInstantiator instance() {
		return INSTANCE;
	}

	private PasswordsPageInstantiator() {
		super(AccessSubmodule.PASSWORDS, PasswordsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(PasswordsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case USER:
			case MINE:
			case USER_OPERATOR:
			case MY_OPERATOR:
				return new ManagePasswordsPage();
			case EXPIRED:
			case EXPIRED_SECONDARY_PASSWORD:
				return new ChangeExpiredPasswordPage();
			case PENDING_SECONDARY_PASSWORD:
				return new EnterSecondaryAccessPasswordPage();
			case FORGOT:
				return new ChangeForgottenPasswordPage();
			case SET_SECURITY_QUESTION:
				return new SetSecurityQuestionPage();
			// Anchors missing from the cases above return null instead of a page.
			default:
				return null;
		}

	}
}
