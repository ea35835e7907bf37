/*
 * Wraps a JavaScript parser object taken from the page's global parsers map and exposes its mask,
 * key filter and text helpers. It turns strings into dates by parsing strictly against that mask.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.i18n.shared.DateTimeFormat;

import java.util.Date;

import org.alnovel.utils.StringHelper;

public final class DateParser extends JavaScriptObject {
	/**
	 * Returns whatever the map holds under dateType. An absent key yields undefined, which reaches
	 * Java as null.
	 */
	public native static DateParser getInstance(String dateType) /*-{
		var parsers = $wnd.parsers;
		return parsers[dateType];
	}-*/;

	protected DateParser() {
	}

	public DateTimeFormat getDateTimeFormat() {
		return DateTimeFormat.getFormat(getMask());
	}

	public native String getMask() /*-{
		return this.mask;
	}-*/;

	public native boolean allowKeyCode(int keyCode) /*-{
		return this.allowKeyCode(keyCode);
	}-*/;

	public native String interpret(String text) /*-{
		return this.interpret(text);
	}-*/;

	public native String normalize(String text) /*-{
		return this.normalize(text);
	}-*/;

	/**
	 * Blank input and text that the mask rejects both give null, so callers cannot tell the two
	 * cases apart.
	 */
	public Date parse(final String string) {
		if (StringHelper.isBlank(string)) {
			return null;
		}
		try {
			return getDateTimeFormat().parseStrict(string);
		} catch (final IllegalArgumentException e) {
			return null;
		}
	}
}
