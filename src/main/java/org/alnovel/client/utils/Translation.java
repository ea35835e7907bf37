package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.contentmanagement.TranslationMessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.MessageProducer;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Holds translation state shared with the page-level Alnovel.translations object and loads missing
 * submodules on demand for the current language.
 */
public class Translation {
	private static final Set<Submodule> INITIAL_SUBMODULES = CollectionHelper.asSet(new Submodule[] { GeneralSubmodule.ERRORS,
			GeneralSubmodule.MENU, GeneralSubmodule.UI, AccessSubmodule.LOGIN, MessagingSubmodule.NOTIFICATIONS });

	private static TranslationMessageRpcService service = TranslationMessageRpcService.get();

	private static Long loadedLanguageId;
	/**
	 * Null means the set is rebuilt from the page-level list on the next read.
	 */
	private static Set<Submodule> loadedSubmodules;
	private static MessageProducer messageProducer;

	public static void clear() {
		loadedLanguageId = null;
		loadedSubmodules = null;
		clearNatives();
	}

	/**
	 * Built once from the names in the page-level list and cached until clear() resets it.
	 */
	public static Set<Submodule> getLoadedSubmodules() {
		if (loadedSubmodules == null) {
			JsArrayString loaded = getLoadedSubmodulesNames();
			Set<Submodule> submodules = new HashSet<Submodule>();
			for (int i = 0; i < loaded.length(); i++) {
				Submodule submodule = Submodules.from(loaded.get(i));
				submodules.add(submodule);
			}
			loadedSubmodules = submodules;
		}
		return loadedSubmodules;
	}

	/**
	 * A null submodule loads nothing but still notifies the listener, so callers can chain on it
	 * unconditionally.
	 */
	public static void load(final Submodule submodule, final TranslationsLoadedListener listener) {
		if (submodule == null) {
			if (listener != null) {
				listener.onTranslationsLoaded();
			}
			return;
		}
		load(Submodules.flatten(submodule), listener);
	}

	public static String message(final MessageFormat messageFormat, final MessageKey key, final Object... args) {
		return message(key.fullKey(), messageFormat, args);
	}

	public static String message(final MessageKey key, final Object... args) {
		return message(key.fullKey(), MessageFormat.NEW_LINE_TO_BR, args);
	}

	public static MessageProducer messageProducer() {
		if (messageProducer == null) {
			messageProducer = new MessageProducer() {
				public String message(final MessageFormat messageFormat, final MessageKey key, final Object... args) {
					return Translation.message(messageFormat, key, args);
				}

				public String message(final MessageKey key, final Object... args) {
					return Translation.message(key, args);
				}
			};
		}
		return messageProducer;
	}

	/**
	 * Process the arguments replacing the placehold patterns. If a placeholder can't be replaced then the pattern is removed.
	 */
	public static String processArguments(String message, final Object... args) {
		if (message == null) {
			return null;
		}
		if (CollectionHelper.isNotEmpty(args)) {
			Formatter formatter = ClientFormatter.getInstance();
			for (int i = 0; i < args.length; i++) {
				String arg = formatter.format(args[i]);
				// For index 0 this builds "{0}", which matches the placeholder syntax stripped
				// below.
				String placeHolder = new StringBuilder("").append("{").append(i).append("}").toString();
				// A null formatted argument is replaced by an empty string rather than the text
				// "null".
				message = StringHelper.replace(message, placeHolder, arg == null ? "" : arg);
			}
		}
		// Remove the non replaced ones
		message = message.replaceAll("\\{\\d+\\}", "");
		return message;
	}

	public static void reset(final Long languageId, final TranslationsLoadedListener listener) {
		// The same language is never reloaded, and the listener is called synchronously.
		if (loadedLanguageId != null && loadedLanguageId.equals(languageId)) {
			if (listener != null) {
				listener.onTranslationsLoaded();
			}
			return;
		}
		// clear() nulls loadedLanguageId, so the new id must be set after it.
		clear();
		loadedLanguageId = languageId;
		load(INITIAL_SUBMODULES, listener);
	}

	private static void append(final Collection<Submodule> submodules, final JavaScriptObject newTranslations) {
		JsArrayString array = JavaScriptObject.createArray().cast();
		for (Submodule submodule : submodules) {
			array.push(Submodules.qualifiedName(submodule));
		}
		doAppend(array, newTranslations);
	}

	private static native void clearNatives() /*-{
		$wnd.Alnovel.languageId = null;
		$wnd.Alnovel.translations = {};
		$wnd.Alnovel.loadedSubmodules = [];
	}-*/;

