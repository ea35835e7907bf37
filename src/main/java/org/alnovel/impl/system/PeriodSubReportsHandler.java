/*
 * Marker interface that adds no members to SubReportsHandler.
 */
package org.alnovel.impl.system;

public interface PeriodSubReportsHandler extends SubReportsHandler {
}
