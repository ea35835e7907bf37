package org.alnovel.model.system.images;

/**
 * An image uploaded temporarily, before being assigned to its final owner.
 */
public class TempImageVO extends ImageVO {

    private static final long serialVersionUID = 1L;

    public TempImageVO() {
    }

    public TempImageVO(final Long id) {
        super(id);
    }

    /**
     * Written as a literal, not taken from the class, so it must be updated if this class is
     * renamed or moved.
     */
    public static final String CLASS_NAME = "org.alnovel.model.system.images.TempImageVO";
}
