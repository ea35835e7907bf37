/*
 * Turns any throwable that reaches the client into a reaction the user sees: a translated error
 * notification, validation errors on the current page, a step back in history, a login redirect or
 * an application reload. handle rethrows its argument so that a chain of typed catch clauses picks
 * the first matching branch. Several branches call handle again with a new exception, so one
 * failure may pass through it more than once. Permission and logout cases can end in
 * sessionExpired, which sends the user to login with the location hash to return to. The shared
 * INSTANCE also serves as GWT's uncaught exception handler.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.event.shared.UmbrellaException;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.StatusCodeException;

import java.util.LinkedList;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.access.login.LoginPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.system.licensing.InstanceServerOfflineException;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.alnovel.utils.ValidationResult;

public class ErrorHandler implements GWT.UncaughtExceptionHandler {

	/**
	 * The singleton instance
	 */
	public static final ErrorHandler INSTANCE = new ErrorHandler();

	/**
	 * Obtained once when the class initializes and reused by every permission-denied check.
	 */
	private static UserRpcService userService = UserRpcService.get();

	/**
	 * Dispatches on the runtime type of throwable. A JavaScriptException other than the
	 * missing-file one is thrown back out of this method to its caller.
	 */
	public static void handle(final Throwable throwable) {
		final MainLayout layout = Alnovel.getLayout();

		// The stack trace is printed to the browser console before dispatch, and printed again on
		// each recursive call with the derived exception.
		if (throwable != null) {
			printStackTrace(throwable.getStackTrace());
		}

		try {
			// Rethrowing lets the catch clauses work as a type switch. Java rejects a subclass
			// caught after its superclass, so LocateServiceLimitExceededException must stay above
			// AddressLocateException, and any new subclass branch must go above its parent.
			throw throwable;
		} catch (final PermissionDeniedException e) {
			// Instead of showing permission denied, check whether the user has
			// expired their
			// current session by asking the user's current user
			userService.getCurrentUser(new RpcCallback<UserWithRolesVO>() {
				@Override
				public void onFailure(final Throwable caught) {
					// Got an exception - the user doesn't have an access, so
					// show permission denied even on the current page, if any
					backWithPermissionDenied();
				}

				@Override
				public void onSuccess(final UserWithRolesVO loggedUser) {
					if (loggedUser != null) {
						// We have a user, so this is a permission denied when
						// accessing a page the user can't see
						backWithPermissionDenied();
					} else {
						// The user has no user and no access, so this must be a
						// session expired
						sessionExpired(Window.Location.getHash());
					}
				}
			});
		} catch (final StatusCodeException e) {
			// Maps HTTP status codes either to a message or to a model exception that goes through
			// handle again, so 403 and 511 reuse the permission and logout logic.
			switch (e.getStatusCode()) {
				case 403:
					ErrorHandler.handle(new PermissionDeniedException());
					break;
				case 511:
					ErrorHandler.handle(new LoggedOutException());
					break;
				case 404:
					Notification.errorFull(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.NOT_FOUND));
					break;
				case 400:
					Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.BAD_REQUEST));
					break;
				// Status 0 is reported when no HTTP response arrived, so it is shown as a network
				// connection error.
				case 0:
					Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.NETWORK_CONNECTION));
					break;
				case 406:
					Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.CHANNEL_INACCESSIBLE));
					break;
				default:
					// Any other code, such as 500, becomes a plain Exception that carries the
					// status exception's message and ends in the general branch below.
					ErrorHandler.handle(new Exception(e.getMessage()));
			}
		} catch (final UmbrellaException e) {
			// Recover from an underlying exception
			final Set<Throwable> causes = e.getCauses();
			// Only the first cause is handled and the rest are dropped. With no causes, an
			// Exception without a message falls to the general branch and its fallback text.
			if (causes.isEmpty()) {
				ErrorHandler.handle(new Exception());
			} else {
				ErrorHandler.handle(CollectionHelper.first(causes));
			}
		} catch (final InvalidPageTokenException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.INVALID_PAGE_TOKEN, e.getToken()));
		} catch (final EntityNotFoundException e) {
			MessageKey key;
			Object arg0 = null, arg1 = null;
			// With an entity type present, the type and the trimmed result of
			// ObjectHelper.defaultValue over the id and key become the message arguments.
			// ENTITY_NOT_FOUND_KEY is used only when that value is not null.
			if (StringHelper.isNotBlank(e.getEntityType())) {
				arg0 = e.getEntityType();
				arg1 = StringHelper.trimToNull(ObjectHelper.defaultValue(e.getId(), e.getKey()));
				key = arg1 == null ? GeneralKeys.Errors.ENTITY_NOT_FOUND : GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY;
			} else {
				// Without an entity type, the key depends on the hash. For "#location/5", indexOf
				// gives 1, so the key is NOTIFICATION_NOT_AVAILABLE. A hash without "location"
				// gives -1 and NOT_FOUND, and a match at index 0 also gives NOT_FOUND.
				key = Window.Location.getHash().indexOf("location") > 0 ? GeneralKeys.Errors.NOTIFICATION_NOT_AVAILABLE : GeneralKeys.Errors.NOT_FOUND;
			}
			notification(key, e, arg0, arg1);
		} catch (final StaleEntityException e) {
			notification(GeneralKeys.Errors.STALE_ENTITY, e);
		} catch (final ConstraintViolatedOnRemoveException e) {
			notification(GeneralKeys.Errors.CONSTRAINT_VIOLATION_ON_REMOVE, e);
		} catch (final DataAccessException e) {
			notification(GeneralKeys.Errors.DATA_ACCESS, e);
		} catch (final OutOfStockException e) {
			notification(MarketplaceKeys.Advertisements.OUT_OF_STOCK, e, e.getItem());
		} catch (final QueryParseException e) {
			notification(GeneralKeys.Errors.QUERY_PARSE, e);
		} catch (final TransferException e) {
			// ExceptionTranslationHelper derives both the message key and its arguments from the
			// transfer exception.
			TranslationMessageSpecification translationMessage = ExceptionTranslationHelper.getForTransferException(e);
			notification(translationMessage.getKey(), e, translationMessage.getArguments());
		} catch (final IllegalActionException e) {
			notification(GeneralKeys.Errors.ILLEGAL_ACTION, e);
		} catch (final CannotBuyException e) {
			// The exception's own message is shown as it is, with no translation key.
			Notification.error(e.getMessage());
		} catch (final InstanceServerOfflineException e) {
			notification(GeneralKeys.Errors.LICENSE_SERVER_OFFLINE, e);
		} catch (final CustomScriptException e) {
			notification(GeneralKeys.Errors.CUSTOM_SCRIPT, e);
		} catch (final MaxItemsException e) {
			// A positive limit is included in the message; for example, 10 gives MAX_ITEMS with
			// 10. Zero or a negative limit shows MAX_ITEMS_REACHED without a number.
			if (e.getMaxItems() > 0) {
				Notification.error(Translation.message(GeneralKeys.Errors.MAX_ITEMS, e.getMaxItems()));
			} else {
				Notification.error(Translation.message(GeneralKeys.Errors.MAX_ITEMS_REACHED));
			}
		} catch (final MaxTokenActivationAttemptsException e) {
			// Sends the user to login with no return location.
			UIHelper.goToLoginAndReturnTo(null, true);
		} catch (final InvalidTokenException e) {
			Notification.error(Translation.message(GeneralKeys.Errors.INVALID_TOKEN));
		} catch (final ValidationException e) {
			final ValidationResult validation = e.getValidation();
			// Errors go to the current page so the page can display them itself. A notification is
			// shown only when there is no page; a result without errors gets the generic
			// VALIDATION message.
			if (validation != null && validation.hasErrors()) {
				final Page page = layout.getPage();
				if (page != null) {
					page.setValidationResult(validation);
				} else {
					Notification.validation(validation);
				}
			} else {
				Notification.error(Translation.message(GeneralKeys.Errors.VALIDATION));
			}
		} catch (final PasswordException e) {
			MessageKey key;
			// Subtypes are tested in order, and the generic INVALID_PASSWORD key covers any other
			// PasswordException.
			if (e instanceof TemporarilyBlockedPasswordException) {
				key = GeneralKeys.Errors.BLOCKED_PASSWORD;
			} else if (e instanceof IndefinitelyBlockedPasswordException) {
				key = GeneralKeys.Errors.DISABLED_PASSWORD;
			} else if (e instanceof ExpiredPasswordException) {
				final ExpiredPasswordException ex = (ExpiredPasswordException) e;
				final PasswordStatus status = ex.getPasswordStatus();
				// Only the EXPIRED status gives EXPIRED_PASSWORD. Every other status of an
				// expired-password exception is reported as RESET_PASSWORD.
				if (status == PasswordStatus.EXPIRED) {
					key = GeneralKeys.Errors.EXPIRED_PASSWORD;
				} else {
					key = GeneralKeys.Errors.RESET_PASSWORD;
				}
			} else {
				key = GeneralKeys.Errors.INVALID_PASSWORD;
			}
			// The password type's string form, capitalized, is the only message argument.
			notification(key, e, StringHelper.capitalize(e.getPasswordType().toString()));
		} catch (final LoggedOutException e) {
			ErrorHandler.loggedOut();
		} catch (final InaccessibleChannelException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.CHANNEL_INACCESSIBLE));
		} catch (final UnauthorizedAddressException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.UNAUTHORIZED_ADDRESS));
		} catch (final OperatorWithPendingAgreementsException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.OPERATOR_WITH_PENDING_AGREEMENTS));
		} catch (final UnauthorizedURLException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.UNAUTHORIZED_URL));
		} catch (final InvalidSessionDataException e) {
			// An invalid session data error shows no message; the application reloads instead.
			Alnovel.reload();
		} catch (final RemoteAddressBlockedException e) {
			Notification.error(Translation.message(AccessKeys.Login.ERROR_REMOTE_ADDRESS_BLOCKED));
		} catch (final JavaScriptException e) {
			// Only the missing file target error is handled here; other script errors are rethrown
			if (StringHelper.isNotBlank(e.getName()) && e.getName().equals("NS_ERROR_FILE_TARGET_DOES_NOT_EXIST")) {
				Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.FILE_NOT_EXISTS));
			} else {
				// Rethrown to the caller of handle, for example onUncaughtException, because a
				// throw inside a catch clause is not caught by the later clauses of the same try.
				throw e;
			}
		} catch (NoLocateResultsException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.GEOLOCATION_NO_RESULTS));
		} catch (LocateServiceLimitExceededException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.GEOLOCATION_LIMIT_EXCEEDED));
		} catch (AddressLocateException e) {
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.GEOLOCATION));
		} catch (final Throwable e) {
			// Starts from the original throwable's message trimmed. An internationalized Alnovel
			// message replaces it untrimmed.
			String message = StringHelper.trimToNull(throwable.getMessage());
			if (e instanceof AlnovelException && ((AlnovelException) e).isInternationalized()) {
				message = e.getMessage();
			}

			if (message == null) {
				// When there is no usable message, the text is built from the cause and the
				// exception itself. A cause-less Exception gives "null<br>" followed by its
				// toString.
				message = e.getCause() + "<br>" + e.toString();
			}
			String errorMessage = Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.GENERAL);
			// The message is appended after the bold general text unless it contains an <html> or
			// <HTML> tag. For example, "Timeout" gives "<b>" + general + ":</b><br>Timeout", while
			// a message containing HTML shows only the general text.
			if (StringHelper.isNotBlank(message) && message.indexOf("<html>") < 0 && message.indexOf("<HTML>") < 0) {
				errorMessage = new StringBuilder().append("<b>").append(errorMessage).append(":</b><br>").append(message).toString();
			}
			Notification.error(errorMessage);
		}
	}

	/**
	 * Handles a logged out exception
	 */
	public static void loggedOut() {
		final MainLayout layout = Alnovel.getLayout();

		if (layout != null && layout.getPage() instanceof LoginPage) {
			// Trying to login with wrong password. No meaning to show "you are
			// not logged" message
			Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.PERMISSION_DENIED));
		} else {
			// A null layout also takes this path. Unlike the permission-denied path, which passes
			// the raw hash, this path URI-decodes the hash and strips its leading '#' before
			// calling sessionExpired, so "#home%2Fx" becomes "home/x".
			String hash = EncodeHelper.decodeURIComponent(Window.Location.getHash());
			if (hash.startsWith("#")) {
				hash = hash.substring(1);
			}
			sessionExpired(hash);
		}
	}

	/**
	 * Goes back only when the history holds at least two tokens, so a history with one token stays
	 * where it is. The permission denied notification is shown in both cases.
	 */
	private static void backWithPermissionDenied() {
		final LinkedList<String> tokens = Navigation.getHistoryTokens();
		if (CollectionHelper.isNotEmpty(tokens) && tokens.size() > 1) {
			// There is a page to go back
			Navigation.back();
		}
		Notification.error(Translation.message(MessageFormat.NEW_LINE_TO_BR, GeneralKeys.Errors.PERMISSION_DENIED));
	}

	/**
	 * Logs with an "Alnovel - " prefix and does nothing when the browser has no console object.
	 */
	private native static void debug(String message) /*-{
		if ($wnd.console) {
			$wnd.console.log("Alnovel - " + message);
		}
	}-*/;

	/**
	 * Shows an error notification, using the exception's own message when it is internationalized,
	 * or else the translated message for the given key
	 * @param e
	 *            The alnovel exception whose message may be shown
	 */
	private static void notification(final MessageKey key, final AlnovelException e, final Object... args) {
		// A non-blank internationalized message takes precedence over the key, so the key and args
		// are ignored for such exceptions.
		final String messageResult;
		if (e.isInternationalized() && StringHelper.isNotBlank(e.getMessage())) {
			messageResult = e.getMessage();
		} else {
			messageResult = Translation.message(MessageFormat.NEW_LINE_TO_BR, key, args);
		}
		Notification.error(messageResult);
	}

	private static void printStackTrace(final StackTraceElement[] trace) {
		for (final StackTraceElement traceElement : trace) {
			debug(traceElement.toString());
		}
	}

	/**
	 * Handles a session expired exception
	 */
	private static void sessionExpired(final String hash) {
		// A user who is not logged in on the client goes straight to login with no confirmation.
		if (!LoggedUser.isLoggedIn()) {
			// If the user is not logged in, even considering a session has
			// expired by the server, go back to the login page
			UIHelper.goToLoginAndReturnTo(hash, true);
			return;
		}
		// The user thinks they was logged in. Ask if so
		Navigation.disable();
		final Popup popup = Notification.confirm(Translation.message(GeneralKeys.Errors.SESSION_EXPIRED), new NotificationCallback() {
			@Override
			public void onFailure(final Throwable caught) {
				Navigation.enable();
			}

			@Override
			public void onSuccess(final Void result) {
				// The RPC session-expired flag is cleared before navigating to login with the
				// saved hash.
				RpcConfig.setSessionExpired(false);
				Navigation.enable();
				UIHelper.goToLoginAndReturnTo(hash, true);
			}

		});
		// Marked as not closeable, so the dialog is answered through its callbacks.
		popup.setCloseable(false);
	}

	/**
	 * Protected, so subclasses are possible while INSTANCE serves as the shared handler.
	 */
	protected ErrorHandler() {
	}

	@Override
	public void onUncaughtException(final Throwable e) {
		// Routes GWT's uncaught exceptions into the same dispatch as explicit handle calls.
		ErrorHandler.handle(e);
	}

}
