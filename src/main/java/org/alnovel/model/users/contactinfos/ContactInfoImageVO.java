package org.alnovel.model.users.contactinfos;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * Value object for the image of a contact information.
 */
public class ContactInfoImageVO extends OwnedImageVO {

    /**
     * Declares nothing beyond OwnedImageVO; only the type differs.
     */
    private static final long serialVersionUID = 1L;
}
