/*
 * Adds to ImageVO the ThemeImageType an image belongs to and whether the theme customized it, both
 * stored through property constants and the inherited get and set.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.images.ImageVO;

/**
 * VO for theme images, either customized by the theme or the original ones.
 */
public class ThemeImageVO extends ImageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ThemeImageType, ThemeImageVO> TYPE =
            new BasicProperty<ThemeImageType, ThemeImageVO>("type", ThemeImageType.class, ThemeImageVO.class);
    /**
     * Unlike TYPE, built with a trailing false argument; isCustomized returns the stored Boolean
     * as a primitive boolean.
     */
    public static final BasicProperty<Boolean, ThemeImageVO> CUSTOMIZED =
            new BasicProperty<Boolean, ThemeImageVO>("customized", Boolean.class, ThemeImageVO.class, false);

    public ThemeImageType getType() {
        return get(TYPE);
    }

    public boolean isCustomized() {
        return get(CUSTOMIZED);
    }

    public void setCustomized(final boolean customized) {
        set(CUSTOMIZED, customized);
    }

    public void setType(final ThemeImageType type) {
        set(TYPE, type);
    }
}
