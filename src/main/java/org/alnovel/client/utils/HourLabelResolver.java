/*
 * Labels the hours of the day according to the configured time format.
 */
package org.alnovel.client.utils;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.model.system.languages.TimeFormat;

public class HourLabelResolver implements LabelResolver<Integer> {
	private static HourLabelResolver INSTANCE = new HourLabelResolver();

	public static HourLabelResolver getInstance() {
		return INSTANCE;
	}

	private HourLabelResolver() {

	}

	@Override
	public String resolveLabelFor(Integer value) {
		// Null or any value outside 0 to 23 gets no label.
		if (value == null || value < 0 || value > 23) {
			return null;
		} else {
			TimeFormat timeFormat = Alnovel.getInitializationData().getTimeFormat();
			if (timeFormat == TimeFormat.H24) {
				return value.toString();
			} else {
				boolean am = value < 12;
				// In 12-hour form, 0 becomes 12am, 12 becomes 12pm and 13 becomes 1pm. In H24
				// form, 13 stays 13.
				return String.valueOf(value % 12 == 0 ? 12 : value % 12) + (am ? "am" : "pm");
			}
		}
	}

}
