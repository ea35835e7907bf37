/*
 * Holds the display settings a mobile static content takes from a theme: the theme id, background
 * color, position and image, and text color. Each value is stored under its own key on the plain
 * bean base and read and written through get and set. StaticContentData keeps two of these, one
 * for the content and one for its inherited version.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;

/**
 * How a mobile static content is displayed, from the mobile theme.
 */
public class StaticContentThemeData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The theme is referenced by its Long id rather than a ThemeVO, while the background image is
     * a full ThemeImageVO.
     */
    public static final BasicProperty<Long, StaticContentThemeData> THEME_ID =
            new BasicProperty<Long, StaticContentThemeData>("themeId", Long.class, StaticContentThemeData.class);
    /**
     * Colors and the position are kept as plain strings, unlike the enum-typed theme settings such
     * as AlignType.
     */
    public static final BasicProperty<String, StaticContentThemeData> BACKGROUND_COLOR =
            new BasicProperty<String, StaticContentThemeData>("backgroundColor", String.class, StaticContentThemeData.class);
    public static final BasicProperty<String, StaticContentThemeData> BACKGROUND_POSITION =
            new BasicProperty<String, StaticContentThemeData>("backgroundPosition", String.class, StaticContentThemeData.class);
    public static final BasicProperty<ThemeImageVO, StaticContentThemeData> BACKGROUND_IMAGE =
            new BasicProperty<ThemeImageVO, StaticContentThemeData>("backgroundImage", ThemeImageVO.class, StaticContentThemeData.class);
    /**
     * The text color is set independently of the background values above.
     */
    public static final BasicProperty<String, StaticContentThemeData> TEXT_COLOR =
            new BasicProperty<String, StaticContentThemeData>("textColor", String.class, StaticContentThemeData.class);

    public String getBackgroundColor() {
        return get(BACKGROUND_COLOR);
    }

    public ThemeImageVO getBackgroundImage() {
        return get(BACKGROUND_IMAGE);
    }

    public String getBackgroundPosition() {
        return get(BACKGROUND_POSITION);
    }

    public String getTextColor() {
        return get(TEXT_COLOR);
    }

    public Long getThemeId() {
        return get(THEME_ID);
    }

    public void setBackgroundColor(final String backgroundColor) {
        set(BACKGROUND_COLOR, backgroundColor);
    }

    public void setBackgroundImage(final ThemeImageVO backgroundImage) {
        set(BACKGROUND_IMAGE, backgroundImage);
    }

    public void setBackgroundPosition(final String backgroundPosition) {
        set(BACKGROUND_POSITION, backgroundPosition);
    }

    public void setTextColor(final String textColor) {
        set(TEXT_COLOR, textColor);
    }

    public void setThemeId(final Long themeId) {
        set(THEME_ID, themeId);
    }
}
