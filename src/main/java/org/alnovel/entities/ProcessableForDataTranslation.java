package org.alnovel.entities;

/**
 * Marker interface
 */
public interface ProcessableForDataTranslation {
}
