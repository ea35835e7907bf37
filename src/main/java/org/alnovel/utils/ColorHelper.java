/*
 * Converts colors between packed 0xRRGGBB ints, three-element RGB arrays, HSV arrays and hex or
 * rgb(...) text. Text parsing funnels into parseRGBfromHex, which maps each digit through the HEX
 * lookup string, and formatRGBasHex uses the same string in reverse. HSV conversions work in
 * doubles from 0 to 1 and round back to ints, so a round trip through HSV can drift by a unit. The
 * class holds no state and cannot be instantiated.
 */
package org.alnovel.utils;

/**
 * Color conversions. RGB colors are arrays of red, green and blue from 0 to 255, and HSV colors
 * arrays of hue from 0 to 360 and saturation and value from 0 to 100.
 */
public class ColorHelper {

    /**
     * Index equals digit value. formatting reads by index and parsing looks up by indexOf, so only
     * lowercase digits are found, which is why hex text is lowercased before the lookup.
     */
    private static final String HEX = "0123456789abcdef";

    /**
     * Formats an RGB color as <code>#rrggbb</code>
     */
    public static String formatRGBasHex(final int[] rgb) {
        final StringBuilder sb = new StringBuilder("#");
        for (int i = 0; i < 3; i++) {
            // Out-of-range components are clamped rather than rejected, so 300 prints as ff and -5
            // as 00. Only the first three elements are read, and a shorter array throws.
            final int component = Math.max(0, Math.min(255, rgb[i]));
            // High nibble, then low nibble: for 171, 171 >> 4 is 10 giving a and 171 & 0xF is 11
            // giving b, so it prints as ab.
            sb.append(HEX.charAt(component >> 4)).append(HEX.charAt(component & 0xF));
        }
        return sb.toString();
    }

    /**
     * Converts an HSV color to RGB
     */
    public static int[] fromHSVtoRGB(final int h, final int s, final int v) {
        // Saturation and value are not clamped, so inputs above 100 yield channels above 255.
        final double saturation = s / 100d;
        final double value = v / 100d;
        // Java's % keeps the sign, so -30 % 360 is -30, and adding 360 before the second % wraps
        // it to 330. Dividing by 60 gives 5.5, which lands in the last of six sectors.
        final double hue = (h % 360 + 360) % 360 / 60d;
        final int sector = (int) Math.floor(hue);
        final double fraction = hue - sector;
        // For h 90, s 100, v 100: hue 1.5, sector 1, fraction 0.5, so p is 0 and q is 0.5, and
        // sector 1 yields r 0.5, g 1, b 0, which rounds to {128, 255, 0}.
        final double p = value * (1 - saturation);
        final double q = value * (1 - saturation * fraction);
        final double t = value * (1 - saturation * (1 - fraction));
        double r, g, b;
        switch (sector) {
            case 0:
                r = value;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = value;
                b = p;
                break;
            case 2:
                r = p;
                g = value;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = value;
                break;
            case 4:
                r = t;
                g = p;
                b = value;
                break;
            // Only sector 5 reaches here, because the wrapped hue stays below 6.
            default:
                r = value;
                g = p;
                b = q;
                break;
        }
        // Math.round on a double returns a long, hence the int casts.
        return new int[] { (int) Math.round(r * 255), (int) Math.round(g * 255), (int) Math.round(b * 255) };
    }

    /**
     * Converts an HSV color to RGB
     */
    public static int[] fromHSVtoRGB(final int[] hsv) {
        return fromHSVtoRGB(hsv[0], hsv[1], hsv[2]);
    }

    /**
     * Splits a color packed as <code>0xRRGGBB</code> in its components
     */
    public static int[] fromRGB(final int rgb) {
        // Precedence makes each part (rgb >> n) & 0xFF, and bits above the low 24, such as an
        // alpha byte, are dropped: 0x12ab34 gives {18, 171, 52}.
        return new int[] { rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF };
    }

