/*
 * Connects the logged-in client to the server's push-notification stream through a browser
 * EventSource and routes each named event to Java callbacks. Callbacks are kept per event type
 * with a numeric id, and each id maps to a registration object that also remembers the browser
 * listener function, because removeEventListener needs that same function. subscribe stores the
 * callback and attaches a listener only if a stream is open. initialize first calls close, which
 * detaches every listener and drops all callbacks and registrations, then opens a new stream if
 * there is a session. Each event's payload is turned into the type's data class before the
 * callback runs.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.Pair;

/**
 * Utility to handle push notifications received by EventSource
 */
public class PushNotifications {
	/**
	 * Handle returned by subscribe. It finds its callback by event type and id, and holds the
	 * browser listener function, which stays null when no stream was open at subscribe time and is
	 * cleared by close.
	 */
	public static class EventSourceHandlerRegistration implements HandlerRegistration {
		private PushNotificationEventType<?> type;
		private int id;
		private Object function;
		public EventSourceHandlerRegistration(final PushNotificationEventType<?> type, final int id) {
			this.type = type;
			this.id = id;
		}

		@Override
		public void removeHandler() {
			// Removes only the entry with this id, so other callbacks for the same type keep
			// running.
			final List<Pair<Integer, Consumer<?>>> cb = callbacks.get(type);
			if (cb != null) {
				cb.removeIf(new Predicate<Pair<Integer, Consumer<?>>>() {
					@Override
					public boolean test(final Pair<Integer, Consumer<?>> pair) {
						return pair.getFirst() == id;
					}
				});
			}
			registrationsById.remove(id);
			// With no browser function there is no listener to detach; dropping the callback entry
			// above is enough.
			if (function != null) {
				doRemoveListener(type.getName(), function);
			}
		}

	}
	/**
	 * Source of callback ids; it grows by one per subscribe and close never resets it, so ids are
	 * not reused while the page is loaded.
	 */
	private static int callbackCounter;
	private static JavaScriptObject eventSource;
	/**
	 * Per event type, the subscribed (id, consumer) pairs in subscription order.
	 */
	private static Map<PushNotificationEventType<?>, List<Pair<Integer, Consumer<?>>>> callbacks = new HashMap<PushNotificationEventType<?>, List<Pair<Integer, Consumer<?>>>>();

	/**
	 * Looks up a registration by callback id, so the loop in initialize can give each registration
	 * the listener function it creates.
	 */
	private static Map<Integer, EventSourceHandlerRegistration> registrationsById = new HashMap<Integer, EventSourceHandlerRegistration>();

	public static void close() {
		// The browser listeners are detached while the EventSource is still open, so a later
		// removeHandler finds no function to remove.
		for (final EventSourceHandlerRegistration r : registrationsById.values()) {
			if (r.function != null) {
				doRemoveListener(r.type.getName(), r.function);
				r.function = null;
			}
		}
		registrationsById.clear();
		callbacks.clear();
		doClose();
	}

	/**
	 * Calling close first means at most one stream is open, even if this runs again after a login
	 * or session change.
	 */
	public static void initialize() {
		close();
		final String sessionPrefix = RpcConfig.getSessionPrefix();
		// With no session prefix or no logged user the method returns without connecting, so
		// isInitialized stays false and later subscribe calls only store their callbacks.
		if (sessionPrefix == null || !LoggedUser.isLoggedIn()) {
			return;
		}
		final List<PushNotificationEventType<?>> eventTypes = Arrays.asList(PushNotificationEventType.LOGGED_OUT, PushNotificationEventType.NEW_MESSAGE, PushNotificationEventType.NEW_NOTIFICATION);
		// With client id "abc" and session prefix "p1" this builds
		// "/push-notifications?clientId=abc&eventTypes=A,B,C&Session-Prefix=p1", where A, B and C
		// are the names of the three event types above.
		final StringBuilder path = new StringBuilder() //
				.append("/push-notifications?clientId=").append(Alnovel.getPushNotificationsClientId()) //
				.append("&eventTypes=").append(eventTypes.stream().map(PushNotificationEventType::getName).collect(Collectors.joining(","))) //
				/*
				 * EventSource uses a GET request, so we cannot send any headers. So we add the session prefix as a query parameter.
				 */
				.append("&").append("Session-Prefix").append("=").append(sessionPrefix) //
				;
		eventSource = doInit(Alnovel.pathFromRoot(path.toString()));
		// For each stored callback, attaches a browser listener to the new stream and records the
		// returned function on the callback's registration so removeHandler can detach it.
		for (final Map.Entry<PushNotificationEventType<?>, List<Pair<Integer, Consumer<?>>>> entry : callbacks.entrySet()) {
			final PushNotificationEventType<?> type = entry.getKey();
			final List<Pair<Integer, Consumer<?>>> cons = entry.getValue();
			if (cons != null) {
				for (final Pair<Integer, Consumer<?>> pair : cons) {
					final Object function = doAddListener(type, pair.getSecond());
					final EventSourceHandlerRegistration registration = registrationsById.get(pair.getFirst());
					if (registration != null) {
						registration.function = function;
					}
				}
			}
		}
	}

