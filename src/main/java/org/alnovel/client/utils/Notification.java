package org.alnovel.client.utils;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.ui.widgets.NotificationDisplay.Type;
import org.alnovel.client.ui.widgets.NotificationPopup;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

/**
 * Main utilities for global notifications
 * 
 */
public class Notification {

	/**
	 * NORMAL closes automatically, FIXED stays open, FULL also hides the page and any popup.
	 */
	private enum Option {
		NORMAL, FIXED, FULL
	}

	/**
	 * Indicates if any notification display has focus
	 */
	private static boolean hasFocus;
	private static SimplePanel container;

	/**
	 * Creates an alert notification popup, telling a simple message to the
	 * user.
	 * 
	 * @return The popup created.
	 */
	public static NotificationPopup alert(final MessageKey messageKey, final Object... arguments) {
		final String message = Translation.message(MessageFormat.PLAIN, messageKey, arguments);
		return alert(message);
	}

	/**
	 * Creates an alert notification, telling a simple message to the user.
	 * 
	 * @param message
	 *            The message.
	 * @return The popup created.
	 */
	public static NotificationPopup alert(final String message) {
		final NotificationPopup popup = new NotificationPopup(
				NotificationPopup.NotificationPopupType.ALERT, message, null,
				null);
		popup.setVisible(true);
		popup.position();
		return popup;
	}

	/**
	 * Creates a confirmation popup with ok and cancel buttons, triggering a
	 * callback if confirmed.
	 * 
	 * @param messageKey
	 *            The message key.
	 * @param callback
	 *            The callback.
	 * @return The popup created.
	 */
	public static NotificationPopup confirm(final MessageKey messageKey,
			final NotificationCallback callback, final Object... arguments) {
		final String message = Translation.message(MessageFormat.PLAIN, messageKey, arguments);
		return confirm(message, callback);
	}

	/**
	 * Creates a confirmation popup with ok and cancel buttons, triggering a
	 * callback if confirmed.
	 * 
	 * @param message
	 *            The message.
	 * @param callback
	 *            The callback.
	 * @return The popup created.
	 */
	public static NotificationPopup confirm(final String message,
			final NotificationCallback callback) {
		return doConfirm(message, callback,
				NotificationPopup.NotificationPopupType.CONFIRM_OK_CANCEL);
	}

	/**
	 * Creates a confirmation popup with a custom type of message.
	 * 
	 * @param message
	 *            The message.
	 * @return The popup created.
	 */
	public static NotificationPopup confirmCustom(final String message) {
		return doConfirm(message, null,
				NotificationPopup.NotificationPopupType.CUSTOM);
	}

	/**
	 * Creates a confirmation popup with yes and no buttons, triggering a
	 * callback if confirmed.
	 * 
	 * @param message
	 *            The message.
	 * @param callback
	 *            The callback.
	 * @return The popup created.
	 */
	public static NotificationPopup confirmYesNo(final String message,
			final NotificationCallback callback) {
		return doConfirm(message, callback,
				NotificationPopup.NotificationPopupType.CONFIRM_YES_NO);
	}

	/**
	 * Show a dynamic notification, that is, the message contains the level
	 */
	public static void dynamic(final String text) {
		final Pair<NotificationLevel, String> pair = NotificationLevel.process(text);
		show(pair.getFirst(), pair.getSecond());
	}

	/**
	 * Shows an error message notification
	 */
	public static NotificationDisplay error(final String message) {
		return show(Type.ERROR, message, Option.NORMAL);
	}

	/**
	 * Shows an error message notification, that will not be closed automatically
	 */
	public static NotificationDisplay errorFixed(final String message) {
		return show(Type.ERROR, message, Option.FIXED);
	}

	/**
	 * Shows an error full page message notification, that will not be closed automatically
	 */
	public static NotificationDisplay errorFull(final String message) {
		// A full page error replaces the page, so the unsaved form check must not block leaving
		// it.
		Navigation.skipFormModificationCheck();
		return show(Type.ERROR, message, Option.FULL);
	}

