/*
 * Shows an e-mail address as a mail-to link.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.utils.StringHelper;

/**
 * Field to show EMail addresses as a clickable mail-to link
 * 
 * 
 */
public class EmailField extends AbstractLinkField<String> {

	public EmailField() {
		super();
	}

	public EmailField(final String label) {
		this();
		setLabel(label);
	}

	public EmailField(final String label, final String value) {
		this(label);
		setValue(value);
	}

	@Override
	protected void updateLinkUrl(final HyperlinkPanel link, final String value) {
		// A blank value leaves the link without a URL; any other value gets the "mailto:" prefix.
		if (StringHelper.isBlank(value)) {
			link.clearUrl();
		} else {
			link.setExternalUrl("mailto:" + value);
		}

	}

}
