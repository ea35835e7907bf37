package org.alnovel.client.ui.widgets;

/**
 * Manages the resolution of the location of a row
 */
public interface MapLocationResolver {
    String resolveLocation();
}
