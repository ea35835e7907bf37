/*
 * Width and height held as Integer bean properties, so either may be null. ModelHelper.dimensions
 * builds one, taking width first, while the getters here list height first.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Width and height, in pixels
 */
public class DimensionsDTO extends Bean implements IDimensions {

    private static final long serialVersionUID = 1L;

    /**
     * These are Integer, not int, so an unset size reads as null and must be checked before
     * unboxing.
     */
    public static final BasicProperty<Integer, DimensionsDTO> WIDTH = new BasicProperty<Integer, DimensionsDTO>("width", Integer.class, DimensionsDTO.class);
    public static final BasicProperty<Integer, DimensionsDTO> HEIGHT = new BasicProperty<Integer, DimensionsDTO>("height", Integer.class, DimensionsDTO.class);

    public Integer getHeight() {
        return get(HEIGHT);
    }

    public Integer getWidth() {
        return get(WIDTH);
    }

    public void setHeight(final Integer height) {
        set(HEIGHT, height);
    }

    public void setWidth(final Integer width) {
        set(WIDTH, width);
    }
}
