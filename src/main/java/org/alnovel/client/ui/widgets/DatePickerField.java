/*
 * Calendar field whose value is a DateTime. A navigation bar of four actions shifts the shown
 * month or year, a grid shows a header row of short weekday names followed by one row per week,
 * and an optional time strip sits below. The picked value lives in date, while displayed only
 * decides which month is drawn and is rebuilt lazily from date whenever it is cleared. Clicking a
 * day cell stamps that day with the current HourMode's default time, stores it through setValue
 * and fires a change event. Drawing happens only while attached (on attach and on each later value
 * change), and updateTimeWidget rebuilds the time strip whenever the time mode or the value
 * changes.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Date;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.HourLabelResolver;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IntegerSequence;
import org.alnovel.utils.Month;
import org.alnovel.utils.WeekDay;

/**
 * A field that allows picking a date
 * 
 */
public class DatePickerField extends Field<DateTime> {
    /**
     * Milliseconds in an hour and in a day (24 × 3,600,000 = 86,400,000); DAY is the step used to
     * walk the calendar one day at a time.
     */
    private static final int HOUR = 60 * 60 * 1000, DAY = 24 * HOUR;

    /**
     * Navigation icon that replaces displayed with transform(getDisplayed()) and redraws; clicks
     * are ignored while enabled is false. Only displayed changes, so the picked value stays put.
     */
    private abstract class Action extends Composite {
        public Action(final Icon icon) {
            final Image image = ImageHelper.image(icon);
            image.addClickHandler(event -> {
                if (!enabled) {
                    return;
                }
                displayed = transform(getDisplayed());
                redraw();
            });
            image.setStylePrimaryName("action");
            initWidget(image);
        }

        /**
         * Receives the currently displayed date and returns the one to show next; redraw reads
         * only its month and year.
         */
        protected abstract DateTime transform(DateTime date);
    }

    private Label monthYear;
    private DockPanel panel;
    private Grid grid;
    /**
     * Picked value; initDate gives it a value in the constructor and again whenever a null value
     * is set.
     */
    private DateTime date;
    /**
     * Month being shown; null means it is derived from date on the next getDisplayed call.
     */
    private DateTime displayed;
    private SimplePanel timePanel;
    /**
     * HIDDEN by default, so no time strip is shown until setTimeMode changes it.
     */
    private TimeMode timeMode = TimeMode.HIDDEN;
    /**
     * Supplies the default hour, minute, second and millisecond stamped onto a picked day or a
     * fresh date.
     */
    private HourMode hourMode = HourMode.BEGIN;
    private boolean enabled = true;
    /**
     * The hour dropdown exists only in EDITABLE mode and the hours label only in READONLY mode;
     * the minutes label exists in both.
     */
    private SingleSelectionField<Integer> hourSelection;
    private Label hours;
    private Label minutes;
    /**
     * Kept so updateTimeWidget can detach the change handler before dropping the dropdown.
     */
    private HandlerRegistration hourSelectionHandlerRegistration;

    public DatePickerField() {
        super();
        // Gives date a value from the start, so redraw always has a selected day to copy and
        // compare against.
        initDate();
        final DockPanel navigation = new DockPanel();
        navigation.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        navigation.setStyleName("navigation topNavigation");
        // Each action first moves to day 1 of the displayed month and then shifts it; the day
        // itself does not matter, because redraw uses only the month and year.
        Action action = new Action(Icon.FIRST) {
            @Override
            public DateTime transform(final DateTime mutable) {
                return new DateTime(mutable.getYear(), mutable.getMonth(), 1).decYear();
            }
        };
        // Edge cells are added outside-in, so the year buttons end up outermost on each side of
        // the month label.
        navigation.add(action, DockPanel.WEST);
        navigation.setCellWidth(action, "10%");
        action = new Action(Icon.PREVIOUS) {
            @Override
            public DateTime transform(final DateTime mutable) {
                return new DateTime(mutable.getYear(), mutable.getMonth(), 1).decMonth();
            }

        };
        navigation.add(action, DockPanel.WEST);
        navigation.setCellWidth(action, "10%");
        monthYear = new Label();
        monthYear.setStyleName("top");
        navigation.add(monthYear, DockPanel.CENTER);
        action = new Action(Icon.LAST) {
            @Override
            public DateTime transform(final DateTime mutable) {
                return new DateTime(mutable.getYear(), mutable.getMonth(), 1).incYear();
            }

        };
        navigation.add(action, DockPanel.EAST);
        navigation.setCellWidth(action, "10%");
        action = new Action(Icon.NEXT) {
            @Override
            public DateTime transform(final DateTime mutable) {
                return new DateTime(mutable.getYear(), mutable.getMonth(), 1).incMonth();
            }
        };
        navigation.add(action, DockPanel.EAST);
        navigation.setCellWidth(action, "10%");

        panel = new DockPanel();
        panel.setStylePrimaryName("datePicker");
        panel.add(navigation, DockPanel.NORTH);

        final WeekDay[] days = WeekDay.values();
        // Starts with just the header row; redraw resizes the grid to add the week rows below it.
        grid = new DefaultGrid(1, days.length);
        grid.setStylePrimaryName("days");
        for (int i = 0; i < days.length; i++) {
            final WeekDay day = days[i];
            final String name = Translation.message(WeekDay.resolverForShort().resolveKey(day));
            grid.setText(0, i, name);
            grid.getCellFormatter().setStyleName(0, i, "weekDay");
        }
        panel.add(grid, DockPanel.CENTER);

        timePanel = new SimplePanel();
        timePanel.setStylePrimaryName("timeContainer");
        updateTimeWidget();
        panel.add(timePanel, DockPanel.SOUTH);

        initWidget(panel);
        // Nothing is drawn here unless the widget is already attached; otherwise the first drawing
        // happens in onAttach.
        setValue(Alnovel.now());
    }

