/*
 * Combines two DateField inputs into one period editor, where the begin field fills in times with
 * HourMode.BEGIN and the end field with HourMode.END. Each edit in either field first passes
 * through validatePeriod, which clears the edited field when begin falls after end, and is then
 * forwarded as this field's change. Values come in through doSetValue, split across the two
 * fields, and go out through getValue as a freshly built DatePeriodDTO.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;

public class DatePeriodField extends Field<DatePeriodDTO> {
	private DateField begin;
	private DateField end;

	/**
	 * The same handler factory is attached to both fields, so validation runs whichever side the
	 * user changes.
	 */
	public DatePeriodField() {
		delegateNestedChangeHandlers = true;
		begin = new DateField();
		begin.setHourMode(HourMode.BEGIN);
		begin.addChangeHandler(changeHandler());
		end = new DateField();
		end.setHourMode(HourMode.END);
		end.addChangeHandler(changeHandler());

		Panel panel = new HorizontalPanel();
		panel.add(begin);
		panel.add(new Space());
		Label label = new Label(Translation.message(GeneralKeys.Ui.PERIOD_TO));
		label.setStyleName("spacedLabel");
		panel.add(label);
		panel.add(new Space());
		panel.add(end);

		initWidget(panel);
	}

	public DatePeriodField(final String label) {
		this();
		setLabel(label);
	}

	/**
	 * setTimeMode gives both fields the same mode, so begin is read as representative; null is
	 * returned only if neither field exists.
	 */
	public TimeMode getTimeMode() {
		if (begin != null) {
			return begin.getTimeMode();
		} else if (end != null) {
			return end.getTimeMode();
		}
		return null;
	}

	/**
	 * Never returns null: a blank field yields a null bound inside a new DTO.
	 */
	@Override
	public DatePeriodDTO getValue() {
		DatePeriodDTO period = new DatePeriodDTO();
		period.setBegin(begin.getValue());
		period.setEnd(end.getValue());
		return period;
	}

	public void setTimeMode(final TimeMode timeMode) {
		begin.setTimeMode(timeMode);
		end.setTimeMode(timeMode);
	}

	protected ChangeHandler changeHandler() {
		ChangeHandler ch = new ChangeHandler() {
			@Override
			public void onChange(final ChangeEvent event) {
				// Validation runs before forwarding, so listeners see the field already cleared
				// when the period is reversed.
				validatePeriod((DateField) event.getSource());
				defaultChangeHandler().onChange(event);
			}
		};
		return ch;
	}

	/**
	 * A null interval or a missing bound clears the matching field instead of keeping its old
	 * value.
	 */
	@Override
	protected void doSetValue(final DatePeriodDTO interval) {
		if (interval != null && interval.getBegin() != null) {
			begin.setValue(interval.getBegin());
		} else {
			begin.setValue(null);
		}

		if (interval != null && interval.getEnd() != null) {
			end.setValue(interval.getEnd());
		} else {
			end.setValue(null);
		}
	}

	@Override
	protected void onValidationChanged() {
		begin.setValidationErrors(validationErrors);
		end.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return begin.resolveFocusableElement();
	}

	@Override
	protected String resolveSizeClass(final FieldSize size) {
		return null;
	}

	@Override
	protected void updateViewWidget(final Widget viewWidget, final DatePeriodDTO value) {
		String text = null;
		if (value != null) {
			String begin = StringHelper.trimToNull(formatDate(value.getBegin()));
			String end = StringHelper.trimToNull(formatDate(value.getEnd()));
			// Equal formatted bounds collapse to a single text, a lone bound uses the beginning-at
			// or ending-at message, and with neither bound the view text stays null.
			if (begin != null && end != null) {
				if (begin.equals(end)) {
					text = begin;
				} else {
					text = begin + " " + Translation.message(GeneralKeys.Ui.PERIOD_TO) + " " + end;
				}
			} else if (begin != null) {
				text = Translation.message(GeneralKeys.Ui.PERIOD_BEGINNING_AT, begin);
			} else if (end != null) {
				text = Translation.message(GeneralKeys.Ui.PERIOD_ENDING_AT, end);
			}
		}
		setViewWidgetText(viewWidget, text);
	}

	private String formatDate(final DateTime date) {
		ClientFormatter formatter = ClientFormatter.getInstance();
		return getTimeMode() == TimeMode.HIDDEN ? formatter.formatAsDate(date) : formatter.format(date);
	}

	/**
	 * Only the field that raised the change is reset: moving end before begin empties end and
	 * leaves begin as it was.
	 */
	private void validatePeriod(final DateField dateField) {
		if (begin.getValue() != null && end.getValue() != null && begin.getValue().after(end.getValue())) {
			Notification.alert(GeneralKeys.Errors.PERIOD, getLabel());
			dateField.setValue(null);
		}
	}
}
