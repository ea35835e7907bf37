package org.alnovel.model.system.images;

/**
 * A custom image, which may be inserted in rich text.
 */
public class CustomImageVO extends ImageVO {

    /**
     * Declares no properties of its own; it only adds the type.
     */
    private static final long serialVersionUID = 1L;

    public CustomImageVO() {
    }

    public CustomImageVO(final Long id) {
        super(id);
    }
}