	/**
	 * Adds the translations the server sent (full key to text) to the tree that resolveMessage walks:
	 * a node per key part, holding its text in "value". New entries override, the others are kept.
	 */
	private native static void doAppend(JsArrayString submoduleNames, JavaScriptObject newTranslations) /*-{
		var langs = $wnd.Alnovel.translations;
		for ( var key in newTranslations) {
			var node = langs;
			var parts = key.split(".");
			for (var i = 0; i < parts.length; i++) {
				node = node[parts[i]] = node[parts[i]] || {};
			}
			node["value"] = newTranslations[key];
		}
		$wnd.Alnovel.loadedSubmodules = $wnd.Alnovel.loadedSubmodules.concat(submoduleNames);
	}-*/;

	private static String formatMessage(String message, final MessageFormat formatType) {
		switch (formatType) {
		case HTML:
			message = StringHelper.convertNewLineToBr(message);
			break;
		case PLAIN:
			message = StringHelper.removeMarkupTags(message, false);
			break;
		case NEW_LINE_TO_BR:
			message = StringHelper.removeMarkupTags(message, false);
			message = StringHelper.convertNewLineToBr(message);
			break;
		}
		return message;
	}

	private native static JsArrayString getLoadedSubmodulesNames() /*-{
		return $wnd.Alnovel.loadedSubmodules;
	}-*/;

	private native static JsArrayString getLoadedTranslations() /*-{
		return $wnd.Alnovel.translations;
	}-*/;

	private static void load(final Set<Submodule> submodules, final TranslationsLoadedListener listener) {
		if (submodules == null || submodules.isEmpty()) {
			if (listener != null) {
				listener.onTranslationsLoaded();
			}
			return;
		}

		// Ensure we don't load duplicates
		Set<Submodule> toLoad = new HashSet<Submodule>(submodules);
		toLoad.removeAll(getLoadedSubmodules());

		if (!toLoad.isEmpty()) {
			List<String> toLoadNames = new ArrayList<String>();
			for (Submodule submodule : toLoad) {
				toLoadNames.add(Submodules.qualifiedName(submodule));
			}
			performRequest(listener, toLoad, toLoadNames);
		} else if (listener != null) {
			listener.onTranslationsLoaded();
		}
	}

	private static String message(final String key, final MessageFormat formatType, final Object... args) {
		// Retrieve the message
		String message = resolveMessage(key);
		if (message == null) {
			// A missing key yields a visible "???key???" marker instead of null.
			return "???" + key + "???";
		}

		// Processes the message
		message = formatMessage(message, formatType);
		// Process arguments
		message = Translation.processArguments(message, args);

		return message;
	}

	private static void performRequest(final TranslationsLoadedListener listener, final Set<Submodule> toLoad, final List<String> toLoadNames) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cacheKey", Alnovel.getResourceCacheKey());
		params.put("languageId", Alnovel.getLanguageId());
		params.put("languageLastModified", Alnovel.getLanguageLastModified());
		params.put("submodule", toLoadNames);
		String url = ContentHelper.contentUrl("loadTranslations", params);

		AlnovelRequestBuilder rb = new AlnovelRequestBuilder(RequestBuilder.GET, url);
		rb.setCallback(new BaseRequestCallback() {
			@Override
			public void onResponseReceived(final Request request, final Response response) {
				// Intercept 403 status code to handle logged out
				if (response.getStatusCode() == Response.SC_FORBIDDEN) {
					onError(request, new LoggedOutException());
				} else {
					super.onResponseReceived(request, response);
				}
			}

			@Override
			protected void onSuccess(final Request request, final Response response) {
				String text = response.getText();
				// A blank body appends nothing and records no submodule as loaded, but still
				// notifies the listener.
				if (StringHelper.isNotBlank(text)) {
					JSONValue parsed = JSONParser.parseStrict(text);
					JSONObject object = parsed.isObject();
					// A JSON value that is not an object is reported as an error, and the listener
					// is not notified.
					if (object == null) {
						onError(request, new IllegalStateException("Received invalid response from server"));
						return;
					}
					Translation.append(toLoad, object.getJavaScriptObject());
				}
				if (listener != null) {
					listener.onTranslationsLoaded();
				}
			}
		});

		RpcConfig.applyHeaders(rb);

		try {
			rb.sendRequest();
		} catch (RequestException e) {
			// If the request cannot be sent, the listener is never called.
			ErrorHandler.handle(e);
		}
	}

	/**
	 * Walks the dot-separated key through nested objects, taking each level's "value", and stops
	 * at the first segment that is not found.
	 */
	private static native String resolveMessage(String key) /*-{
		var string = key.split(".");
		var list = $wnd.Alnovel.translations;
		var value;
		for (var idx in string) {
			var s = string[idx];
			if (list) {
				info = list[s];
				if (info) {
					value = info["value"];
					list = list[s];
				} else {
					value = null;
					try {
						// Check whether it is the end
						value = list[s]["value"];
					} catch (e) {
						// Nothing to do. The string was not found
					}
					break;
				}
			} else {
				break;
			}
		}
		return value;
	}-*/;
}
