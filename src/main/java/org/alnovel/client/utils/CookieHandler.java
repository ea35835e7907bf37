package org.alnovel.client.utils;

import com.google.gwt.core.client.JsArrayString;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrapper over document.cookie, read through native JavaScript.
 */
public class CookieHandler {
	/**
	 * Copies the JavaScript array into a Java list, keeping the browser's order.
	 */
	public static List<String> getNames() {
		JsArrayString names = doGetNames();
		List<String> result = new ArrayList<String>(names.length());
		for (int i = 0; i < names.length(); i++) {
			result.add(names.get(i));
		}
		return result;
	}

	/**
	 * Returns null when no cookie matches. The value stops at the first ';' or whitespace.
	 */
	public native static String read(final String cookieName) /*-{
		try {
			return $doc.cookie.match('(^|;)\\s*' + cookieName + '=([^;\\s]*)')[2];
		} catch (e) {
			return null;
		}
	}-*/;

	private native static JsArrayString doGetNames() /*-{
		var currentCookies = $doc.cookie.replace(new RegExp('=[^;]*', 'g'), '').match(new RegExp('[^; ][^;]*', 'g'));
		return currentCookies || [];
	}-*/;
}
