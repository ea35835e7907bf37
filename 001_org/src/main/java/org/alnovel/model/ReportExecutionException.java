package org.alnovel.model;

/**
 * Error running a report
 */
public class ReportExecutionException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    public ReportExecutionException() {
    }

    public ReportExecutionException(final String message) {
        super(message);
    }

    public ReportExecutionException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ReportExecutionException(final Throwable cause) {
        super(cause);
    }

    @Override
    public boolean shouldGenerateLog() {
        return true;
    }
}
