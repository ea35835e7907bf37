package org.alnovel.utils;

/**
 * Implemented by objects, mostly enums, which have a translation key for their display.
 */
public interface HasMessageKey {

    /**
     * The key under which this object's display text is translated.
     */
    MessageKey getMessageKey();
}
