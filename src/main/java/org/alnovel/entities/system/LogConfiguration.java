/*
 * Holds logging settings as a plain serializable bean: switches for the services and tasks logs,
 * the log directory, limits on file size and file count, and which service calls and details get
 * logged. The maximum file size is kept as a separate number and unit and rebuilt as a FileSize on
 * every read.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import org.alnovel.entities.utils.FileSize;
import org.alnovel.model.utils.FileSizeUnit;

/**
 * Configuration used for logging
 */
public class LogConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean enableServicesLog;
    private boolean enableTasksLog;
    private String logDir;
    /**
     * Size and unit are set together by setMaxLogFileSize, so the unit is null exactly when the
     * size is.
     */
    private Integer maxLogFileSize;
    private FileSizeUnit maxLogFileUnit;
    /**
     * A primitive, so it reads 0 until set.
     */
    private int maxFilesPerLog;
    private boolean logServicesParameters;
    private boolean logServicesResults;
    private boolean logServicesForGuests;
    private boolean logServicesWritesOnly;

    public String getLogDir() {
        return logDir;
    }

    public int getMaxFilesPerLog() {
        return maxFilesPerLog;
    }

    /**
     * Builds a new FileSize on each call; for a size of 10 in some unit, it returns a FileSize of
     * 10 in that unit, or null when no size was set.
     */
    public FileSize getMaxLogFileSize() {
        if (maxLogFileSize == null) {
            return null;
        }
        return new FileSize(maxLogFileSize, maxLogFileUnit);
    }

    public boolean isEnableServicesLog() {
        return enableServicesLog;
    }

    public boolean isEnableTasksLog() {
        return enableTasksLog;
    }

    public boolean isLogServicesForGuests() {
        return logServicesForGuests;
    }

    public boolean isLogServicesParameters() {
        return logServicesParameters;
    }

    public boolean isLogServicesResults() {
        return logServicesResults;
    }

    public boolean isLogServicesWritesOnly() {
        return logServicesWritesOnly;
    }

    public void setEnableServicesLog(final boolean enableServicesLog) {
        this.enableServicesLog = enableServicesLog;
    }

    public void setEnableTasksLog(final boolean enableTasksLog) {
        this.enableTasksLog = enableTasksLog;
    }

    public void setLogDir(final String logDir) {
        this.logDir = logDir;
    }

    public void setLogServicesForGuests(final boolean logServicesForGuests) {
        this.logServicesForGuests = logServicesForGuests;
    }

    public void setLogServicesParameters(final boolean logServicesParameters) {
        this.logServicesParameters = logServicesParameters;
    }

    public void setLogServicesResults(final boolean logServicesResults) {
        this.logServicesResults = logServicesResults;
    }

    public void setLogServicesWritesOnly(final boolean logServicesWritesOnly) {
        this.logServicesWritesOnly = logServicesWritesOnly;
    }

    public void setMaxFilesPerLog(final int maxFilesPerLog) {
        this.maxFilesPerLog = maxFilesPerLog;
    }

    public void setMaxLogFileSize(final FileSize maxLogFileSize) {
        // A null argument clears both fields together, which keeps the size and unit in step.
        this.maxLogFileSize = maxLogFileSize == null ? null : maxLogFileSize.getSize();
        this.maxLogFileUnit = maxLogFileSize == null ? null : maxLogFileSize.getUnit();
    }

}