	/**
	 * Returns the currentNotification notification display, which may be under a popup
	 */
	public static NotificationDisplay getCurrentNotification() {
		// A display inside the current popup wins over the page level one.
		final ContainerPopup containerPopup = ContainerPopup
				.getCurrentPopup();
		NotificationDisplay notificationDisplay = null;
		if (containerPopup != null) {
			notificationDisplay = containerPopup.getNotificationDisplay();
		}
		if (notificationDisplay == null) {
			notificationDisplay = getNotificationDisplay();
		}
		return notificationDisplay;
	}

	public static NotificationDisplay getNotificationDisplay() {
		// Null until setContainer has been called.
		return container == null ? null : (NotificationDisplay) container.getWidget();
	}

	/**
	 * Checks whether the notification displays (including those dynamically placed inside popupcontainers) can recieve focus for
	 * keystrokes
	 */
	public static boolean hasFocus() {
		return hasFocus;
	}

	/**
	 * Hides the currentNotification notification, honoring stickiness
	 */
	public static void hide() {
		hide(false);
	}

	/**
	 * Hides the currentNotification notification
	 */
	public static void hide(final boolean force) {
		final NotificationDisplay currentNotification = getCurrentNotification();
		if (currentNotification == null) {
			return;
		}

		// Each hide lowers the stickiness by one, so a display with stickiness 2 survives the
		// first hide and goes away on the second; force skips the count.
		final int stickiness = currentNotification.getStickiness() - 1;
		currentNotification.setStickiness(stickiness);
		if (force || stickiness <= 0) {
			hasFocus = false;
			final ContainerPopup containerPopup = ContainerPopup.getCurrentPopup();
			if (containerPopup != null) {
				containerPopup.setNotificationDisplay(null);
			}
			setNotificationDisplay(null);
			// Undoes the page hiding done by full page notifications.
			Alnovel.getLayout().setPageVisible(true);
		}
	}

	public static NotificationDisplay information(final String message) {
		final NotificationDisplay display = show(Type.INFORMATION, message,
				Option.NORMAL);
		// Focus goes to the close button so the keyboard can dismiss the message.
		display.getCloseButton().setFocus(true);
		hasFocus = true;
		return display;
	}

	/**
	 * Show an information notification display with a custom action
	 */
	public static NotificationDisplay information(final String message,
			final ClickHandler actionHandler, final MessageKey buttonKey) {
		// Bypasses the popup aware show, so it always goes to the page container.
		final NotificationDisplay display = new NotificationDisplay(
				Type.INFORMATION, message, true, buttonKey);
		setNotificationDisplay(display);
		display.getCloseButton().addClickHandler(actionHandler);
		return display;
	}

	public static NotificationDisplay informationFixed(final String message) {
		return show(Type.INFORMATION, message, Option.FIXED);
	}

	public static NotificationDisplay informationFull(final String message) {
		return show(Type.INFORMATION, message, Option.FULL);
	}

	/**
	 * Creates a prompt popup with ok, cancel buttons and a textbox,
	 * triggering a callback on confirmation, also returning the content of
	 * the textbox, that's what differentiates it from a confirmation popup.
	 *
	 * @param key      The message key.
	 * @param callback The callback.
	 * @return The popup created.
	 */
	public static NotificationPopup prompt(final MessageKey key, final String value,
										   final NotificationCallback callback, final Object... arguments) {
		// Unlike alert and confirm, no plain message format is requested here.
		final String message = Translation.message(key, arguments);
		return prompt(message, value, callback);
	}

	/**
	 * Creates a prompt popup with ok, cancel buttons and a textbox,
	 * triggering a callback on confirmation, also returning the content of
	 * the textbox, that's what differentiates it from a confirmation popup.
	 *
	 * @param message  The message.
	 * @param callback The callback.
	 * @return The popup created.
	 */
	public static NotificationPopup prompt(final String message, final String value, final NotificationCallback callback) {
		final NotificationPopup popup = new NotificationPopup(
				NotificationPopup.NotificationPopupType.PROMPT, message, value,
				callback);
		popup.setVisible(true);
		popup.position();
		return popup;
	}

