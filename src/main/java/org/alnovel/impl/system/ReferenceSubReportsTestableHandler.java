/*
 * Exposes the per-level reference counting of the reference sub-report handler, at a period's
 * beginning or end, so it can be called on its own.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.references.ReferenceLevel;

public interface ReferenceSubReportsTestableHandler extends ReferenceSubReportsHandler {
    Map<ReferenceLevel, Integer> countReferences(SystemReportQuery query, PeriodLimit periodLimit);
}
