/*
 * Stores the schedule and target of a task that runs a custom script in a network, with the
 * script's parameters kept as text. Timing is held as an optional day of month, day of week and
 * hour, a recurrence interval and a next execution time, and nothing here computes or advances
 * that time. Logs of past runs point back to the task.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.utils.WeekDay;

/**
 * A scheduled task that runs a script
 */
@Entity
@Table(name = "custom_scheduled_tasks")
public class CustomScheduledTask extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 4635199016419884731L;

    @Basic
    @Column(name = "day_month")
    private Integer dayMonth;

    /**
     * Stored by constant name, so renaming a WeekDay constant leaves existing rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "day_week")
    private WeekDay dayWeek;

    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    /**
     * A primitive mapped to a non-null column, so a new task is disabled until enabled is set.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @Basic
    @Column(name = "hour")
    private Integer hour;

    /**
     * The inverse side: a log is linked by setting its task. No cascade is declared, so logs are
     * saved and removed on their own.
     */
    @OneToMany(mappedBy = "task")
    private List<CustomScheduledTaskLog> logs = new ArrayList<CustomScheduledTaskLog>();

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * A timestamp column, so the time of day is kept.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "next_execution")
    private Date nextExecution;

    /**
     * Renames the embedded interval's amount and field attributes to recurrence_ columns. A null
     * recurrence stores null in both.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "amount", column = @Column(name = "recurrence_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "recurrence_field"))
    })
    private TimeInterval recurrence;

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * Free text passed along with the script. Nothing here checks its format.
     */
    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    public Integer getDayMonth() {
        return dayMonth;
    }

    public WeekDay getDayWeek() {
        return dayWeek;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Integer getHour() {
        return hour;
    }

    public List<CustomScheduledTaskLog> getLogs() {
        return logs;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Date getNextExecution() {
        return nextExecution;
    }

    public TimeInterval getRecurrence() {
        return recurrence;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setDayMonth(final Integer dayMonth) {
        this.dayMonth = dayMonth;
    }

    public void setDayWeek(final WeekDay dayWeek) {
        this.dayWeek = dayWeek;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setHour(final Integer hour) {
        this.hour = hour;
    }

    /**
     * Replaces only the list object. Links are stored on each log's task, not through this list.
     */
    public void setLogs(final List<CustomScheduledTaskLog> logs) {
        this.logs = logs;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setNextExecution(final Date nextExecution) {
        this.nextExecution = nextExecution;
    }

    public void setRecurrence(final TimeInterval recurrence) {
        this.recurrence = recurrence;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
