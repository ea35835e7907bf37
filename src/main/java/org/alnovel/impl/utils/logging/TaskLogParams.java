/*
 * Carries one task execution's name, duration, affected-record count and error to
 * LoggingHandlerImpl, which writes it to the shared global tasks file.
 */
package org.alnovel.impl.utils.logging;

/**
 * Parameters used to log a task
 * 
 */
public class TaskLogParams extends BaseLogParams {

    private static final long serialVersionUID = 1L;

    private String name;
    private Long timeTaken;
    private Long affectedRecords;
    /**
     * A non-null error makes doLogTask write the entry at SEVERE instead of INFO.
     */
    private Throwable error;

    public Long getAffectedRecords() {
        return affectedRecords;
    }

    public Throwable getError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public Long getTimeTaken() {
        return timeTaken;
    }

    public void setAffectedRecords(Long affectedRecords) {
        this.affectedRecords = affectedRecords;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeTaken(Long timeTaken) {
        this.timeTaken = timeTaken;
    }

}
