/*
 * Declares the single page anchor for the login page, bound to the login submodule and with no
 * menu page.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.SecurityElement;

/**
 * {@link PageAnchor} implementation for pages in this package
 * 
 * 
 */
public enum LoginPageAnchor implements PageAnchor<AccessSubmodule> {
    /**
     * The null literal becomes the varargs array itself, so security() returns null, not an empty
     * array.
     */
    LOGIN(null);
    
    private SecurityElement [] security;

	private LoginPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return null;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public AccessSubmodule submodule() {
		return AccessSubmodule.LOGIN;
	}
	
}
