/*
 * Singleton label resolver for DatePeriodDTO values whose one shared instance is used by
 * DatePeriodColumn; it renders each period through ClientFormatter's formatAsDate overload for
 * periods.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.utils.DatePeriodDTO;

public class DatePeriodLabelResolver implements LabelResolver<DatePeriodDTO> {
	private final static DatePeriodLabelResolver INSTANCE = new DatePeriodLabelResolver();

	public static DatePeriodLabelResolver getInstance() {
		return INSTANCE;
	}

	private DatePeriodLabelResolver() {

	}

	@Override
	public String resolveLabelFor(final DatePeriodDTO value) {
		return ClientFormatter.getInstance().formatAsDate(value);
	}
}
