/*
 * Advertisement sub-report handler type; it adds no members to SubReportsHandler.
 */
package org.alnovel.impl.system;

public interface AdsSubReportsHandler extends SubReportsHandler {

}
