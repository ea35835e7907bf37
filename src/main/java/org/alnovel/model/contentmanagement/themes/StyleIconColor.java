package org.alnovel.model.contentmanagement.themes;

/**
 * A color of a {@link StyleIcon}, derived from the color of a theme definition. A color may be
 * lightened, by mixing it with white, as done for disabled icons.
 */
public enum StyleIconColor {

    BORDER(ThemeDefinition.FIELD_BORDER, 0),
    FOCUS_BORDER(ThemeDefinition.FIELD_FOCUS_BORDER, 0),
    /**
     * This has the same base as BORDER, lightened halfway to white: 50 moves each component 50% of
     * its distance to 255.
     */
    DISABLED_BORDER(ThemeDefinition.FIELD_BORDER, 50),
    BACKGROUND(ThemeDefinition.FIELD_BACKGROUND, 0),
    MARK(ThemeDefinition.TEXT, 0),
    DISABLED_MARK(ThemeDefinition.TEXT, 50);

    private static final String HEX_DIGITS = "0123456789abcdef";

    private final ThemeDefinition baseColor;
    private final int lightenPercent;

    private StyleIconColor(final ThemeDefinition baseColor, final int lightenPercent) {
        this.baseColor = baseColor;
        this.lightenPercent = lightenPercent;
    }

    /**
     * Applies this color to the given base color components (red, green and blue, from 0 to 255),
     * returning the resulting color as <code>#rrggbb</code>
     */
    public String applyRGB(final int[] rgb) {
        final StringBuilder sb = new StringBuilder("#");
        for (int i = 0; i < 3; i++) {
            // Clamping keeps component/16 within 0 to 15, so the hex lookup stays in range. rgb
            // needs at least three entries.
            int component = Math.max(0, Math.min(255, rgb[i]));
            // Integer math rounds down: 100 at 50% gives 100 + 155*50/100 = 177, written as b1.
            // With 0% the value is unchanged.
            component += (255 - component) * lightenPercent / 100;
            sb.append(HEX_DIGITS.charAt(component / 16)).append(HEX_DIGITS.charAt(component % 16));
        }
        return sb.toString();
    }

    /**
     * The theme definition whose color this one derives from
     */
    public ThemeDefinition getBaseColor() {
        return baseColor;
    }
}
