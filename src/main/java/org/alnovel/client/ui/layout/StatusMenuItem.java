/*
 * A header link that can hold an icon with an optional count badge, plus a text label. All parts
 * sit inside one hyperlink panel that serves as the widget, and text, focus, tab index and access
 * key calls are forwarded to its parts.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.utils.StringHelper;

public class StatusMenuItem extends Composite implements HasText, Focusable {

	private HyperlinkPanel link = new HyperlinkPanel();
	private Label label;
	private Label countBadge;
	private FlowPanel iconContainer;
	private FlowPanel icon;

	public StatusMenuItem(String label) {
		this(null, false, label);
	}

	public StatusMenuItem(String iconStyle, boolean hasBadge) {
		this(iconStyle, hasBadge, null);
	}

	/**
	 * The icon container and badge exist only when iconStyle is given, and the badge is placed
	 * inside that container.
	 */
	protected StatusMenuItem(String iconStyle, boolean hasBadge, String label) {
		link.setStylePrimaryName("statusMenuLink");

		if (iconStyle != null) {
			iconContainer = new FlowPanel();
			iconContainer.setStylePrimaryName("statusMenuIconContainer");

			icon = new FlowPanel();
			icon.setStylePrimaryName("statusMenuIcon");
			icon.addStyleDependentName(iconStyle);
			iconContainer.add(icon);

			if (hasBadge) {
				countBadge = new Label();
				countBadge.setStylePrimaryName("statusMenuCountBadge");
				iconContainer.add(countBadge);
			}

			link.add(iconContainer);
		}
		link.addStyleDependentName(iconStyle);

		this.label = new InlineLabel();
		this.label.setStylePrimaryName("statusMenuText");
		link.add(this.label);

		// Runs before initWidget; blank text hides the label, so icon-only items show no empty
		// text.
		setText(label);
		initWidget(link);

		// A badged item starts with its badge hidden, at a count of zero.
		if (hasBadge) {
			setCount(0);
		}
	}

	public HyperlinkPanel getLink() {
		return link;
	}

	@Override
	public int getTabIndex() {
		return link.getTabIndex();
	}

	@Override
	public String getText() {
		return label.getText();
	}

	@Override
	public void setAccessKey(char key) {
		link.setAccessKey(key);
	}

	/**
	 * Requires an item built with an icon and a badge. A count above zero shows the badge and adds
	 * the faded dependent style to the icon; zero or below hides the badge.
	 */
	public void setCount(int count) {
		boolean hasCount = count > 0;
		countBadge.setVisible(hasCount);
		countBadge.setText(String.valueOf(count));
		icon.setStyleDependentName("faded", hasCount);
	}

	@Override
	public void setFocus(boolean focused) {
		link.setFocus(focused);
	}

	@Override
	public void setTabIndex(int index) {
		link.setTabIndex(index);
	}

	@Override
	public void setText(String text) {
		label.setText(text);
		label.setVisible(StringHelper.isNotBlank(text));
	}
}
