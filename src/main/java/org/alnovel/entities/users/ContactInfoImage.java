/*
 * Image entity attached to a ContactInfo, stored in the OwnedImage hierarchy under discriminator
 * CONTACT_INFO_IMAGE. The generic owner accessors map onto the contactInfo column, and the network
 * is read through that ContactInfo.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

@Entity
@DiscriminatorValue("CONTACT_INFO_IMAGE")
public class ContactInfoImage extends OwnedImage<ContactInfo> {

    static final long serialVersionUID = 7631618717624656663L;

    @ManyToOne
    @JoinColumn(name = "contact_info_id")
    private ContactInfo       contactInfo;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.CONTACT_INFO;
    }

    /**
     * Throws NullPointerException while contactInfo is unset, so assign the owner before asking
     * for the network.
     */
    @Override
    public Network getNetwork() {
        return getContactInfo().getNetwork();
    }

    @Override
    public ContactInfo getOwner() {
        return getContactInfo();
    }

    public void setContactInfo(final ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Delegates to setContactInfo, so the generic owner and contactInfo are one field.
     */
    @Override
    public void setOwner(final ContactInfo value) {
        setContactInfo(value);
    }
}
