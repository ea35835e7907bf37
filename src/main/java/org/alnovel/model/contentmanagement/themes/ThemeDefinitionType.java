package org.alnovel.model.contentmanagement.themes;

/**
 * The kind of value of a {@link ThemeDefinition}, which also tells how it is edited.
 */
public enum ThemeDefinitionType {

    /**
     * A color, as <code>#rrggbb</code>
     */
    COLOR,

    /**
     * <code>true</code> or <code>false</code>
     */
    BOOLEAN,

    /**
     * The camelized name of a {@link GradientType}
     */
    GRADIENT,

    /**
     * The camelized name of a {@link BarSize}
     */
    BAR_SIZE,

    /**
     * The camelized name of an {@link AlignType}
     */
    ALIGN,

    /**
     * The name of a {@link MaterialPalette}
     */
    MATERIAL_PALLETE;
}
