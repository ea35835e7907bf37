/*
 * Internal contract for contact info images, joining the public service with the generic
 * owned-image contract for these types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.services.users.ContactInfoImageService;

public interface ContactInfoImageServiceLocal extends ContactInfoImageService,
        BaseOwnedImageServiceLocal<ContactInfo, ContactInfoImage, ContactInfoImageVO> {

}
