/*
 * Page anchors for the interests submodule: SEARCH and DETAILS both require the
 * MY_AD_INTERESTS_ENABLE permission, and both report SEARCH as their menu entry.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum InterestsPageAnchor implements PageAnchor<MarketplaceSubmodule>{
	
	SEARCH (Permission.MY_AD_INTERESTS_ENABLE),DETAILS(Permission.MY_AD_INTERESTS_ENABLE)
	;
	
	private InterestsPageAnchor(SecurityElement... security) {
		// The varargs array is stored as given, and security() returns that same array.
		this.security = security;
	}
	
	private SecurityElement[] security;
	
	@Override
	public PageAnchor<?> menuPageAnchor() {
		return SEARCH;
	}
	
	@Override
	public SecurityElement[] security() {
		return security;
	}
	
	@Override
	public MarketplaceSubmodule submodule() {
		return MarketplaceSubmodule.INTERESTS;
	}
	
}
