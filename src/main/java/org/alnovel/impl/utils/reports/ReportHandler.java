/*
 * Runs a report described by its parameters and returns the output as a serializable stream.
 */
package org.alnovel.impl.utils.reports;

import org.alnovel.model.ReportExecutionException;
import org.alnovel.server.utils.SerializableInputStream;

public interface ReportHandler {
    SerializableInputStream runReport(ReportParameters parameters) throws ReportExecutionException;
}
