/*
 * Marks the sub-report handler for references; it adds nothing to SubReportsHandler.
 */
package org.alnovel.impl.system;

public interface ReferenceSubReportsHandler extends SubReportsHandler {
}
