/*
 * Lists the five main menus of administrators; each constant keeps the message key given to its
 * constructor and returns it through the getMessageKey method of MainMenu.
 */
package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * The main menus of administrators
 */
public enum AdminMainMenu implements MainMenu {
    SYSTEM_BANKING(GeneralKeys.Menu.SYSTEM_BANKING),
    USER_MANAGEMENT(GeneralKeys.Menu.USER_MANAGEMENT),
    CONTENT_MANAGEMENT(GeneralKeys.Menu.CONTENT_MANAGEMENT),
    SYSTEM_MANAGEMENT(GeneralKeys.Menu.SYSTEM_MANAGEMENT),
    REPORTS(GeneralKeys.Menu.REPORTS);

    private final MessageKey key;

    private AdminMainMenu(final MessageKey key) {
        this.key = key;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
