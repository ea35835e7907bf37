/*
 * Pairs a theme id with the image type for a new theme image, both stored under property keys on
 * the plain bean base and read and written through get and set.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters for saving a new theme image.
 */
public class NewThemeImageParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The theme is referenced by its Long id, not by a ThemeVO as in ApplyThemesDTO.
     */
    public static final BasicProperty<Long, NewThemeImageParams> THEME_ID =
            new BasicProperty<Long, NewThemeImageParams>("themeId", Long.class, NewThemeImageParams.class);
    public static final BasicProperty<ThemeImageType, NewThemeImageParams> TYPE =
            new BasicProperty<ThemeImageType, NewThemeImageParams>("type", ThemeImageType.class, NewThemeImageParams.class);

    public Long getThemeId() {
        return get(THEME_ID);
    }

    public ThemeImageType getType() {
        return get(TYPE);
    }

    public void setThemeId(final Long themeId) {
        set(THEME_ID, themeId);
    }

    public void setType(final ThemeImageType type) {
        set(TYPE, type);
    }
}
