/*
 * Table column whose cells are text supplied by subclasses through resolveText, with an optional
 * header translated from a message key.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

public abstract class TextColumn<T> extends DataColumn<T> {

	public TextColumn() {
	}
	public TextColumn(final MessageKey headerKey) {
		super(Translation.message(headerKey));
	}

	public abstract String resolveText(T object, int index, boolean filling);
}
