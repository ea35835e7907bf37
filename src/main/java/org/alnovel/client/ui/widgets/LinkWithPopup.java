package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * A simple link which displays a popup on click.
 */
public class LinkWithPopup extends Composite {

	private Label link;
	private ContainerPopup popup;

	public LinkWithPopup(String link) {
		// Create the link
		this.link = new Label(link);
		this.link.setStyleName("link spacedLabel");
		// The popup is assigned below; the lambda reads the field at click time, so it is set by
		// then.
		this.link.addClickHandler(event -> popup.setVisible(true));

		// Create the popup
		popup = new ContainerPopup();
		popup.setModal(true);
		popup.setMaxWidth("50%");
		popup.setMaxHeight("80%");
		// The link text doubles as the popup heading.
		popup.setHeading(link);
		popup.setAlignWidget(this.link, Popup.WidgetAlignment.CENTER);
		// Close always sits on the left, while actions added through addPopupAction go to the
		// right.
		popup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.LEFT);

		// Init the widget
		initWidget(this.link);
	}

	/**
	 * Adds a runnable action with the specified text to the popup
	 */
	public void addPopupAction(String text, Runnable action) {
		popup.addAction(text, action, ActionPanel.Position.RIGHT);
	}

	/**
	 * Adds a widget to the popup's content
	 */
	public void addPopupContent(Widget content) {
		popup.add(content);
	}

}
