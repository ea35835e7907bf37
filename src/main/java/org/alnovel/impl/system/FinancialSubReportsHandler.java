/*
 * Interface that extends SubReportsHandler and adds no members.
 */
package org.alnovel.impl.system;

public interface FinancialSubReportsHandler extends SubReportsHandler {
}
