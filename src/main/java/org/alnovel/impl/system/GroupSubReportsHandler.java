package org.alnovel.impl.system;

/**
 * Report elements related to Groups
 */
public interface GroupSubReportsHandler extends SubReportsHandler {
}
