package org.alnovel.model.system.images;

/**
 * An image belonging to an owner, such as a user or an advertisement.
 */
public class OwnedImageVO extends ImageVO {

    /**
     * Declares no properties of its own; it only adds the type.
     */
    private static final long serialVersionUID = 1L;

    public OwnedImageVO() {
    }

    public OwnedImageVO(final Long id) {
        super(id);
    }
}
