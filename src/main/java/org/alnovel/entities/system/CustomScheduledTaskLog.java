/*
 * Records one run of a scheduled task: when it ran, its status, a message, any error stack trace
 * and the time taken. Each log belongs to a task and reports that task's network.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.model.system.scheduledtasks.CustomScheduledTaskLogStatus;

/**
 * Log of an execution of a custom scheduled task
 */
@Entity
@Table(name = "custom_scheduled_task_logs")
public class CustomScheduledTaskLog extends NetworkedEntity {

    private static final long serialVersionUID = -5112237624917299575L;

    /**
     * A timestamp column, so the time of day is kept.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * A large-object column, so a long stack trace fits.
     */
    @Basic
    @Lob
    @Column(name = "error_stack_trace")
    private String errorStackTrace;

    @Basic
    @Lob
    @Column(name = "message")
    private String message;

    /**
     * Stored by constant name, so renaming a status constant leaves existing rows unreadable.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private CustomScheduledTaskLogStatus status;

    /**
     * The owning side of the task's log list, so setting this links the log.
     */
    @ManyToOne
    @JoinColumn(name = "task_id")
    private CustomScheduledTask task;

    @Basic
    @Column(name = "time_taken")
    private Integer timeTaken;

    public Date getDate() {
        return date;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public String getMessage() {
        return message;
    }

    public CustomScheduledTaskLogStatus getStatus() {
        return status;
    }

    public CustomScheduledTask getTask() {
        return task;
    }

    public Integer getTimeTaken() {
        return timeTaken;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setStatus(final CustomScheduledTaskLogStatus status) {
        this.status = status;
    }

    public void setTask(final CustomScheduledTask task) {
        this.task = task;
    }

    public void setTimeTaken(final Integer timeTaken) {
        this.timeTaken = timeTaken;
    }

    @Override
    public Network getNetwork() {
        // Requires a task. A log without one throws NullPointerException here.
        return getTask().getNetwork();
    }
}
