/*
 * Holds one action entry for a user profile: a label plus either a page to open with parameters or
 * a click handler, always carrying the user's id in its parameters.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;

public class ActionLink {

	private String label;
	private PageAnchor<?> page;
	private Parameters parameters;
	private ClickHandler clickHandler;

	/**
	 * Package-private, so links are created through ActionsSection.add.
	 */
	ActionLink(String label, PageAnchor<?> page, Parameters parameters, Long userId, ClickHandler clickHandler) {
		this.label = label;
		this.page = page;
		this.clickHandler = clickHandler;
		initParameters(parameters, userId);
	}

	public ClickHandler getClickHandler() {
		return clickHandler;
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

	/**
	 * A null argument gets a new Parameters object; a supplied one is kept as the same object, so
	 * the caller's instance also receives the userId entry, overwriting any earlier userId.
	 */
	private void initParameters(Parameters parameters, Long userId) {
		if (parameters == null) {
			this.parameters = new Parameters();
		} else {
			this.parameters = parameters;
		}
		this.parameters.setLong("userId", userId);
	}
}
