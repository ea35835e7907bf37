/*
 * Describes a menu link target, which is either an internal page anchor, optionally with internal
 * state and parameters, or an external URL, together with a group id and a label. A history token
 * is built only for page links, and validity depends on page access or a non-blank URL.
 */
package org.alnovel.client.ui.layout;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.utils.StringHelper;

public class MenuLink {
	private String groupId, label;
	private PageAnchor<?> page;
	private String internalState;
	private Parameters parameters;
	private String externalUrl;

	public MenuLink(final String groupId, final String label) {
		this.groupId = groupId;
		this.label = label;
	}

	public MenuLink(final String groupId, final String label, final PageAnchor<?> page) {
		this(groupId, label, page, null);
	}

	public MenuLink(final String groupId, final String label, final PageAnchor<?> page, final Parameters parameters) {
		this(groupId, label);
		this.page = page;
		this.parameters = parameters;
	}

	/**
	 * Wraps one name/value pair in Parameters; passing a Parameters value instead selects the
	 * internalState overload below, as it is more specific.
	 */
	public MenuLink(final String groupId, final String label, final PageAnchor<?> page, final String paramName, final Object paramValue) {
		this(groupId, label, page, new Parameters(paramName, paramValue));
	}

	public MenuLink(final String groupId, final String label, final PageAnchor<?> page, final String internalState, final Parameters parameters) {
		this(groupId, label);
		this.page = page;
		this.internalState = internalState;
		this.parameters = parameters;
	}

	public MenuLink(final String groupId, final String label, final String externalUrl) {
		this(groupId, label);
		this.externalUrl = externalUrl;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getHistoryToken() {
		// Null for external-URL links, which have no page.
		return page == null ? null : Pages.token(page, internalState, parameters);
	}

	public String getInternalState() {
		return internalState;
	}

	public String getLabel() {
		return label;
	}

	public PageAnchor<?> getPage() {
		return page;
	}

	public Parameters getParameters() {
		return parameters;
	}

	public boolean isValid() {
		// Page links are valid when the page is accessible; otherwise the external URL must not be
		// blank.
		return page == null ? StringHelper.isNotBlank(externalUrl) : Pages.isAccessible(page);
	}

	@Override
	public String toString() {
		return label;
	}
}
