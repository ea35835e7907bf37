package org.alnovel.utils;

/**
 * Produces translated messages
 */
public interface MessageProducer {

    /**
     * Returns the message for the key, with the arguments, formatted as given
     */
    String message(MessageFormat messageFormat, MessageKey key, Object... args);

    /**
     * Returns the message for the key, with the arguments
     */
    String message(MessageKey key, Object... args);
}
