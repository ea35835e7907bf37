/*
 * A bean that pairs a progress fraction with an ImportedFileStatus; each getter and setter reads
 * or writes through the inherited get and set, keyed by one of the two property constants rather
 * than by a field.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The progress of an import, from 0 to 1, with the status of the file.
 */
public class ImportProgressVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as Double rather than double, so setProgress accepts null; a value of 0.5 stands for
     * halfway on the 0 to 1 scale.
     */
    public static final BasicProperty<Double, ImportProgressVO> PROGRESS = new BasicProperty<Double, ImportProgressVO>(
            "progress", Double.class, ImportProgressVO.class);
    public static final BasicProperty<ImportedFileStatus, ImportProgressVO> STATUS = new BasicProperty<ImportedFileStatus, ImportProgressVO>(
            "status", ImportedFileStatus.class, ImportProgressVO.class);

    public Double getProgress() {
        return get(PROGRESS);
    }

    public ImportedFileStatus getStatus() {
        return get(STATUS);
    }

    public void setProgress(final Double progress) {
        set(PROGRESS, progress);
    }

    public void setStatus(final ImportedFileStatus status) {
        set(STATUS, status);
    }
}
