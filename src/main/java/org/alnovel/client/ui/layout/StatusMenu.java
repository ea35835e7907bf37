/*
 * Builds the row of header items shown to the current visitor, and rebuilds it from scratch on
 * every call to update. update empties the list and all item fields. Then, unless setup is
 * running, it adds a language picker when more than one locale is allowed. After that it adds
 * either the signed-in items, each gated by permissions and access flags, or the guest
 * registration and login items. updateNetworks has to run after update, because it only fills the
 * network item that update created for global users. The message and notification items also
 * subscribe to push events that refresh their badge counts and show a stacked notification.
 */
package org.alnovel.client.ui.layout;

import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationSearchPage;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigationMethod;
import org.alnovel.client.ui.panels.ListPanel;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.StackedNotification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.messages.IncomingMessageVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.utils.LocaleVO;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.users.UserRegionalSettingsRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * {@link Composite} that displays a status menu
 */
public class StatusMenu extends Composite {

	/**
	 * Used only by the locale handler, to save the chosen locale for a signed-in user before the
	 * page reloads.
	 */
	private UserRegionalSettingsRpcService userRegionalSettingsService = UserRegionalSettingsRpcService.get();
	/**
	 * Holds every visible item; the item fields below are references into this list so that other
	 * code can reach specific items through the getters.
	 */
	private ListPanel items = new ListPanel();

	/**
	 * Each item field stays null when update did not create that item, so the getters can return
	 * null, for example getLogin while a user is signed in.
	 */
	private StatusMenuItemWithOptions<LocaleVO> preferredLocale;
	private StatusMenuItem shoppingCart;
	private StatusMenuItem messages;
	private StatusMenuItem notifications;
	private StatusMenuItem personal;
	private StatusMenuItem logout;
	private StatusMenuItem login;
	private StatusMenuItem register;
	private StatusMenuItemWithOptions<NetworkVO> networks;

	public StatusMenu() {
		items.setStylePrimaryName("statusMenu");
		items.setItemsStyleName("statusMenuItem");
		initWidget(items);
	}

	/**
	 * Removes every widget and nulls every item reference, so the getters return null until update
	 * runs again; update relies on this to start from an empty menu.
	 */
	public void clear() {
		items.clear();
		preferredLocale = null;
		shoppingCart = null;
		messages = null;
		notifications = null;
		personal = null;
		logout = null;
		login = null;
		register = null;
		networks = null;
	}

	public StatusMenuItem getLogin() {
		return login;
	}

	public StatusMenuItem getLogout() {
		return logout;
	}

	public StatusMenuItem getMessages() {
		return messages;
	}

	public StatusMenuItemWithOptions<NetworkVO> getNetworks() {
		return networks;
	}

	public StatusMenuItem getNotifications() {
		return notifications;
	}

	public StatusMenuItem getPersonal() {
		return personal;
	}

	public StatusMenuItemWithOptions<LocaleVO> getPreferredLocale() {
		return preferredLocale;
	}

	public StatusMenuItem getRegister() {
		return register;
	}

	public StatusMenuItem getShoppingCart() {
		return shoppingCart;
	}