	public static boolean isInitialized() {
		return eventSource != null;
	}

	/**
	 * Callbacks can be registered before initialize; the browser listener is attached here only
	 * when a stream already exists.
	 */
	public static <T> HandlerRegistration subscribe(final PushNotificationEventType<T> type, final Consumer<T> callback) {
		List<Pair<Integer, Consumer<?>>> cb = callbacks.get(type);
		if (cb == null) {
			cb = new ArrayList<Pair<Integer, Consumer<?>>>();
			callbacks.put(type, cb);
		}
		final int id = callbackCounter++;
		cb.add(Pair.create(id, callback));
		final EventSourceHandlerRegistration reg = new EventSourceHandlerRegistration(type, id);
		registrationsById.put(id, reg);
		if (eventSource != null) {
			reg.function = doAddListener(type, callback);
		}
		return reg;
	}

	/**
	 * Runs inside the browser listener. A type with no data class gives the consumer null;
	 * otherwise a String payload is first parsed as JSON and then converted to that class.
	 */
	private static <T> void call(final PushNotificationEventType<T> type, final Consumer<T> consumer, Object jso) {
		T data = null;
		if (type.getDataType() != null) {
			if (jso instanceof String) {
				jso = JsonHandler.parse((String) jso);
			}
			data = JsonHandler.toObject(type.getDataType(), type.getDataTypeName(), JsonHandler.toValue(jso));
		}
		consumer.accept(data);
	}

	/**
	 * Reads the static eventSource field, so it must run only while a stream is open. It returns
	 * the wrapper function because only that exact reference can be passed to removeEventListener
	 * later.
	 */
	private static native Object doAddListener(PushNotificationEventType<?> type, Consumer<?> consumer) /*-{
		var eventSource = @org.alnovel.client.utils.PushNotifications::eventSource;
		function callback(data) {
           		@org.alnovel.client.utils.PushNotifications::call(Lorg/alnovel/model/utils/PushNotificationEventType;Ljava/util/function/Consumer;Ljava/lang/Object;)(type, consumer, data);
        	}
    		eventSource.addEventListener(type.@org.alnovel.model.utils.PushNotificationEventType::getName()(), callback);
    		return callback;
	}-*/;

	/**
	 * Setting the field to null makes isInitialized return false and makes a second close do
	 * nothing.
	 */
	private static native void doClose() /*-{
		var eventSource = @org.alnovel.client.utils.PushNotifications::eventSource;
		if (eventSource != null) {
			eventSource.close();
			@org.alnovel.client.utils.PushNotifications::eventSource = null;
		}
	}-*/;

	/**
	 * The browser opens the stream as soon as the object is created.
	 */
	private static native JavaScriptObject doInit(String path) /*-{
		return new EventSource(path);
	}-*/;

	private static native void doRemoveListener(String eventName, Object fn) /*-{
    		var eventSource = @org.alnovel.client.utils.PushNotifications::eventSource;
    		eventSource.removeEventListener(eventName, fn);
	}-*/;

}
