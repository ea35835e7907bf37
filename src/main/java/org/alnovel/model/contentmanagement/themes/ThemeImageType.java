package org.alnovel.model.contentmanagement.themes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboard.DashboardStatusLinkType;

/**
 * The types of theme images. Each type but {@link #CUSTOM} has a fixed set of images, given by an
 * enum implementing {@link ThemeImageEnum}. Custom images are freely uploaded.
 */
public enum ThemeImageType {

    /**
     * Only the three main web icon types are embedded in CSS. Dashboard and mobile images are not.
     */
    ICON(ThemeType.MAIN_WEB, true, Icon.values()),
    TOOLBAR_ICON(ThemeType.MAIN_WEB, true, ToolbarIcon.values()),
    STYLE_ICON(ThemeType.MAIN_WEB, true, StyleIcon.values()),
    DASHBOARD_ACTION(ThemeType.MAIN_WEB, false, DashboardAction.values()),
    DASHBOARD_STATUS(ThemeType.MAIN_WEB, false, DashboardStatusLinkType.values()),
    MOBILE(ThemeType.MOBILE, false, MobileThemeImage.values()),

    /**
     * Freely uploaded images, for any theme type which supports images
     */
    CUSTOM(null, false);

    /**
     * Returns the type whose images include the given item
     */
    public static ThemeImageType getByEnumItem(final ThemeImageEnum item) {
        // The first type in declaration order whose items contain the item wins. CUSTOM has no
        // items and never matches, and a null item matches nothing, so both end in the exception.
        for (final ThemeImageType type : values()) {
            if (type.enumItems.contains(item)) {
                return type;
            }
        }
        throw new IllegalArgumentException("No theme image type for " + item);
    }

    private final ThemeType themeType;
    private final boolean embedInCss;
    private final List<ThemeImageEnum> enumItems;

    private ThemeImageType(final ThemeType themeType, final boolean embedInCss, final ThemeImageEnum... enumItems) {
        this.themeType = themeType;
        this.embedInCss = embedInCss;
        // Copied and wrapped because getEnumItems hands out this very list. CUSTOM passes no items
        // and gets an empty list.
        this.enumItems = Collections.unmodifiableList(new ArrayList<ThemeImageEnum>(Arrays.asList(enumItems)));
    }

    /**
     * Whether the images of this type are embedded in the compiled CSS of main web themes, being
     * displayed by a style class named <code>TYPE-name</code>
     */
    public boolean embedInCss() {
        return embedInCss;
    }

    /**
     * Returns the item of this type with the given name
     *
     * @throws IllegalArgumentException When this type has no item with that name
     */
    public ThemeImageEnum getEnumItem(final String name) {
        // Matches the constant name exactly, case included. On CUSTOM, or for a null name, this
        // always throws.
        for (final ThemeImageEnum item : enumItems) {
            if (item.name().equals(name)) {
                return item;
            }
        }
        throw new IllegalArgumentException("No " + name() + " theme image named " + name);
    }

    /**
     * Returns the images of this type, empty for {@link #CUSTOM}
     */
    public List<ThemeImageEnum> getEnumItems() {
        return enumItems;
    }

    /**
     * Whether themes of the given type have images of this type
     */
    public boolean isSupported(final ThemeType type) {
        // A null theme type on this image type means any theme type that supports images. For
        // example, PAY supports none, while MOBILE gets MOBILE and CUSTOM.
        if (type == null || !type.supportImages()) {
            return false;
        }
        return themeType == null || themeType == type;
    }
}
