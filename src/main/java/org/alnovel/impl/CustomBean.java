package org.alnovel.impl;

/**
 * Marker interface for custom beans
 */
public interface CustomBean {
}
