/*
 * Defines the page anchors of the operations submodule. Each constant carries the security
 * elements required for it and names the menu anchor it belongs under.
 */
package org.alnovel.client.app.system.operations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.utils.InNetwork;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum OperationsPageAnchor implements PageAnchor<SystemSubmodule> {
	/**
	 * LIST, DETAILS and ACTION_DETAILS require both in-network access and the view permission,
	 * combined by RequireAll. The RUN constants pass no arguments, so their security array is
	 * empty.
	 */
	LIST(new RequireAll(InNetwork.INSTANCE, Permission.SYSTEM_CONFIGURATION_VIEW)), DETAILS(new RequireAll(InNetwork.INSTANCE,
			Permission.SYSTEM_CONFIGURATION_VIEW)), ACTION_DETAILS(new RequireAll(InNetwork.INSTANCE,
			Permission.SYSTEM_CONFIGURATION_VIEW)), RUN, RUN_USER, RUN_CONTACT, RUN_CONTACT_INFO, RUN_AD, RUN_RECORD, RUN_TRANSFER;

	private SecurityElement[] security;

	private OperationsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		// The list and both details pages map to the LIST menu entry, while every run page returns
		// null.
		switch (this) {
			case LIST:
			case DETAILS:
			case ACTION_DETAILS:
				return LIST;
			case RUN:
			case RUN_USER:
			case RUN_CONTACT:
			case RUN_CONTACT_INFO:
			case RUN_AD:
			case RUN_RECORD:
			case RUN_TRANSFER:
				return null;
		}
		// Java needs a statement after this switch, and it is reached only for a constant that has
		// no case above.
		throw new IllegalStateException();
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public SystemSubmodule submodule() {
		return SystemSubmodule.OPERATIONS;
	}
}
