package org.alnovel.client.utils;

import com.google.gwt.core.client.JsArrayInteger;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.MouseEvent;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.model.EntityModel;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.StringHelper;

/**
 * Static helpers for DOM positioning, printing, hover effects and common server-backed UI updates.
 */
public class UIHelper {
	/**
	 * A single hidden iframe is created on first print and reused for every later print.
	 */
	private static IFrameElement printIFrame;

	/**
	 * Handlers are added on each call and never removed, so repeated calls stack handlers on the
	 * widget.
	 */
	public static void addOrRemoveStyleOnHover(final Widget fromWidget, final Widget toWidget, final String hoverStyle) {
		fromWidget.addDomHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(final MouseOverEvent event) {
				toWidget.addStyleName(hoverStyle);
			}
		}, MouseOverEvent.getType());
		fromWidget.addDomHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(final MouseOutEvent event) {
				toWidget.removeStyleName(hoverStyle);
			}
		}, MouseOutEvent.getType());
	}

	public static void ensureVisible(final UIObject object) {
		Element element = object.getElement();
		// scrollWindow applies a margin, so the element lands slightly below and right of the
		// window corner.
		scrollWindow(element.getAbsoluteLeft(), element.getAbsoluteTop());
	}

	public static int[] getAbsolutePosition(final Widget widget, final boolean includeScroll) {
		Element elem = widget.getElement();
		Document doc = elem.getOwnerDocument();
		// Standards mode scrolls the document element, while quirks mode scrolls the body.
		Element viewport = doc.isCSS1Compat() ? doc.getDocumentElement() : doc.getBody();
		JsArrayInteger position = getAbsolutePosition(elem, viewport, includeScroll);
		return new int[] { position.get(0), position.get(1) };
	}

	/**
	 * The fallback matches a substring of the class attribute, so "btn" also matches
	 * "btn-primary"; className must not contain a single quote.
	 */
	public native static NodeList<Element> getElementsByClassName(final Node context, final String className) /*-{
		// Adaptation for browsers that don't support this method
		if (typeof context.getElementsByClassName != "function") {
			return context
					.querySelectorAll("[class *= '" + className + "']");
		}
		return context.getElementsByClassName(className);
	}-*/;

	public static int[] getRelativePosition(final MouseEvent<?> event, final Widget widget) {
		int[] pos = getAbsolutePosition(widget, false);
		// Turns client coordinates into offsets from the widget's top-left corner. Scroll is left
		// out to match client coordinates.
		pos[0] = event.getClientX() - pos[0];
		pos[1] = event.getClientY() - pos[1];
		return pos;
	}

	public static void goToLoginAndReturnTo(final String location, final boolean reload) {
		String token = Pages.token(LoginPageAnchor.LOGIN, "returnTo", location);
		if (reload) {
			Alnovel.reload(token);
		} else {
			Navigation.go(token);
		}
	}

	public native static boolean isDesktop() /*-{
		return $wnd.Cyclosdesktop || false;
	}-*/;

	/**
	 * Does nothing without localStorage. Each banner is shifted by its data-leftGap/data-topGap
	 * attribute plus the stored offset.
	 */
	public native static void positionAbsoluteBanners() /*-{
		if ($wnd.localStorage) {
			var storage = $wnd.localStorage;
			var left = parseInt(storage
					.getItem("absoluteBannerSideMenuLeft"));
			var leftGap = left - 189;
			var top = parseInt(storage.getItem("absoluteBannerMenuTop"));
			var topGap = top - 266;
			var items = $doc.getElementsByClassName("absolute-banner");
			for ( var count = 0; count < items.length; count++) {
				var item = items[count];
				item.style.left = ((parseInt(item.getAttribute("data-leftGap"), 10) + leftGap) + "px");
				item.style.top = ((parseInt(item.getAttribute("data-topGap"), 10) + topGap) + "px");
			}
		}
	}-*/;

	public static void print(final String html, final ConfigurationImageVO reportLogo) {
		// Blank html prints nothing and does not create the iframe.
		if (StringHelper.isBlank(html)) {
			return;
		}
		if (printIFrame == null) {
			printIFrame = Document.get().createIFrameElement();
			final Style style = printIFrame.getStyle();
			// Zero size with no border keeps the iframe invisible while it stays printable.
			style.setPropertyPx("width", 0);
			style.setPropertyPx("height", 0);
			style.setPropertyPx("border", 0);
			RootPanel.get().getElement().appendChild(printIFrame);
		}
		String content = html;
		if (reportLogo != null) {
			// The logo is prepended to the html, followed by two line breaks.
			content = new StringBuilder("<img src='").append(ImageHelper.resolveConfigurationImageUrl(reportLogo)).append("'/><br/><br/>").append(html).toString();
		}
		print(printIFrame, content);
	}

	/**
	 * Deletes an entity using the corresponding service
	 * 
	 * @param crudService
	 *            the service to delete the entity
	 * @param id
	 *            the entity id
	 * @param afterRemoveCallback
	 *            a callback to be triggered after the entity is successfully deleted
	 */
	public static void remove(final CRUDRpcService<?, ?, ?> crudService, final Long id, final RpcCallback<Void> afterRemoveCallback) {
		// Services with confirmation passwords are first asked whether one is needed; a null input
		// falls back to a plain confirmation.
		if (crudService instanceof CRUDWithConfirmationPasswordRpcService) {
			final CRUDWithConfirmationPasswordRpcService<?, ?, ?> serviceWithConfirmationService = (CRUDWithConfirmationPasswordRpcService<?, ?, ?>) crudService;
			serviceWithConfirmationService.getConfirmationPasswordInputForRemove(id, new RpcResultNonNullCallback<PasswordInputDTO>() {
				@Override
				public void onSuccess(final PasswordInputDTO confirmationPasswordInput) {
					if (confirmationPasswordInput == null) {
						// Cant't get a confirmation password
						removeWithoutConfirmationPassword(crudService, id, afterRemoveCallback);
					} else {
						removeWithConfirmationPassword(serviceWithConfirmationService, id, confirmationPasswordInput, afterRemoveCallback);
					}
				}
			});
		} else {
			removeWithoutConfirmationPassword(crudService, id, afterRemoveCallback);
		}
	}

	/**
	 * Deletes an entity using the corresponding service
	 * 
	 * @param crudService
	 *            the service to delete the entity
	 * @param entity
	 *            the entity to delete
	 * @param afterRemoveCallback
	 *            a callback to be executed after the entity is removed, where the onSuccess should return the created entity instance
	 */
	public static <M extends EntityModel> void remove(final CRUDRpcService<?, ?, ?> crudService, final M entity, final RpcCallback<M> afterRemoveCallback) {
		// Adapts the Void result so the callback receives the removed entity; entity must not be
		// null.
		remove(crudService, entity.getId(), new RpcCallback<Void>() {
			@Override
			public void onFailure(final Throwable caught) {
				afterRemoveCallback.onFailure(caught);
			}

			@Override
			public void onSuccess(final Void result) {
				afterRemoveCallback.onSuccess(entity);
			}
		});
	}

	public static void removeFromParent(final Widget... widgets) {
		// A null array or null elements are skipped.
		if (widgets == null) {
			return;
		}
		for (Widget widget : widgets) {
			if (widget != null) {
				widget.removeFromParent();
			}
		}
	}

	/**
	 * Callbacks are wrapped in $entry so they run through GWT's entry handling. Without
	 * geolocation the error callback runs synchronously.
	 */
	public native static void requestGeolocationPosition(Consumer<LatLongDTO> successCallback, Runnable errorCallback)/*-{
		if ($wnd.navigator.geolocation) {
			$wnd.navigator.geolocation
					.getCurrentPosition(
							$entry(function(position) {
								// Success callback
								var result = @org.alnovel.model.utils.LatLongDTO::new(DD)(position.coords.latitude,position.coords.longitude);
								successCallback.@java.util.function.Consumer::accept(Ljava/lang/Object;)(result);
							}),
							$entry(function(error) {
								// Error callback
								errorCallback.@java.lang.Runnable::run()();
							}));
		} else {
			errorCallback.@java.lang.Runnable::run()();
		}
	}-*/;

	/**
	 * Leaves a margin of 10px on the left and 80px at the top: an element at (100, 500) scrolls
	 * the window to (90, 420).
	 */
	public native static void scrollWindow(int x, int y) /*-{
		$wnd.window.scrollTo(x - 10, y - 80);
	}-*/;

	public static void setAutoComplete(final UIObject object, final boolean autocomplete) {
		setAutoComplete(object.getElement(), autocomplete);
	}

	public static void showHelp() {
		String path = "/help/" + (LoggedUser.isAdmin() ? "admin" : "user");
		final Page page = Alnovel.getLayout().getPage();
		String fullPath = ContentHelper.contentUrl(path, StringHelper.camelize("Preferred-Locale"), RpcConfig.getPreferredLocale());
		if (page != null) {
			final PageAnchor<?> anchor = page.getPageAnchor();
			// The fragment carries the current page token, so help can open at the matching
			// section.
			fullPath += "#" + Pages.token(anchor);
		}

		Window.open(fullPath, "_blank", "");
	}

	public static void showOrHideOnHover(final Widget fromWidget, final Widget toWidget) {
		fromWidget.addDomHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(final MouseOverEvent event) {
				toWidget.setVisible(true);
			}
		}, MouseOverEvent.getType());
		fromWidget.addDomHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(final MouseOutEvent event) {
				toWidget.setVisible(false);
			}
		}, MouseOutEvent.getType());
	}

	public static void updateNetworks() {
		final NetworkRpcService networkService = NetworkRpcService.get();
		final NetworkQuery query = new NetworkQuery();
		// Fetches every enabled network in one unpaged query.
		query.setUnlimited();
		query.setReturnDisabled(false);
		final AlnovelRequest req = networkService.search(query,
				result -> Alnovel.getLayout().getStatusMenu().updateNetworks(result.getPageItems()));
		CancelableOperationsManager.ignore(req);
	}

	public static void updateNewMessages() {
		final UserRpcService userService = UserRpcService.get();
		userService.updateUserActivity(UserActivityType.MESSAGE, new RpcResultNonNullCallback<Void>() {
			@Override
			public void onSuccess(final Void result) {
				// The counter is reset to 0 only after the server confirms the activity update.
				Alnovel.getLayout().updateNewMessages(0);
			}
		});
	}

	public static void updateNewNotifications() {
		final UserRpcService userService = UserRpcService.get();
		userService.updateUserActivity(UserActivityType.NOTIFICATION, new RpcResultNonNullCallback<Void>() {
			@Override
			public void onSuccess(final Void result) {
				Alnovel.getLayout().updateNewNotifications(0);
			}
		});
	}

	public static void updateShoppingCart() {
		final OrderRpcService shoppingCartService = OrderRpcService.get();
		final AlnovelRequest req = shoppingCartService.countCartItems(new RpcResultNonNullCallback<Integer>() {
			@Override
			public void onSuccess(final Integer result) {
				Alnovel.getLayout().updateShoppingCart(result);
			}
		});
		CancelableOperationsManager.ignore(req);
	}

	/**
	 * findTop accumulates offsets minus scroll up the offsetParent chain until the viewport or the
	 * chain's end is reached. findBottom then continues upward, stopping at a relative, unscrolled parent or
	 * after about 20 levels.
	 */
	private native static JsArrayInteger getAbsolutePosition(Element elem, Element viewport, boolean includeScroll) /*-{
		var position = [ 0, 0 ];

		function findTop() {
			// In standards mode the viewport is the document element, which is no offset parent:
			// the chain ends at the body
			if (elem == viewport || elem == null) {
				return;
			}
			var style = $wnd.getComputedStyle(elem, null);
			if (style) {
				var position2 = style.getPropertyValue("position");
				var display = style.getPropertyValue("display");
				// Some positions are not affected by scroll, we have to ignore
				if (position2 == "absolute" && includeScroll) {
					position[0] += viewport.scrollLeft;
					position[1] += viewport.scrollTop;
				} else if (position2 == "relative" && display != "inline") {
					// The relative shift is already part of offsetLeft and offsetTop
				}
			}
			if (elem.scrollLeft > 0) {
				position[0] -= elem.scrollLeft;
			}
			if (elem.scrollTop > 0) {
				position[1] -= elem.scrollTop;
			}
			position[0] += elem.offsetLeft;
			position[1] += elem.offsetTop;
			elem = elem.offsetParent;
			findTop();
		}

		function findBottom() {
			// Use abundance of caution to prevent infinite loops
			if (findBottom.counter == undefined) {
				findBottom.counter = 0;
			} else {
				findBottom.counter += 1;
			}
			if (findBottom.counter > 20) {
				if (console && console.error) {
					console
							.error("Possible infinite loop in getAbsolutePosition. parent is still "
									+ elem.offsetParent);
				}
				return;
			}
			// No more parents
			if (elem == null || elem.offsetParent == undefined || elem.offsetParent == null) {
				return;
			}
			var parent = elem.offsetParent;
			var style = $wnd.getComputedStyle(parent, null);
			if (!style) {
				return;
			}
			if (style.getPropertyValue("position") == "relative"
					&& parent.scrollLeft == 0 && parent.scrollTop == 0) {
				return;
			}
			if (parent.scrollLeft > 0) {
				position[0] -= parent.scrollLeft;
			}
			if (parent.scrollTop > 0) {
				position[1] -= parent.scrollTop;
			}
			position[0] += parent.offsetLeft;
			position[1] += parent.offsetTop;
			elem = parent.offsetParent;
			findBottom();
		}

		findTop();
		findBottom();

		return position;
	}-*/;

	/**
	 * Writes the html into the iframe document, then waits one second before printing so the
	 * content can render.
	 */
	private static native void print(final IFrameElement iFrame, final String html) /*-{
		// All formatting comes with the html string
		try {
			var content = iFrame.contentWindow;
			content.document.open();
			content.document.write(html);
			content.document.close();

			// IE needs to wait for content to be rendered.
			var doPrint = function() {
				if ($wnd.navigator
						&& $wnd.navigator.appVersion.indexOf("MSIE") != -1) {
					// IE before sending to printer. It rules.
					content.onbeforeprint = function() {
						content.document.body.style.display = "none";
					};
					// Also make sure and unhide after printing.
					content.onafterprint = function() {
						content.document.body.style.display = "block";
					};
					content.focus();
					content.document.execCommand("print", false, null);
				} else {
					content.focus();
					content.print();
				}
			};
			window.setTimeout(doPrint, 1000);
		} catch (e) {
			$wnd.alert("Error print " + e.message);
		}
	}-*/;

	/**
	 * Remove the entity given its CRUD service and the confirmation password
	 */
	private static void removeWithConfirmationPassword(final CRUDWithConfirmationPasswordRpcService<?, ?, ?> crudService, final Long id, final PasswordInputDTO confirmationPasswordInput, final RpcCallback<Void> afterRemoveCallback) {
		// The message names the required password type.
		String message = Translation.message(GeneralKeys.Ui.REMOVE_CONFIRMATION_WITH_PASSWORD, confirmationPasswordInput.getName());
		ConfirmationPasswordPopup.show(confirmationPasswordInput, message,
				confirmationPassword -> crudService.removeWithConfirmationPassword(id, confirmationPassword, afterRemoveCallback));
	}

	/**
	 * Remove the entity given its CRUD service wihout the confirmation password
	 */
	private static void removeWithoutConfirmationPassword(final CRUDRpcService<?, ?, ?> crudService, final Long id, final RpcCallback<Void> afterRemoveCallback) {
		Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, new NotificationCallback() {
			@Override
			public void onSuccess(final Void result) {
				crudService.remove(id, afterRemoveCallback);
			}
		});
	}

	private native static void setAutoComplete(Element element, boolean autocomplete) /*-{
		var form = element.nodeName == "form" ? element : $wnd.jQuery(element)
				.closest("form");
		if (form) {
			element.setAttribute("autocomplete", (autocomplete ? "on" : "off"));
		}
	}-*/;
}
