package org.alnovel.client.utils;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Panel;

import elemental2.dom.Blob;
import elemental2.dom.FileReader;
import elemental2.dom.FormData;
import elemental2.dom.XMLHttpRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.model.Bean;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class ContentHelper {

	/**
	 * Not read by any method here.
	 */
	private static int count;

	/**
	 * Generates an URL for the desired content, optionally including the session prefix
	 */
	public static String contentUrl(final boolean addSessionPrefix, final String relativePath) {
		return contentUrl(addSessionPrefix, relativePath, null);
	}

	/**
	 * Generates an URL for the desired content with the given parameters, optionally including the session prefix
	 */
	public static String contentUrl(final boolean addSessionPrefix, final String relativePath, final Map<String, ?> parameters) {
		final StringBuilder builder = new StringBuilder();
		builder.append(Alnovel.pathFromRoot("/content"));
		// Ensures exactly one slash after the content root.
		if (!relativePath.startsWith("/")) {
			builder.append("/");
		}
		builder.append(relativePath);
		// The cache key is always the first parameter, so later ones are added with '&'.
		builder.append("?_k=");
		builder.append(Alnovel.getResourceCacheKey());
		// Append the parameters
		if (parameters != null) {
			for (final Map.Entry<String, ?> entry : parameters.entrySet()) {
				final String paramName = entry.getKey();
				final Object paramValue = entry.getValue();
				// Collections repeat the parameter name once per element.
				if (paramValue instanceof Collection<?>) {
					for (final Object el : (Collection<?>) paramValue) {
						addParameter(builder, paramName, el);
					}
				} else {
					addParameter(builder, paramName, paramValue);
				}
			}
		}

		// Check if we must send a session prefix
		if (addSessionPrefix) {
			final String prefix = RpcConfig.getSessionPrefix();
			if (prefix != null) {
				addParameter(builder, "Session-Prefix", prefix);
			}
		}

		return builder.toString();
	}

	/**
	 * Same as {@link #contentUrl(boolean, String, Map)} but with a single parameter. This is a shortcut for performance
	 */
	public static String contentUrl(final boolean addSessionPrefix, final String relativePath, final String paramName, final Object paramValue) {
		return contentUrl(addSessionPrefix, relativePath, Collections.singletonMap(paramName, paramValue));
	}

	/**
	 * Generates an URL for the desired content
	 */
	public static String contentUrl(final String relativePath) {
		return contentUrl(false, relativePath, null);
	}

	/**
	 * Generates an URL for the desired content with the given parameters
	 */
	public static String contentUrl(final String relativePath, final Map<String, ?> parameters) {
		return contentUrl(false, relativePath, parameters);
	}

	/**
	 * Same as {@link #contentUrl(String, Map)} but with a single parameter. This is a shortcut for performance
	 */
	public static String contentUrl(final String relativePath, final String paramName, final Object paramValue) {
		return contentUrl(false, relativePath, Collections.singletonMap(paramName, paramValue));
	}

	/**
	 * Opens a save blob as dialog
	 */
	public native static void download(Blob blob, String fileName) /*-{
		var url = $wnd.URL.createObjectURL(blob);
		var a = $wnd.document.createElement("a");
		a.setAttribute("download", fileName);
		a.setAttribute("href", url);
		a.setAttribute("target", "_blank");
		a.click();
	}-*/;

	/**
	 * Download the requested content
	 */
	public static void download(final String relativePath) {
		download(relativePath, Collections.<String, Object> emptyMap());
	}

	/**
	 * Download the requested content with the provided parameters
	 */
	public static void download(final String relativePath, final Map<String, ?> parameters) {
		final XMLHttpRequest request = new XMLHttpRequest();
		request.onreadystatechange = event -> {
			// Loading is hidden on every finished request, success or not.
			if (request.readyState == XMLHttpRequest.DONE) {
				Alnovel.getLayout().hideLoading();
				if (request.status == 200) {
					Blob blob = (Blob) Js.cast(request.response);
					String fileName = resolveFilename("Download", request);
					download(blob, fileName);
				} else if (request.status != 0) {
					// Check if we have an expected error from the client. Otherwise, display a generic error
					String contentType = StringHelper.trimToNull(request.getResponseHeader("Content-Type"));
					// JSON error bodies arrive as a blob and must be read as text before they
					// reach the error handler.
					if (contentType != null && contentType.toLowerCase().startsWith("application/json")) {
						Blob blob = (Blob) Js.cast(request.response);
						final FileReader reader = new FileReader();
						reader.onload = progress -> {
							// Read the blob and parse as json
							Alnovel.handleError(((Object) reader.result).toString(), null);

							return null;
						};
						reader.readAsText(blob, "UTF-8");
					} else {
						// Generic error
						Alnovel.handleError(null, null);
					}
				}
			}
			return null;
		};
		request.open("POST", contentUrl(relativePath));
		// Blob is needed so binary files survive and can be saved directly.
		request.responseType = "blob";

		// Apply headers, if any
		RpcConfig.applyHeaders(request::setRequestHeader);

		// Append form data
		FormData formData = new FormData();
		CollectionHelper.orEmpty(parameters).forEach((key, param) -> {
			String value;
			// Beans are posted as JSON; other values as trimmed text.
			if (param instanceof Bean) {
				value = JsonHandler.toJson(param);
			} else {
				value = StringHelper.trim(param);
			}
			formData.append(key, value);
		});
		request.send(formData);
		Alnovel.getLayout().showLoading();
	}

	/**
	 * Same as {@link #download(String, Map)} but with a single parameter. This is a shortcut for performance
	 */
	public static void download(final String relativePath, final String paramName, final Object paramValue) {
		download(relativePath, Collections.singletonMap(paramName, paramValue));
	}

	native private static String getThemeCssUrlPart() /*-{
		return $wnd.themeCssUrl;
	}-*/;

	public static String getThemeCssUrl() {
		return Alnovel.pathFromRoot(getThemeCssUrlPart());
	}

	/**
	 * Resolve the filename for the given request
	 */
	public static String resolveFilename(String defaultPrefix, XMLHttpRequest request) {
		// Content-Type is already known, so consider it as main guess
		String contentType = StringHelper.trimToNull(request.getResponseHeader("Content-Type"));
		String fileName = defaultPrefix;
		if (StringHelper.isNotBlank(contentType) && !contentType.equals("application/octet-stream")) {
			// Got a more reliable source, so use it
			String ext = contentType.replace(';', '/').split("\\/")[1];
			fileName += "." + ext;
		}

		// Consider the displayed name over the content type
		String displayName = StringHelper.trimToNull(request.getResponseHeader("Content-Disposition"));
		if (displayName != null) {
			String prefix = "filename=";
			int pos = displayName.indexOf(prefix);
			// A filename in Content-Disposition overrides the type-based guess; surrounding quotes
			// are stripped.
			if (pos > 0) {
				fileName = displayName.substring(pos + prefix.length());
				fileName = StringHelper.removeEnd(StringHelper.removeStart(fileName, "\""), "\"");
			}
		}
		return fileName;
	}

	/**
	 * Opens the given help page in a separate window
	 */
	public static void showHelp(String page) {
		Window.open(contentUrl("help", "id", page), "alnovelHelp", "");
	}

	private static void addHidden(Panel panel, String name, Object value) {
		String json = JsonHandler.toParameter(value);
		Hidden hidden = new Hidden(name, json);
		panel.add(hidden);
	}

	private static void addParameter(final StringBuilder builder, final String paramName, final Object paramValue) {
		final String paramValueJson = JsonHandler.toParameter(paramValue);
		// Adds '&' unless this is the first parameter after '?'.
		if (builder.charAt(builder.length() - 1) != '?') {
			builder.append('&');
		}
		builder.append(EncodeHelper.encodeURIComponent(paramName));
		builder.append("=");
		// Null values are sent with an empty value but the name is kept.
		builder.append(paramValueJson == null ? "" : EncodeHelper.encodeURIComponent(paramValueJson));
	}
}
