/*
 * Carries what a theme listing needs for one configuration: the available themes, three flags, and
 * for each of four usages (logged users, guests, mobile, pay) two themes, one inherited and one
 * applied. The four pairs match the four ThemeUsage constants by name only, and nothing here maps
 * an enum value to its properties, so a new usage needs its own pair of descriptors and accessors.
 * Every accessor delegates to the inherited get or set with its static descriptor, and the bean
 * declares no other state.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for listing the themes of a configuration, and the ones it applies.
 */
public class ThemesListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * THEMES is a ListProperty, so getThemes and setThemes exchange a whole List of ThemeVO rather
     * than single items.
     */
    public static final ListProperty<ThemeVO, ThemesListData> THEMES = new ListProperty<ThemeVO, ThemesListData>("themes", ThemeVO.class, ThemesListData.class);
    /**
     * Each of the three Boolean flags passes false as an extra descriptor argument, and their
     * is-getters unbox the stored value to a primitive boolean.
     */
    public static final BasicProperty<Boolean, ThemesListData> EDITABLE =
            new BasicProperty<Boolean, ThemesListData>("editable", Boolean.class, ThemesListData.class, false);
    public static final BasicProperty<Boolean, ThemesListData> THEME_OPTIONAL =
            new BasicProperty<Boolean, ThemesListData>("themeOptional", Boolean.class, ThemesListData.class, false);
    public static final BasicProperty<Boolean, ThemesListData> FOR_GUESTS =
            new BasicProperty<Boolean, ThemesListData>("forGuests", Boolean.class, ThemesListData.class, false);
    /**
     * Inherited and applied themes are separate properties per usage, so a listing can hold both
     * for the same usage at once, and either can be set without touching the other.
     */
    public static final BasicProperty<ThemeVO, ThemesListData> INHERITED_USERS_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("inheritedUsersTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> INHERITED_GUESTS_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("inheritedGuestsTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> INHERITED_MOBILE_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("inheritedMobileTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> INHERITED_PAY_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("inheritedPayTheme", ThemeVO.class, ThemesListData.class);
    /**
     * The applied block mirrors the inherited block one for one, each name string differing only
     * in its prefix, so the two blocks have to be kept in step when a usage is added.
     */
    public static final BasicProperty<ThemeVO, ThemesListData> APPLIED_USERS_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("appliedUsersTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> APPLIED_GUESTS_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("appliedGuestsTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> APPLIED_MOBILE_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("appliedMobileTheme", ThemeVO.class, ThemesListData.class);
    public static final BasicProperty<ThemeVO, ThemesListData> APPLIED_PAY_THEME =
            new BasicProperty<ThemeVO, ThemesListData>("appliedPayTheme", ThemeVO.class, ThemesListData.class);

    public ThemeVO getAppliedGuestsTheme() {
        return get(APPLIED_GUESTS_THEME);
    }

    public ThemeVO getAppliedMobileTheme() {
        return get(APPLIED_MOBILE_THEME);
    }

    public ThemeVO getAppliedPayTheme() {
        return get(APPLIED_PAY_THEME);
    }

    public ThemeVO getAppliedUsersTheme() {
        return get(APPLIED_USERS_THEME);
    }

    public ThemeVO getInheritedGuestsTheme() {
        return get(INHERITED_GUESTS_THEME);
    }

    public ThemeVO getInheritedMobileTheme() {
        return get(INHERITED_MOBILE_THEME);
    }

    public ThemeVO getInheritedPayTheme() {
        return get(INHERITED_PAY_THEME);
    }

    public ThemeVO getInheritedUsersTheme() {
        return get(INHERITED_USERS_THEME);
    }

    public List<ThemeVO> getThemes() {
        return get(THEMES);
    }

    /**
     * Like isForGuests and isThemeOptional, this unboxes the stored Boolean, so it relies on get
     * returning a value rather than null for EDITABLE.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public boolean isForGuests() {
        return get(FOR_GUESTS);
    }

    public boolean isThemeOptional() {
        return get(THEME_OPTIONAL);
    }

    public void setAppliedGuestsTheme(final ThemeVO appliedGuestsTheme) {
        set(APPLIED_GUESTS_THEME, appliedGuestsTheme);
    }

    public void setAppliedMobileTheme(final ThemeVO appliedMobileTheme) {
        set(APPLIED_MOBILE_THEME, appliedMobileTheme);
    }

    public void setAppliedPayTheme(final ThemeVO appliedPayTheme) {
        set(APPLIED_PAY_THEME, appliedPayTheme);
    }

    public void setAppliedUsersTheme(final ThemeVO appliedUsersTheme) {
        set(APPLIED_USERS_THEME, appliedUsersTheme);
    }

    /**
     * Takes a primitive, so the value handed to set is boxed and never null.
     */
    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setForGuests(final boolean forGuests) {
        set(FOR_GUESTS, forGuests);
    }

    public void setInheritedGuestsTheme(final ThemeVO inheritedGuestsTheme) {
        set(INHERITED_GUESTS_THEME, inheritedGuestsTheme);
    }

    public void setInheritedMobileTheme(final ThemeVO inheritedMobileTheme) {
        set(INHERITED_MOBILE_THEME, inheritedMobileTheme);
    }

    public void setInheritedPayTheme(final ThemeVO inheritedPayTheme) {
        set(INHERITED_PAY_THEME, inheritedPayTheme);
    }

    public void setInheritedUsersTheme(final ThemeVO inheritedUsersTheme) {
        set(INHERITED_USERS_THEME, inheritedUsersTheme);
    }

    public void setThemeOptional(final boolean themeOptional) {
        set(THEME_OPTIONAL, themeOptional);
    }

    /**
     * Replaces the list as a whole; there is no per-item add, so callers build the full list
     * before setting it.
     */
    public void setThemes(final List<ThemeVO> themes) {
        set(THEMES, themes);
    }
}
