package org.alnovel.model.system.images;

import org.alnovel.model.EntityDTO;

/**
 * Holds the details of a system custom image, used to save them.
 */
public class SystemCustomImageDTO extends EntityDTO {

    /**
     * Declares no properties of its own; only inherited ones apply.
     */
    private static final long serialVersionUID = 1L;
}