    public DatePickerField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * Lazily copies only the year, month and day of date, or uses now when date is null, and
     * caches the result until doSetValue clears it.
     */
    public DateTime getDisplayed() {
        if (displayed == null) {
            if (date == null) {
                displayed = Alnovel.now();
            } else {
                displayed = new DateTime(date.getYear(), date.getMonth(), date.getDate());
            }
        }
        return displayed;
    }

    public HourMode getHourMode() {
        return hourMode;
    }

    public TimeMode getTimeMode() {
        return timeMode;
    }

    @Override
    public DateTime getValue() {
        return date;
    }

    /**
     * Rebuilds the grid for the displayed month: the header row, then whole weeks from the Sunday
     * on or before day 1 through the last week that contains a day of the month.
     */
    public void redraw() {
        final DateTime displayed = getDisplayed();
        final int month = displayed.getMonth();
        final int year = displayed.getYear();
        monthYear.setText(Translation.message(Month.values()[month].getMessageKey()) + ", " + year);
        // Go back to the sunday on or before the first day of the month
        final Date date = new Date(displayed.getYear() - 1900, displayed.getMonth(), 1, 12, 0, 0);
        while (true) {
            // java.util.Date.getDay returns 0 for Sunday.
            if (date.getDay() == 0) {
                break;
            }
            date.setTime(date.getTime() - DAY);
        }
        // Calculate the rows for this month
        final int rows = rowsInMonth(month, year);
        // Row 0 stays the weekday header, so the grid needs one more row than there are weeks.
        grid.resizeRows(rows + 1);
        final DateTime today = Alnovel.now();
        today.setHMSM(0, 0, 0, 0);
        final DateTime selected = this.date.duplicate();
        selected.setHMSM(0, 0, 0, 0);
        // Header texts are rewritten on every redraw, placed at each WeekDay's ordinal.
        for (final WeekDay weekDay : WeekDay.values()) {
            final String name = Translation.message(WeekDay.resolverForShort().resolveKey(weekDay));
            grid.setText(0, weekDay.ordinal(), name);
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 7; j++) {
                // The click handler below captures this cell's own DateTime and changes its time
                // in place before storing it as the value.
                final DateTime mutable = ClientFormatter.getInstance().convert(date);
                final Label day = new Label(String.valueOf(mutable.getDate()));
                // A click stamps the day with the hour mode's default time, makes its month the
                // displayed one, stores it as the value and fires a change event.
                day.addClickHandler(event -> {
                    final HourMode hourMode = getHourMode();
                    mutable.setHours(hourMode.defaultHour());
                    mutable.setMinutes(hourMode.defaultMinute());
                    mutable.setSeconds(hourMode.defaultSecond());
                    mutable.setMilliseconds(hourMode.defaultMillisecond());
                    DatePickerField.this.displayed = mutable;
                    setValue(mutable);
                    fireChangeEvent();
                });
                day.setStyleName("day");
                // Leading and trailing days from neighbouring months stay in the grid but get the
                // otherMonth style.
                if (mutable.getMonth() != month || mutable.getYear() != year) {
                    day.addStyleDependentName("otherMonth");
                }
                if (mutable.isSameDay(selected)) {
                    day.addStyleDependentName("selected");
                }
                if (mutable.isSameDay(today)) {
                    day.addStyleDependentName("today");
                }
                grid.setWidget(i + 1, j, day);
                // Moves the walker to the next cell; because it started at noon, each step lands
                // on the next calendar day.
                date.setTime(date.getTime() + DAY);
            }
        }
    }

    /**
     * Sets the hour mode
     */
    public void setHourMode(final HourMode hourMode) {
        this.hourMode = hourMode;
    }

    /**
     * Sets the time mode. The default is {@link TimeMode#HIDDEN}
     */
    public void setTimeMode(final TimeMode timeMode) {
        // Rebuilds the time strip at once for the new mode.
        this.timeMode = timeMode;
        updateTimeWidget();
    }

    @Override
    protected void doSetValue(final DateTime date) {
        // Clears the cached view so the next redraw shows the month of the new value.
        this.displayed = null;
        if (date == null) {
            // A null value falls back to now with the hour mode's default time, so date is never
            // left null.
            initDate();
        } else {
            this.date = date;
        }
        // A detached widget skips drawing; onAttach redraws it later.
        if (isAttached()) {
            redraw();
        }
        updateTimeWidget();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Redraws on every attach, which picks up value changes made while the widget was
        // detached.
        redraw();
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    /**
     * Current time with the hour, minute, second and millisecond replaced by the hour mode's
     * defaults.
     */
    private void initDate() {
        this.date = Alnovel.now();
        date.setHours(hourMode.defaultHour());
        date.setMinutes(hourMode.defaultMinute());
        date.setSeconds(hourMode.defaultSecond());
        date.setMilliseconds(hourMode.defaultMillisecond());
    }

    /**
     * Counts calendar rows as one for a first week that does not start on Sunday, plus one for
     * each Sunday inside the month. Example: a 31-day month starting on Wednesday has Sundays on
     * the 5th, 12th, 19th and 26th, giving 1 + 4 = 5 rows; a 28-day month starting on Sunday gives
     * 0 + 4 = 4.
     */
    private int rowsInMonth(final int month, final int year) {
        final Date date = new Date(year - 1900, month, 1);
        int rows = date.getDay() == 0 ? 0 : 1;
        while (true) {
            // The walk ends at the first day whose month differs, which is the 1st of the next
            // month.
            if (date.getMonth() != month) {
                break;
            }
            if (date.getDay() == 0) {
                ++rows;
            }
            date.setTime(date.getTime() + DAY);
        }
        return rows;

    }

    /**
     * Called from the hour dropdown: a null selection is ignored, and otherwise only the hour of
     * date changes and a change event fires.
     */
    private void setHour(final Integer hour) {
        if (hour != null) {
            date.setHours(hour);
            fireChangeEvent();
        }
    }

    private void updateHoursAndMinutes() {
        // Falls back to the hour mode's defaults when no date is set.
        final int hour = date == null ? hourMode.defaultHour() : date.getHours();
        final int minute = date == null ? hourMode.defaultMinute() : date.getMinutes();
        if (hourSelection != null) {
            hourSelection.setValue(hour);
        }
        if (hours != null) {
            hours.setText(HourLabelResolver.getInstance().resolveLabelFor(hour));
        }
        if (minutes != null) {
            // Pads single-digit minutes, for example 5 becomes "05".
            String text = String.valueOf(minute);
            if (text.length() == 1) {
                text = '0' + text;
            }
            minutes.setText(text);
        }
    }

    /**
     * Tears down any previous dropdown and its handler. It then builds an hour control and a
     * minutes label for EDITABLE (a 0 to 23 dropdown) or READONLY (a plain label), or clears the
     * panel for HIDDEN. Finally it refreshes the shown time and hides the panel in HIDDEN mode.
     */
    private void updateTimeWidget() {
        if (hourSelection != null) {
            // The handler is removed before the dropdown is dropped, so the old dropdown no longer
            // calls setHour.
            hourSelectionHandlerRegistration.removeHandler();
            hourSelection.removeFromParent();
            hourSelection = null;
            hourSelectionHandlerRegistration = null;
            hours = null;
            minutes = null;
        }
        if (timeMode == TimeMode.EDITABLE || timeMode == TimeMode.READONLY) {
            final HorizontalPanel container = new HorizontalPanel();
            container.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
            container.setStylePrimaryName("timeWidgets");

            final Label hourLabel = new Label(Translation.message(GeneralKeys.Ui.HOUR));
            hourLabel.setStylePrimaryName("label");
            container.add(hourLabel);

            if (timeMode == TimeMode.EDITABLE) {
                hourSelection = new SingleSelectionField<Integer>();
                hourSelection.setWidth("40px");
                hourSelection.setOptionResolver(new ValueOptionResolver<Integer>(HourLabelResolver.getInstance()));
                hourSelection.setOptions(new IntegerSequence(0, 23));
                // Each dropdown change writes the chosen hour into date through setHour.
                hourSelectionHandlerRegistration = hourSelection.addChangeHandler(event -> setHour(hourSelection.getValue()));
                container.add(hourSelection);

            } else {
                hours = new Label();
                container.add(hours);
            }

            container.add(new Label(":"));
            minutes = new Label();
            container.add(minutes);

            timePanel.setWidget(container);
        } else {
            timePanel.clear();
        }
        updateHoursAndMinutes();
        timePanel.setVisible(timeMode != TimeMode.HIDDEN);
    }
}
