/*
 * Click handler that sends the user to a fixed page with fixed parameters, using a chosen
 * navigation method. Every constructor leads to the one taking page, parameters and method. When
 * those are left out, the method defaults to PUSH and the parameters to an empty Parameters.
 */
package org.alnovel.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;

/**
 * A click handler that navigates to the specified place
 */
public class NavigateClickHandler implements ClickHandler {

	private PageAnchor<?> page;
	private Parameters parameters;
	private NavigationMethod method;

	public NavigateClickHandler(PageAnchor<?> page) {
		this(page, NavigationMethod.PUSH);
	}
	
	public NavigateClickHandler(PageAnchor<?> page, NavigationMethod method) {
		this(page, new Parameters(), method);
	}
	
	public NavigateClickHandler(PageAnchor<?> page, Parameters parameters) {
		this(page, parameters, NavigationMethod.PUSH);
	}

	public NavigateClickHandler(PageAnchor<?> page, Parameters parameters, NavigationMethod method) {
		this.page = page;
		this.parameters = parameters;
		this.method = method;
	}
	
	public NavigateClickHandler(PageAnchor<?> page, String paramName, Object paramValue) {
		this(page, paramName, paramValue, NavigationMethod.PUSH);
	}
	
	public NavigateClickHandler(PageAnchor<?> page, String paramName, Object paramValue, NavigationMethod method) {
		this(page, new Parameters(paramName, paramValue), method);
	}

	@Override
	public void onClick(ClickEvent event) {
		// The click event itself is not inspected, and the same Parameters instance captured at
		// construction is passed on every click.
		Navigation.execute(method, page, parameters);
	}
}
