package org.alnovel.utils;

/**
 * An enum whose constants are identified by a prefix shared by all constants of the enum, and
 * their name, as in <code>prefix.NAME</code>
 */
public interface PrefixedEnum {

    /**
     * Matches Enum.name(), so implementing enums get this method without declaring it.
     */
    String name();

    String prefix();
}
