package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.Property;
import org.alnovel.model.system.images.OwnedImageVO;

/**
 * VO for the image of an advertisement category.
 */
public class AdCategoryImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Registers the properties that JSON is read into: they are registered when the class is
     * initialized, which making an instance ensures. Returns them.
     */
    public static List<Property<?, ?>> registerJsonProperties() {
        // The instance is created only to force class initialization and reach properties(). It is
        // discarded afterwards.
        return new AdCategoryImageVO().properties();
    }
}
