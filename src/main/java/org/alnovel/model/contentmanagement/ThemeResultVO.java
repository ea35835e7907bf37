/*
 * Carries a theme back to a client on top of the id, version and content inherited from
 * UIElementResultVO. It adds three text parts of the theme: its definitions, advanced definitions
 * and custom style. Each pair of accessors reads or writes its value through the inherited get and
 * set, keyed by a static property descriptor, so the class declares no instance fields of its own.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;

/**
 * A theme returned to a client, either as its compiled CSS content, or by its components.
 */
public class ThemeResultVO extends UIElementResultVO {

    private static final long serialVersionUID = 1L;

    /**
     * The three descriptors hold plain strings and pass only name, value type and owner, with no
     * trim or text mode arguments.
     */
    public static final BasicProperty<String, ThemeResultVO> DEFINITIONS =
            new BasicProperty<String, ThemeResultVO>("definitions", String.class, ThemeResultVO.class);
    public static final BasicProperty<String, ThemeResultVO> ADVANCED_DEFINITIONS =
            new BasicProperty<String, ThemeResultVO>("advancedDefinitions", String.class, ThemeResultVO.class);
    public static final BasicProperty<String, ThemeResultVO> CUSTOM_STYLE =
            new BasicProperty<String, ThemeResultVO>("customStyle", String.class, ThemeResultVO.class);

    public String getAdvancedDefinitions() {
        return get(ADVANCED_DEFINITIONS);
    }

    public String getCustomStyle() {
        return get(CUSTOM_STYLE);
    }

    public String getDefinitions() {
        return get(DEFINITIONS);
    }

    public void setAdvancedDefinitions(final String advancedDefinitions) {
        set(ADVANCED_DEFINITIONS, advancedDefinitions);
    }

    public void setCustomStyle(final String customStyle) {
        set(CUSTOM_STYLE, customStyle);
    }

    public void setDefinitions(final String definitions) {
        set(DEFINITIONS, definitions);
    }
}
