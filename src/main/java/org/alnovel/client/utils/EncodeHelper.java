package org.alnovel.client.utils;

import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import org.alnovel.utils.StringHelper;

public class EncodeHelper {
	/**
	 * Throws a JavaScript URIError on a malformed percent sequence.
	 */
	public native static String decodeURIComponent(String value) /*-{
		return $wnd.decodeURIComponent(value);
	}-*/;

	public native static String encodeURIComponent(String value) /*-{
		return $wnd.encodeURIComponent(value);
	}-*/;

	/**
	 * Convert the new lines (\n) in a string to break lines (&lt;br&gt;) tags
	 */
	public static String newLinesToBr(final String text) {
		if (StringHelper.isBlank(text)) {
			return null;
		}
		// Escapes HTML first and then joins the lines with <br>. For example, "a<b\nc" becomes
		// "a&lt;b<br>c".
		return new SafeHtmlBuilder().appendEscapedLines(text).toSafeHtml().asString();
	}
}
