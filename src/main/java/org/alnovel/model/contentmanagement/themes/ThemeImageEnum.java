package org.alnovel.model.contentmanagement.themes;

import java.io.Serializable;

/**
 * Implemented by the enums whose items are the images of a {@link ThemeImageType}. The item name is
 * the image name.
 */
public interface ThemeImageEnum extends Serializable {

    /**
     * The image name, which is the enum constant name
     */
    String name();
}
