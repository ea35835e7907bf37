/*
 * Persistent contact record of a user, holding an email, mobile and land line numbers, an optional
 * address, images and custom field values. Its network is not stored but read from the owning
 * user, so a record needs its user before getNetwork is called. Images are kept as a set but
 * passed in and out as lists or as one image. Custom values are stored with the record through
 * cascading, using ContactInfoField as the field type and ContactInfoFieldValue as the value type.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.contactinfos.IContactInfo;
import org.alnovel.utils.CollectionHelper;

/**
 * Entity that represents a contact info
 */
@Entity
@Table(name = "contact_infos")
public class ContactInfo extends NamedEntity implements IContactInfo, ImageOwner<ContactInfo, ContactInfoImage>, EntityWithCustomValues<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, ContactInfoFieldValue> {

    static final long serialVersionUID = 8036572304060627135L;

    /**
     * Owning user, joined on user_id; getNetwork reads the network from it.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    @OwnerEntity
    @ReadOnlyFromDTO(onInsert = false)
    private User user;

    /**
     * Nullable wrapper column; isHidden turns a null into false.
     */
    @Basic
    @Column(name = "hidden")
    private Boolean hidden;

    @Basic
    @Column(name = "email")
    private String email;

    @Basic
    @Column(name = "mobile_phone")
    private String mobilePhone;

    @Basic
    @Column(name = "land_line_phone")
    private String landLinePhone;

    @Basic
    @Column(name = "land_line_extension")
    private String landLineExtension;

    /**
     * Inverse side of the image relation, joined through the image's contactInfo property; it may
     * be null, which getImages and setImages keep as null.
     */
    @OneToMany(mappedBy = "contactInfo")
    private Set<ContactInfoImage> images;

    @ManyToOne
    @JoinColumn(name = "address_id")
    private UserAddress address;

    /**
     * Every JPA operation cascades to these values, so saving or removing the record does the same
     * to its values. The field starts as an empty set, so a new record reports no values instead
     * of null.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<ContactInfoFieldValue> customValues = new HashSet<ContactInfoFieldValue>();

    public UserAddress getAddress() {
        return address;
    }

    @Override
    public Class<ContactInfoField> getCustomFieldClass() {
        return ContactInfoField.class;
    }

    @Override
    public Class<ContactInfoFieldValue> getCustomFieldValueClass() {
        return ContactInfoFieldValue.class;
    }

    /**
     * Returns the custom values
     */
    @Override
    public Collection<ContactInfoFieldValue> getCustomValues() {
        return customValues;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public ContactInfoImage getImage() {
        // Takes the first element of an unordered set, so when several images exist which one
        // comes back is not fixed.
        return CollectionHelper.first(images);
    }

    @Override
    public List<ContactInfoImage> getImages() {
        // Returns a new list copied from the set, so changes to the list don't touch the entity's
        // set; a null set gives null.
        return images == null ? null : new ArrayList<ContactInfoImage>(images);
    }

    @Override
    public String getLandLineExtension() {
        return landLineExtension;
    }

    @Override
    public String getLandLinePhone() {
        return landLinePhone;
    }

    @Override
    public String getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException if no user has been set.
        return user.getNetwork();
    }

    public User getUser() {
        return user;
    }

    public boolean isHidden() {
        // Null and FALSE both give false; only a stored TRUE gives true.
        return Boolean.TRUE.equals(hidden);
    }

    public void setAddress(final UserAddress address) {
        this.address = address;
    }

    public void setCustomValues(final Set<ContactInfoFieldValue> customValues) {
        // Replaces the whole set, including the initial empty one; passing null leaves
        // getCustomValues returning null.
        this.customValues = customValues;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setImage(final ContactInfoImage image) {
        // Replaces all current images with a set built from the single image.
        this.images = CollectionHelper.asSet(image);
    }

    @Override
    public void setImages(final List<ContactInfoImage> images) {
        // Copies into a new HashSet, so duplicate images in the list collapse to one and later
        // changes to the list have no effect; null clears the images to null.
        this.images = images == null ? null : new HashSet<ContactInfoImage>(images);
    }

    public void setLandLineExtension(final String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    public void setLandLinePhone(final String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