	public static void setContainer(final SimplePanel container) {
		Notification.container = container;
	}

	/**
	 * Sets the current notification and displays it, if not null
	 */
	public static void setNotificationDisplay(final NotificationDisplay notificationDisplay) {
		// Without a container, nothing is shown and the focus flag is left unchanged.
		if (container == null) {
			return;
		}
		container.setWidget(notificationDisplay);
		container.setVisible(notificationDisplay != null);
		if (notificationDisplay != null) {
			// Scrolling to the top keeps a new notification in sight.
			UIHelper.scrollWindow(0, 0);
		}
		hasFocus = false;
	}

	/**
	 * Show a notification display with the given type
	 */
	public static NotificationDisplay show(final NotificationLevel level, final String message) {
		// A null level falls back to information; levels other than the three listed show nothing
		// and return null.
		switch (ObjectHelper.defaultValue(level, NotificationLevel.INFORMATION)) {
			case ERROR:
				return error(message);
			case WARNING:
				return warning(message);
			case INFORMATION:
				return information(message);
			default:
				return null;
		}
	}

	/**
	 * Show the validation errors as a single or multiple notification message
	 */
	public static void validation(final ValidationResult validation) {
		if (validation == null || !validation.hasErrors()) {
			hide();
		} else if (!validation.hasPropertyErrors() && !validation.hasCustomFieldErrors() && CollectionHelper.size(validation.getGeneralErrors()) == 1) {
			error(CollectionHelper.first(validation.getGeneralErrors()));
		} else {
			error(validation.toHtmlString(Translation.message(GeneralKeys.Errors.VALIDATION)));
		}
	}

	public static NotificationDisplay warning(final String message) {
		return show(Type.WARNING, message, Option.NORMAL);
	}

	/**
	 * Show a warning notification display with a custom action
	 */
	public static NotificationDisplay warning(final String message,
			final ClickHandler actionHandler, final MessageKey buttonKey) {
		// Like the information variant, this always targets the page container.
		final NotificationDisplay display = new NotificationDisplay(Type.WARNING,
				message, true, buttonKey);
		setNotificationDisplay(display);
		display.getCloseButton().addClickHandler(actionHandler);
		return display;
	}

	public static NotificationDisplay warningFixed(final String message) {
		return show(Type.WARNING, message, Option.FIXED);
	}

	public static NotificationDisplay warningFull(final String message) {
		return show(Type.WARNING, message, Option.FULL);
	}

	/**
	 * Creates and shows a confirmation popup of the given type
	 */
	protected static NotificationPopup doConfirm(final String message,
			final NotificationCallback callback,
			final NotificationPopup.NotificationPopupType notificationPopupType) {
		final NotificationPopup popup = new NotificationPopup(
				notificationPopupType, message, null, callback);
		popup.setVisible(true);
		popup.position();
		return popup;
	}

	private static NotificationDisplay show(final Type type, String message,
			final Option option) {
		final ContainerPopup containerPopup = ContainerPopup
				.getCurrentPopup();
		// Full notifications hide the popup and page first, before the display is built.
		if (option == Option.FULL) {
			if (containerPopup != null) {
				containerPopup.setVisible(false);
			}
			Alnovel.getLayout().setPageVisible(false);
		}
		// line breaks are rendered as HTML
		message = StringHelper.replace(message, "\n", "<br>");
		// Only NORMAL displays get the automatic close flag.
		final NotificationDisplay display = new NotificationDisplay(type,
				message, option == Option.NORMAL);
		if (containerPopup == null || option == Option.FULL) {
			setNotificationDisplay(display);
		} else {
			// Caps the popup width at its content so the message does not widen it.
			if (containerPopup.getWidget() != null) {
				containerPopup.setMaxWidth(containerPopup.getWidget()
						.getOffsetWidth());
			}
			containerPopup.setNotificationDisplay(display);
		}
		// Layout may be absent early on, so the loading indicator is hidden only when it exists.
		if (Alnovel.getLayout() != null) {
			Alnovel.getLayout().hideLoading();
		}
		return display;
	}

}
