/*
 * Shows form hint text in a GWT HTML widget styled "formInformation", passing every text and HTML
 * call to that inner widget. A dependent "before" style can be switched on or off.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHTML;

/**
 * Just like a InlineLabel, but with a style suited.
 */
public class FormInformation extends Composite implements HasHTML {

	private HTML html;

	public FormInformation() {
		html = new HTML();
		html.setStylePrimaryName("formInformation");
		initWidget(html);
	}

	public FormInformation(final String html) {
		// Runs first so the inner widget exists before setHTML writes to it.
		this();
		setHTML(html);
	}

	public FormInformation(final String html, final boolean before) {
		this(html);
		setBefore(before);
	}

	public String getHTML() {
		return html.getHTML();
	}

	public String getText() {
		return html.getText();
	}

	public void setBefore(final boolean before) {
		// Adds or removes the "formInformation-before" style, a name GWT builds from the primary
		// style set in the constructor.
		html.setStyleDependentName("before", before);
	}

	public void setHTML(final String html) {
		this.html.setHTML(html);
	}

	public void setText(final String text) {
		html.setText(text);
	}
}
