/*
 * Spring service for the image of a contact info, built on the generic owned-image service. It
 * supplies the image nature, entity and VO types, and the path from an image to its owner. It adds
 * network scoping and a fixed image limit.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoImage;
import org.alnovel.entities.users.QContactInfoImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.springframework.stereotype.Service;

@Service
public class ContactInfoImageServiceImpl extends
        BaseOwnedImageServiceImpl<ContactInfo, ContactInfoImage, ContactInfoImageVO, QContactInfoImage> implements
        ContactInfoImageServiceLocal {

    public ContactInfoImageServiceImpl() {
        // The last argument is the path from an image to the contact info that owns it.
        super(ImageNature.CONTACT_INFO, ContactInfo.class, ContactInfoImage.class, ContactInfoImageVO.class,
                QContactInfoImage.contactInfoImage, QContactInfoImage.contactInfoImage.contactInfo());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Images are scoped through the contact info's owning user and that user's network.
        networkPathRegistry.register($.contactInfo().user().network());
    }

    @Override
    protected int resolveMaxImages(final Long ownerId) {
        // At most one image per contact info, whatever the owner id.
        return 1;
    }
}
