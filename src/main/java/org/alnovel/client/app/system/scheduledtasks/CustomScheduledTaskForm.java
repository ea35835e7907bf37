/*
 * Builds the editing form for a custom scheduled task: name, description, enabled flag, script
 * with its parameters, and a recurrence with its timing fields. The recurrence unit decides which
 * timing fields are shown. onRecurrenceChanged runs once at the end of the constructor and again
 * on every change of the unit, so visibility always follows the current value. Each widget is
 * bound to its task property, and the widgets appear in the order they are added.
 */
package org.alnovel.client.app.system.scheduledtasks;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys.ScheduledTasks;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskDTO;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.WeekDay;

public class CustomScheduledTaskForm extends DTOForm<CustomScheduledTaskDTO, CustomScheduledTaskData> {

	/**
	 * Bound in the field initializer, which runs after the superclass constructor but before the
	 * constructor body that configures it.
	 */
	private TextField name = bind(CustomScheduledTaskDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
	private TextAreaField description;
	private BooleanField enabled;
	private SingleSelectionField<CustomScriptVO> script;
	private TextAreaField scriptParameters;
	private TimeIntervalField recurrence;
	private SingleSelectionField<Integer> day;
	private SingleSelectionField<WeekDay> dayWeek;
	private SingleSelectionField<Integer> hour;

	public CustomScheduledTaskForm(CustomScheduledTaskData data) {
		super(data);
		name.setSize(FieldSize.LARGE);
		name.setRequired(true);
		add(name);

		description = bind(CustomScheduledTaskDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));
		add(description);

		enabled = bind(CustomScheduledTaskDTO.ENABLED, new BooleanField(message(ScheduledTasks.ENABLED)));
		add(enabled);

		script = bind(CustomScheduledTaskDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(ScheduledTasks.SCRIPT)));
		// Required yet allowing an empty entry: the form starts on the "please select" label and
		// the user must pick a script explicitly.
		script.setRequired(true);
		script.setAllowEmpty(true);
		script.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
		script.setOptions(data.getScripts());
		add(script);

		scriptParameters = bind(CustomScheduledTaskDTO.SCRIPT_PARAMETERS, new TextAreaField(message(ScheduledTasks.SCRIPT_PARAMETERS)));
		add(scriptParameters);

		// The interval unit is limited to the range from HOURS to MONTHS.
		recurrence = new TimeIntervalField(message(ScheduledTasks.RECURRENCE), TimeField.HOURS, TimeField.MONTHS);
		bind(CustomScheduledTaskDTO.RECURRENCE, recurrence);
		// The listener is attached to the unit part of the interval field, so changing only the
		// unit switches which timing fields are visible.
		recurrence.getField().addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				onRecurrenceChanged();
			}
		});
		add(recurrence);

		day = bind(CustomScheduledTaskDTO.DAY_MONTH, new SingleSelectionField<Integer>(message(ScheduledTasks.DAY)));
		// Day-of-month options start at 1 and are bounded by 28, a range of days present in every
		// month.
		day.setOptions(new IntegerSequence(1, 28));

		add(day);

		dayWeek = bind(CustomScheduledTaskDTO.DAY_WEEK, new SingleSelectionField<WeekDay>(message(ScheduledTasks.DAY)));
		dayWeek.setOptions(Arrays.asList(WeekDay.values()));
		add(dayWeek);

		hour = bind(CustomScheduledTaskDTO.HOUR, new SingleSelectionField<Integer>(message(ScheduledTasks.HOUR)));
		LabelResolver<Integer> hourLabelResolver = new LabelResolver<Integer>() {
			@Override
			public String resolveLabelFor(Integer value) {
				// Each hour is shown as a time of day: today's date with the hour set to the value
				// and smaller units zeroed, then formatted as a time. For example, 14 becomes the
				// client's time format of 14:00.
				DateTime d = Alnovel.now();
				d.setHours(value);
				d.setMinutes(0);
				d.setSeconds(0);
				d.setMilliseconds(0);
				return ClientFormatter.getInstance().formatAsTime(d);
			}
		};
		hour.setOptionResolver(new ValueOptionResolver<Integer>(hourLabelResolver));
		hour.setOptions(new IntegerSequence(0, 23));
		add(hour);

		// Applies visibility for the initially loaded recurrence before the user changes anything.
		onRecurrenceChanged();
	}

	/**
	 * MONTHS shows the day of month, WEEKS shows the day of week, and any unit except HOURS shows
	 * the hour. For example, a recurrence in days shows only the hour. With no unit selected, both
	 * day fields stay hidden and the hour is shown, because null differs from HOURS.
	 */
	private void onRecurrenceChanged() {
		TimeField field = recurrence.getField().getValue();
		setVisible(day, field == TimeField.MONTHS);
		setVisible(dayWeek, field == TimeField.WEEKS);
		setVisible(hour, field != TimeField.HOURS);
	}
}
