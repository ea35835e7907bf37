/*
 * Lists the four user main menus, each holding the message key for its label, which getMessageKey
 * returns to satisfy MainMenu.
 */
package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * The main menus of users
 */
public enum UserMainMenu implements MainMenu {
    BANKING(GeneralKeys.Menu.BANKING),
    COMMUNITY(GeneralKeys.Menu.COMMUNITY),
    MARKETPLACE(GeneralKeys.Menu.MARKETPLACE),
    PERSONAL(GeneralKeys.Menu.PERSONAL);

    private final MessageKey key;

    private UserMainMenu(final MessageKey key) {
        this.key = key;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
