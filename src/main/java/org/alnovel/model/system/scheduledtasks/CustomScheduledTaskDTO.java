/*
 * Holds the editable state of a custom scheduled task as typed properties in the inherited
 * NamedEntityDTO state: its description, its enabled switch, a script reference with one parameter
 * string, and its timing. Each getter and its setter pass the same static constant to the
 * inherited get and set. The timing is split over a recurrence interval plus separate week day,
 * month day and hour values. Nothing here checks that these values agree or that the numbers are
 * in range.
 */
package org.alnovel.model.system.scheduledtasks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.WeekDay;

/**
 * Holds a custom scheduled task: a script run periodically.
 */
public class CustomScheduledTaskDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomScheduledTaskDTO> DESCRIPTION = new BasicProperty<String, CustomScheduledTaskDTO>(
            "description", String.class, CustomScheduledTaskDTO.class);
    /**
     * ENABLED is read by isEnabled as a primitive boolean and carries the trailing false argument,
     * so get must not yield null for it.
     */
    public static final BasicProperty<Boolean, CustomScheduledTaskDTO> ENABLED = new BasicProperty<Boolean, CustomScheduledTaskDTO>(
            "enabled", Boolean.class, CustomScheduledTaskDTO.class, false);
    /**
     * SCRIPT refers to the script through its CustomScriptVO, so the task holds a reference, not
     * the script's code.
     */
    public static final BasicProperty<CustomScriptVO, CustomScheduledTaskDTO> SCRIPT = new BasicProperty<CustomScriptVO, CustomScheduledTaskDTO>(
            "script", CustomScriptVO.class, CustomScheduledTaskDTO.class);
    /**
     * Script parameters are a single String, not a map, and nothing in this class parses them.
     */
    public static final BasicProperty<String, CustomScheduledTaskDTO> SCRIPT_PARAMETERS = new BasicProperty<String, CustomScheduledTaskDTO>(
            "scriptParameters", String.class, CustomScheduledTaskDTO.class);
    public static final BasicProperty<TimeIntervalDTO, CustomScheduledTaskDTO> RECURRENCE = new BasicProperty<TimeIntervalDTO, CustomScheduledTaskDTO>(
            "recurrence", TimeIntervalDTO.class, CustomScheduledTaskDTO.class);
    /**
     * The week day is a WeekDay constant, while the month day is a plain number.
     */
    public static final BasicProperty<WeekDay, CustomScheduledTaskDTO> DAY_WEEK = new BasicProperty<WeekDay, CustomScheduledTaskDTO>(
            "dayWeek", WeekDay.class, CustomScheduledTaskDTO.class);
    /**
     * DAY_MONTH and HOUR are boxed Integers with no bounds here, so a value such as 0 or 32 for
     * the day is stored as given.
     */
    public static final BasicProperty<Integer, CustomScheduledTaskDTO> DAY_MONTH = new BasicProperty<Integer, CustomScheduledTaskDTO>(
            "dayMonth", Integer.class, CustomScheduledTaskDTO.class);
    public static final BasicProperty<Integer, CustomScheduledTaskDTO> HOUR = new BasicProperty<Integer, CustomScheduledTaskDTO>(
            "hour", Integer.class, CustomScheduledTaskDTO.class);

    public Integer getDayMonth() {
        return get(DAY_MONTH);
    }

    public WeekDay getDayWeek() {
        return get(DAY_WEEK);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public Integer getHour() {
        return get(HOUR);
    }

    public TimeIntervalDTO getRecurrence() {
        return get(RECURRENCE);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    /**
     * Unboxes ENABLED; see the note on that constant about null.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setDayMonth(final Integer dayMonth) {
        set(DAY_MONTH, dayMonth);
    }

    public void setDayWeek(final WeekDay dayWeek) {
        set(DAY_WEEK, dayWeek);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setHour(final Integer hour) {
        set(HOUR, hour);
    }

    public void setRecurrence(final TimeIntervalDTO recurrence) {
        set(RECURRENCE, recurrence);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }
}
