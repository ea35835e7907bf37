/*
 * Builds a small notification card with an optional image, a close icon, an optional title and an
 * optional message, and appends it to the layout's stacked-notifications container. Cards pile up
 * in the order they are shown. Each card removes itself when its close icon is clicked or when its
 * timer fires. Hovering over the card stops the timer, and moving the pointer away starts the full
 * timeout again.
 */
package org.alnovel.client.utils;

import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;

/**
 * Widget used to show stacked notifications in the layout of the application
 */
public class StackedNotification extends Composite {

	/**
	 * Shows a new notification
	 */
	public static StackedNotification show(final ImageVO image, final String title, final String message) {
		// The default timeout is 10 * 1000 ms, that is ten seconds.
		return show(image, title, message, 10 * 1000);
	}

	/**
	 * Shows a new notification
	 */
	public static StackedNotification show(final ImageVO image, final String title, final String message, final int timeout) {
		// The card is appended after the cards already shown, so new ones appear last in the
		// container.
		final FlowPanel container = Alnovel.getLayout().getStackedNotificationsContainer();
		final StackedNotification notification = new StackedNotification(image, title, message, timeout);
		container.add(notification);
		return notification;
	}

	private HyperlinkPanel link;

	private Timer removeTimer;

	private StackedNotification(final ImageVO image, final String title, final String message, final int timeout) {
		final FlowPanel container = new FlowPanel();
		container.setStylePrimaryName("stackedNotification");
		if(image != null) {
			final Image imageWidget = ImageHelper.image(image, ImageSize.SMALL);
			imageWidget.setStylePrimaryName("stackedNotificationImage");
			container.add(imageWidget);
			// The "withImage" dependent style is added only when an image is shown, so cards with
			// and without one can be laid out differently.
			container.addStyleDependentName("withImage");
		}

		final FlowPanel textContainer = new FlowPanel();
		textContainer.setStylePrimaryName("stackedNotificationTitleContainer");
		final Image close = ImageHelper.image(Icon.CLOSE_LIGHT);
		close.addStyleName("stackedNotificationClose");
		close.addClickHandler(e -> removeFromParent());
		textContainer.add(close);

		if(title != null) {
			final Label titleWidget = new Label(title);
			titleWidget.setStyleName("stackedNotificationTitle");
			textContainer.add(titleWidget);
		}

		// The message is shown as a hyperlink panel whose tooltip repeats the text; without a
		// message no link is built and getLink returns null.
		if(message != null) {
			link = new HyperlinkPanel(message);
			link.setStylePrimaryName("stackedNotificationMessage");
			link.setTitle(message);
			link.clearUrl();
			textContainer.add(link);
		}

		container.add(textContainer);

		initWidget(container);

		// Timeout is in milliseconds; removeFromParent takes the card out of the container.
		removeTimer = new Timer() {
			@Override
			public void run() {
				removeFromParent();
			}
		};
		removeTimer.schedule(timeout);

		// The mouse events have to be sunk, or the handlers added with addHandler would never
		// receive browser mouse events.
		container.sinkEvents(Event.ONMOUSEOVER | Event.ONMOUSEOUT);
		container.addHandler((MouseOverHandler) e -> removeTimer.cancel(), MouseOverEvent.getType());
		// Leaving the card restarts the whole timeout rather than the time that was left.
		container.addHandler((MouseOutHandler) e -> removeTimer.schedule(timeout), MouseOutEvent.getType());
	}

	public HyperlinkPanel getLink() {
		return link;
	}

}
