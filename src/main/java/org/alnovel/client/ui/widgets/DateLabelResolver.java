/*
 * Stateless singleton that turns a DateTime into a label by passing it to the shared
 * ClientFormatter's formatAsDate rather than its full format method.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.DateTime;

public class DateLabelResolver implements LabelResolver<DateTime> {
	private final static DateLabelResolver INSTANCE = new DateLabelResolver();

	public static DateLabelResolver getInstance() {
		return INSTANCE;
	}

	private DateLabelResolver() {

	}

	@Override
	public String resolveLabelFor(final DateTime value) {
		return ClientFormatter.getInstance().formatAsDate(value);
	}
}
