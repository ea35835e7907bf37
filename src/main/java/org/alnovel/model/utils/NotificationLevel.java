package org.alnovel.model.utils;

import org.alnovel.utils.Pair;

/**
 * The level of a notification shown to the user
 */
public enum NotificationLevel {
    INFORMATION, WARNING, ERROR;

    /**
     * Separates the level from a text which may start with it, as <code>ERROR: message</code>,
     * in any case. Without a level, the text is information.
     */
    public static Pair<NotificationLevel, String> process(final String text) {
        if (text != null) {
            final int colon = text.indexOf(':');
            // A text starting with a colon has no prefix, so it stays information and keeps its
            // colon.
            if (colon > 0) {
                final String prefix = text.substring(0, colon).trim().toUpperCase();
                for (final NotificationLevel level : values()) {
                    if (level.name().equals(prefix)) {
                        return Pair.create(level, text.substring(colon + 1).trim());
                    }
                }
            }
        }
        // Null, or an unknown prefix as in "Note: hi", returns the text whole and untrimmed.
        return Pair.create(INFORMATION, text);
    }
}
