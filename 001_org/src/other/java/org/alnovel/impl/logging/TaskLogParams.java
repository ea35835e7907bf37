/*
 * Mutable bean for one background task run, with name, error, affected record count and time taken
 * all null until set; LoggingHandlerImpl.logTask passes it on only when task logging is enabled.
 */
package org.alnovel.impl.logging;

public class TaskLogParams extends BaseLogParams {

    private static final long serialVersionUID = 1L;

    private Long affectedRecords;
    private Throwable error;
    private String name;
    private Long timeTaken;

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

    /**
     * affectedRecords is a Long, so an unset count (null) stays distinct from zero records.
     */
    public void setAffectedRecords(final Long affectedRecords) {
        this.affectedRecords = affectedRecords;
    }

    public void setError(final Throwable error) {
        this.error = error;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTimeTaken(final Long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