    /**
     * Converts an RGB color to HSV
     */
    public static int[] fromRGBtoHSV(final int[] rgb) {
        final double r = rgb[0] / 255d;
        final double g = rgb[1] / 255d;
        final double b = rgb[2] / 255d;
        final double max = Math.max(r, Math.max(g, b));
        final double min = Math.min(r, Math.min(g, b));
        final double delta = max - min;
        double h;
        // Greys have no dominant channel, so their hue is 0.
        if (delta == 0) {
            h = 0;
        } else if (max == r) {
            // For magenta (r 1, g 0, b 1), red wins the tie: (0 - 1) / 1 % 6 is -1, so h is -60,
            // which the next step turns into 300.
            h = 60 * (((g - b) / delta) % 6);
        } else if (max == g) {
            h = 60 * ((b - r) / delta + 2);
        } else {
            h = 60 * ((r - g) / delta + 4);
        }
        if (h < 0) {
            h += 360;
        }
        // Black has max 0, so its saturation is set to 0 instead of dividing by zero.
        final double s = max == 0 ? 0 : delta / max;
        // The final % 360 turns a hue such as 359.6, which rounds to 360, back into 0.
        return new int[] { (int) Math.round(h) % 360, (int) Math.round(s * 100), (int) Math.round(max * 100) };
    }

    /**
     * Reads a color as <code>#rgb</code>, <code>#rrggbb</code> or <code>rgb(r, g, b)</code>
     *
     * @throws IllegalArgumentException When the text is not a valid color
     */
    public static int[] parse(final String color) {
        final String text = StringHelper.trimToNull(color);
        if (text == null) {
            throw new IllegalArgumentException("Empty color");
        }
        // Text starting with # goes to hex parsing. Text without it is only accepted in the
        // rgb(...) form.
        if (text.startsWith("#")) {
            return parseRGBfromHex(text);
        }
        final String lower = text.toLowerCase();
        // Lowercasing first lets RGB( and Rgb( match as well.
        if (lower.startsWith("rgb(") && lower.endsWith(")")) {
            final java.util.List<String> parts = StringHelper.splitTrimming(lower.substring(4, lower.length() - 1), ",");
            if (parts.size() != 3) {
                throw new IllegalArgumentException("Invalid color: " + color);
            }
            final int[] rgb = new int[3];
            for (int i = 0; i < 3; i++) {
                try {
                    rgb[i] = Integer.parseInt(parts.get(i));
                } catch (final NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid color: " + color);
                }
                // Unlike formatRGBasHex, this rejects out-of-range components instead of clamping
                // them.
                if (rgb[i] < 0 || rgb[i] > 255) {
                    throw new IllegalArgumentException("Invalid color: " + color);
                }
            }
            return rgb;
        }
        throw new IllegalArgumentException("Invalid color: " + color);
    }

    /**
     * Reads a color as <code>#rgb</code> or <code>#rrggbb</code>, with or without the
     * <code>#</code>
     *
     * @throws IllegalArgumentException When the text is not a valid color
     */
    public static int[] parseRGBfromHex(final String hex) {
        String text = StringHelper.trimToNull(hex);
        if (text == null) {
            throw new IllegalArgumentException("Empty color");
        }
        // Lowercasing is needed because the HEX lookup only holds lowercase digits.
        text = StringHelper.removeStart(text, "#").toLowerCase();
        // The short form doubles each digit, so f0a becomes ff00aa.
        if (text.length() == 3) {
            text = new StringBuilder().append(text.charAt(0)).append(text.charAt(0)).append(text.charAt(1)).append(text.charAt(1)).append(text.charAt(2))
                    .append(text.charAt(2)).toString();
        }
        // Any other length, such as 4 or 5 digits, is rejected.
        if (text.length() != 6) {
            throw new IllegalArgumentException("Invalid color: " + hex);
        }
        final int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            final int high = HEX.indexOf(text.charAt(i * 2));
            final int low = HEX.indexOf(text.charAt(i * 2 + 1));
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Invalid color: " + hex);
            }
            // For the pair ab: 10 * 16 + 11 is 171.
            rgb[i] = high * 16 + low;
        }
        return rgb;
    }

    /**
     * Packs an RGB color as <code>0xRRGGBB</code>
     */
    public static int toRGB(final int[] rgb) {
        // Each component is masked to its low 8 bits before shifting, so an out-of-range value
        // wraps rather than spilling into its neighbour: 256 becomes 0.
        return (rgb[0] & 0xFF) << 16 | (rgb[1] & 0xFF) << 8 | rgb[2] & 0xFF;
    }

    private ColorHelper() {
    }
}
