/*
 * A framework exception for failures while running a report, optionally wrapping the underlying
 * cause.
 */
package org.alnovel.model;

/**
 * Error running a report
 */
public class ReportExecutionException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public ReportExecutionException() {
    }

    public ReportExecutionException(final Throwable cause) {
        super(cause);
    }

    /**
     * Always true, so report failures ask for a log entry.
     */
    @Override
    public boolean shouldGenerateLog() {
        return true;
    }
}
