package org.alnovel.model.system.configurations;

/**
 * Where the main menu is shown: only on top, or on top with a menu on the left.
 */
public enum MenuType {

    TOP, TOP_AND_LEFT;

    /**
     * Whether this menu type shows a menu on the left
     */
    public boolean canHaveLeftMenu() {
        // Only TOP_AND_LEFT has a left menu; TOP returns false.
        return this == TOP_AND_LEFT;
    }
}