	/**
	 * Updates the status menu based on the current state
	 */
	public void update() {
		clear();
		// After the clear above, returning here leaves the menu empty during setup.
		if (Alnovel.isSetup()) {
			// Do not add items while on setup
			return;
		}
		InitializationData initializationData = Alnovel.getInitializationData();
		List<LocaleVO> allowedLocales = initializationData.getAllowedLocales();
		// With a single allowed locale there is nothing to choose, so the picker is omitted; the
		// picker label shows the current language code in upper case.
		if (allowedLocales.size() > 1) {
			// The preferred locale item
			String currentLanguage = initializationData.getCurrentLocale().getLanguage();
			String label = Translation.message(GeneralKeys.Menu.CURRENT_LANGUAGE, currentLanguage.toUpperCase());
			preferredLocale = new StatusMenuItemWithOptions<LocaleVO>(label);
			for (LocaleVO locale : allowedLocales) {
				// Each option label joins the locale name with its upper-cased language code in
				// parentheses, and the option carries the LocaleVO itself as its value.
				String name = StringHelper.capitalizeFirst(locale.getName()) + " (" + locale.getLanguage().toUpperCase() + ")";
				preferredLocale.addOption(name, locale);
			}
			preferredLocale.addValueChangeHandler(this::onPreferredLocaleUpdate);
			items.add(preferredLocale);
		}

		if (LoggedUser.isLoggedIn()) {
			// Restricted access hides the cart, messages and notifications; a global admin on a
			// network loses notifications and the profile link.
			boolean restrictedUserAccess = Alnovel.isRestrictedUserAccess();
			boolean globalAdminOnNetwork = Alnovel.getUserInitializationData().isGlobalAdminOnNetwork();

			if (LoggedUser.hasPermission(Permission.USER_WEB_SHOP_PURCHASE) && LoggedUser.isMember() && !restrictedUserAccess) {
				shoppingCart = new StatusMenuItem("cart", true);
				shoppingCart.getLink().setPage(OrdersPageAnchor.CART, NavigationMethod.GO);
				items.add(shoppingCart);
			}
			if (LoggedUser.hasPermission(Permission.MY_MESSAGES_VIEW, Permission.SYSTEM_MESSAGES_VIEW) && !restrictedUserAccess) {
				messages = new StatusMenuItem("messages", true);
				// Admins are sent to the system messages page, everyone else to their own
				// messages.
				messages.getLink().setPage(LoggedUser.isAdmin() ? MessagesPageAnchor.SYSTEM_MESSAGES : MessagesPageAnchor.MY_MESSAGES, NavigationMethod.GO);
				// Puts a factory for the push payload type into the window-wide constructors table
				// before subscribing to that event.
				registerNewMessagePushNotificationDataConstructor();
				PushNotifications.subscribe(PushNotificationEventType.NEW_MESSAGE, data -> {
					// The badge is set to the unread count sent with the push, not incremented, so
					// repeated or missed pushes do not make it drift.
					messages.setCount(data.getNewMessages());
					IncomingMessageVO message = data.getMessage();
					UserDetailedVO fromUser = message.getFromUser();
					// A message without a sender shows the stacked notification with no image.
					ImageVO image = fromUser == null ? null : fromUser.getImage();
					StackedNotification stackedNotification = StackedNotification.show(image, Translation.message(GeneralKeys.Ui.NOTIFICATION_NEW_MESSAGE), message.getSubject());
					stackedNotification.getLink().setPage(MessagesPageAnchor.DETAILS, "id", message.getId());
				});
				items.add(messages);
			}
			if (LoggedUser.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE) && !restrictedUserAccess && !globalAdminOnNetwork) {
				notifications = new StatusMenuItem("notifications", true);
				notifications.getLink().setPage(NotificationsPageAnchor.SEARCH, NavigationMethod.GO);
				registerNewNotificationPushNotificationDataConstructor();
				PushNotifications.subscribe(PushNotificationEventType.NEW_NOTIFICATION, data -> {
					notifications.setCount(data.getNewNotifications());
					NotificationVO notification = data.getNotification();
					UserDetailedVO relatedUser = notification.getRelatedUser();
					ImageVO image;
					// For incoming payment types with no related user, a logo reference is built
					// from the current configuration id and the SYSTEM_LOGO type instead of a user
					// image.
					if (isIncomingPayment(notification) && relatedUser == null) {
						// When it's an incoming payment to a user, the related is the system account. In that case, the image is the configuration - load it as well
						ConfigurationImageVO systemLogo = new ConfigurationImageVO();
						systemLogo.setConfiguration(new ConfigurationVO(Alnovel.getConfigurationId()));
						systemLogo.setType(ConfigurationImageType.SYSTEM_LOGO);
						image = systemLogo;
					} else {
						image = relatedUser == null ? null : relatedUser.getImage();
					}
					StackedNotification stackedNotification = StackedNotification.show(image, notification.getSubject(), StringHelper.removeMarkupTags(notification.getMessage()));
					// Clicking the stacked notification goes to whatever entity the notification
					// refers to, rather than to the notification list.
					stackedNotification.getLink().addClickHandler(e -> NotificationSearchPage.navigateToRelatedEntity(notification));
				});
				items.add(notifications);
			}

			// Icon style personal, no badge, and the principal as text.
			personal = new StatusMenuItem("personal", false, LoggedUser.getPrincipal());
			// Operators link to the operator profile and other users to the user profile; global
			// admins on a network get an item with no link.
			if (LoggedUser.isOperator()) {
				personal.getLink().setPage(OperatorsPageAnchor.MY_PROFILE, NavigationMethod.GO);
			} else if (!globalAdminOnNetwork) {
				// No link for global admins on a network
				personal.getLink().setPage(UsersPageAnchor.MY_PROFILE, NavigationMethod.GO);
			}
			items.add(personal);

			if (initializationData.getUserData().isGlobal()) {
				// Created with empty text and no options; updateNetworks sets both later. The
				// chosen value's id is passed to switchNetwork, and the global administration
				// option carries a null value.
				networks = new StatusMenuItemWithOptions<>("");
				networks.addValueChangeHandler(event -> {
					Alnovel.switchNetwork(EntityVO.getId(event.getValue()));
				});
				items.add(networks);
			}

			logout = new StatusMenuItem("logout", false, Translation.message(GeneralKeys.Menu.LOGOUT));
			logout.getLink().addClickHandler(event -> Alnovel.logout());
			items.add(logout);
		} else {
			// Guest
			List<InitialGroupVO> possibleInitialGroups = Alnovel.getGuestInitializationData().getPossibleInitialGroups();
			// Registration appears only when at least one initial group exists. With exactly one
			// group it links straight to registration with that groupId; with several it goes to
			// group selection.
			if (CollectionHelper.isNotEmpty(possibleInitialGroups)) {
				// Public registration
				register = new StatusMenuItem(Translation.message(GeneralKeys.Menu.REGISTER));
				if (possibleInitialGroups.size() == 1) {
					InitialGroupVO group = possibleInitialGroups.get(0);
					register.getLink().setPage(UsersPageAnchor.PUBLIC_REGISTRATION, "groupId", group.getId(), NavigationMethod.GO);
				} else {
					register.getLink().setPage(UsersPageAnchor.PUBLIC_GROUP_SELECTION, NavigationMethod.GO);
				}
				items.add(register);
			}
			// Login
			login = new StatusMenuItem(Translation.message(GeneralKeys.Menu.LOGIN));
			login.getLink().setPage(LoginPageAnchor.LOGIN, NavigationMethod.GO);
			items.add(login);
		}
	}

	/**
	 * Updates the available networks
	 */
	public void updateNetworks(List<NetworkVO> networkVOs) {
		// Does nothing unless update created the network item, which happens only for global users
		// who are signed in.
		if (networks == null || !LoggedUser.isLoggedIn()) {
			return;
		}
		// Sorts the caller's list in place, by NetworkVO's natural order.
		Collections.sort(networkVOs);

		boolean hasNetworks = CollectionHelper.isNotEmpty(networkVOs);
		// An empty list hides the item and leaves its old text and options as they were.
		networks.setVisible(hasNetworks);
		if (!hasNetworks) {
			return;
		}
		String globalAdministration = Translation.message(GeneralKeys.Menu.GLOBAL_ADMINISTRATION);
		NetworkVO currentNetwork = Alnovel.getUserInitializationData().getCurrentNetwork();
		// With one network and none current, the text offers a switch to that network. With one
		// network that is current, the only target is global administration. With several networks
		// it reads either a generic switch or the current network's name.
		if (networkVOs.size() == 1) {
			String name;
			if (currentNetwork == null) {
				name = CollectionHelper.first(networkVOs).getName();
			} else {
				name = globalAdministration;
			}
			networks.setText(Translation.message(GeneralKeys.Menu.NETWORK_SWITCH_TO, name));
		} else if (currentNetwork == null) {
			networks.setText(Translation.message(GeneralKeys.Menu.NETWORK_SWITCH));
		} else {
			networks.setText(Translation.message(GeneralKeys.Menu.NETWORK_CURRENT, currentNetwork.getName()));
		}

		// Options are rebuilt each time. Example: networks A and B with A current give "global
		// administration" (underlined, null value) and then B, because the current network is
		// skipped.
		networks.clearOptions();
		if (currentNetwork != null) {
			networks.addOption(globalAdministration, "option-underline", null);
		}
		for (NetworkVO network : networkVOs) {
			if (network.equals(currentNetwork)) {
				continue;
			}
			networks.addOption(network.getName(), network);
		}
	}

	/**
	 * Payment types in which the notified user is the receiving side.
	 */
	private boolean isIncomingPayment(NotificationVO notification) {
		return ObjectHelper.isOneOf(notification.getType(),
				AccountNotificationType.PAYMENT_RECEIVED,
				AccountNotificationType.INCOMING_RECURRING_PAYMENT_CANCELED,
				AccountNotificationType.INCOMING_RECURRING_PAYMENT_FAILED,
				AccountNotificationType.INCOMING_RECURRING_PAYMENT_RECEIVED,
				AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_CANCELED,
				AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_FAILED,
				AccountNotificationType.INCOMING_SCHEDULED_PAYMENT_RECEIVED);
	}

	/**
	 * Builds language[_country][_variant], skipping blank parts; for example pt with BR gives
	 * pt_BR. This value becomes the RPC preferred locale.
	 */
	private void onPreferredLocaleUpdate(ValueChangeEvent<LocaleVO> event) {
		LocaleVO locale = event.getValue();
		String localeName = locale.getLanguage();
		if (StringHelper.isNotBlank(locale.getCountry())) {
			localeName += "_" + locale.getCountry();
		}
		if (StringHelper.isNotBlank(locale.getVariant())) {
			localeName += "_" + locale.getVariant();
		}
		RpcConfig.setPreferredLocale(localeName);
		// A signed-in user's regional settings get the new locale and are saved, and the page
		// reloads only in the save callback so the reload does not cut the save short. Without
		// user data the page just reloads.
		UserInitializationData userInitializationData = Alnovel.getUserInitializationData(false);
		if (userInitializationData != null) {
			RegionalSettingsDTO regionalSettings = userInitializationData.getRegionalSettings();
			regionalSettings.setLocale(localeName);
			userRegionalSettingsService.save(regionalSettings, result -> {
				Window.Location.reload();
			});
		} else {
			// Just reload the page in order to use the changed locale
			Window.Location.reload();
		}
	}

	/**
	 * JSNI: writes the factory under the data type's JSO_NAME, which needs a constructors object
	 * already on the window.
	 */
	private static native void registerNewMessagePushNotificationDataConstructor()
	/*-{
		$wnd.constructors[@org.alnovel.model.messaging.messages.NewMessagePushNotificationData::JSO_NAME] = @org.alnovel.model.messaging.messages.NewMessagePushNotificationData::createInstance();
	}-*/;

	private static native void registerNewNotificationPushNotificationDataConstructor()
	/*-{
		$wnd.constructors[@org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData::JSO_NAME] = @org.alnovel.model.messaging.notifications.NewNotificationPushNotificationData::createInstance();
	}-*/;
}
