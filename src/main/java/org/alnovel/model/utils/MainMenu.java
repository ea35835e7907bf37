package org.alnovel.model.utils;

import org.alnovel.utils.HasMessageKey;

/**
 * A main menu of the web application, implemented by {@link AdminMainMenu} and {@link UserMainMenu}
 */
public interface MainMenu extends HasMessageKey {

    /**
     * Same signature as Enum.name(), so an enum menu implements it with no code.
     */
    String name();
}
