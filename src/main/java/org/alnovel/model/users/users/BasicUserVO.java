/*
 * Represents a user or operator as a light value: a display text, a shorter display and a locator,
 * read and written through static property descriptors passed to the inherited get and set. It
 * implements IUser and InternalAccountOwner, so it can be used wherever those types are expected.
 * Its toString prefers the display text.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * Value object for a user or operator.
 */
public class BasicUserVO extends EntityVO implements IUser, InternalAccountOwner {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BasicUserVO> DISPLAY = new BasicProperty<String, BasicUserVO>("display", String.class, BasicUserVO.class);
    public static final BasicProperty<String, BasicUserVO> SHORT_DISPLAY = new BasicProperty<String, BasicUserVO>("shortDisplay", String.class, BasicUserVO.class);
    public static final BasicProperty<UserLocatorVO, BasicUserVO> LOCATOR = new BasicProperty<UserLocatorVO, BasicUserVO>("locator", UserLocatorVO.class,
            BasicUserVO.class);

    public BasicUserVO() {
    }

    /**
     * Passes the id to EntityVO, so an instance can be built from an id alone, with display, short
     * display and locator left unset.
     */
    public BasicUserVO(final Long id) {
        super(id);
    }

    public String getDisplay() {
        return get(DISPLAY);
    }

    public UserLocatorVO getLocator() {
        return get(LOCATOR);
    }

    public String getShortDisplay() {
        return get(SHORT_DISPLAY);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
    }

    public void setLocator(final UserLocatorVO locator) {
        set(LOCATOR, locator);
    }

    public void setShortDisplay(final String shortDisplay) {
        set(SHORT_DISPLAY, shortDisplay);
    }

    /**
     * The user as shown to people (profile links show it): his display, when known
     */
    @Override
    public String toString() {
        // Falls back to EntityVO's toString when no display was set. For example, a display of
        // "Shop A" prints as Shop A, while a null display gives the superclass text.
        final String display = getDisplay();
        return display == null ? super.toString() : display;
    }
}
