package org.alnovel.client.utils;

public class HtmlEntities {

	/**
	 * A textarea's content is not parsed as markup, so entities are decoded to plain text. For
	 * example, "&lt;b&gt;" becomes "<b>".
	 */
	public native static String decode(String value) /*-{
		var textArea = $doc.createElement('textarea');
		textArea.innerHTML = value;
		return textArea.value;
	}-*/;

	/**
	 * Serializing a text node escapes &, < and >. Quotes are left as they are.
	 */
	public native static String encode(String value) /*-{
		var div = $doc.createElement('div');
		var text = $doc.createTextNode(value);
		div.appendChild(text);
		return div.innerHTML;
	}-*/;

}
