package org.alnovel.model.contentmanagement.themes;

/**
 * The Material Design color palettes, used by pay themes.
 */
public enum MaterialPalette {

    /**
     * Values are lowercase six-digit hex, the same form that StyleIconColor.applyRGB produces.
     */
    RED("#f44336"),
    PINK("#e91e63"),
    PURPLE("#9c27b0"),
    DEEP_PURPLE("#673ab7"),
    INDIGO("#3f51b5"),
    BLUE("#2196f3"),
    LIGHT_BLUE("#03a9f4"),
    CYAN("#00bcd4"),
    TEAL("#009688"),
    GREEN("#4caf50"),
    LIGHT_GREEN("#8bc34a"),
    LIME("#cddc39"),
    YELLOW("#ffeb3b"),
    AMBER("#ffc107"),
    ORANGE("#ff9800"),
    DEEP_ORANGE("#ff5722"),
    BROWN("#795548"),
    GREY("#9e9e9e"),
    BLUE_GREY("#607d8b");

    private final String color;

    private MaterialPalette(final String color) {
        this.color = color;
    }

    /**
     * The main color (hue 500) of this palette, as <code>#rrggbb</code>
     */
    public String color() {
        return color;
    }
}
