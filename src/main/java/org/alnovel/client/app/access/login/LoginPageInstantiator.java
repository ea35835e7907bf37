/*
 * Eager singleton that turns login page anchors into pages: doInstantiate builds a new LoginPage
 * for LOGIN and returns null for any other anchor.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * {@link BasePageInstantiator} to instantiate pages related to the login page.
 * 
 * 
 */
public class LoginPageInstantiator extends BasePageInstantiator<LoginPageAnchor> {
    private static final LoginPageInstantiator INSTANCE = new LoginPageInstantiator();

    public static LoginPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The private constructor leaves instance() as the only way to obtain the instantiator.
     */
    private LoginPageInstantiator() {
        super(AccessSubmodule.LOGIN, LoginPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(LoginPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LOGIN:
                return new LoginPage();
            default:
                return null;
        }
    }
}
