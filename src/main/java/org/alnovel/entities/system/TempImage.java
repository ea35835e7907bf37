/*
 * Holds an uploaded image until it is attached to its owner, recording the uploader, a guest key,
 * the network, the target kind, a user and the custom field it was uploaded for. The six custom
 * field references, one per field kind, have no accessors of their own; they are reached only
 * through getCustomField and setCustomField, which present them as a single value. getNature
 * reports TEMP, in line with the TEMP_IMAGE discriminator.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.utils.ObjectHelper;

/**
 * An image uploaded temporarily, before being assigned to its owner
 */
@Entity
@DiscriminatorValue("TEMP_IMAGE")
public class TempImage extends Image implements DefinesNetwork {

    private static final long serialVersionUID = 4014579902256861505L;

    /**
     * One of six nullable custom field references; each has its own column because each one
     * targets a different entity type.
     */
    @ManyToOne
    @JoinColumn(name = "ad_custom_field_id")
    private AdCustomField adCustomField;

    @ManyToOne
    @JoinColumn(name = "by_user_id")
    private User byUser;

    @ManyToOne
    @JoinColumn(name = "contact_custom_field_id")
    private ContactCustomField contactCustomField;

    @ManyToOne
    @JoinColumn(name = "contact_info_field_id")
    private ContactInfoField contactInfoField;

    /**
     * A plain string stored alongside byUser; nothing in this class requires either of them to be
     * filled.
     */
    @Basic
    @Column(name = "guest_key")
    private String guestKey;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "record_custom_field_id")
    private RecordCustomField recordCustomField;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "target")
    private TempImageTarget target;

    @ManyToOne
    @JoinColumn(name = "transaction_custom_field_id")
    private TransactionCustomField transactionCustomField;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @ManyToOne
    @JoinColumn(name = "user_custom_field_id")
    private UserCustomField userCustomField;

    public User getByUser() {
        return byUser;
    }

    public String getGuestKey() {
        return guestKey;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public TempImageTarget getTarget() {
        return target;
    }

    public User getUser() {
        return user;
    }

    public void setByUser(final User byUser) {
        this.byUser = byUser;
    }

    public void setGuestKey(final String guestKey) {
        this.guestKey = guestKey;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setTarget(final TempImageTarget target) {
        this.target = target;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.TEMP;
    }

    /**
     * Returns the custom field this image was uploaded for, if any
     */
    public CustomField<?, ?, ?> getCustomField() {
        // Passes the six references to ObjectHelper.coalesce in a fixed order, user custom field
        // first and contact info field last, and casts the result to CustomField, so that order
        // decides which one is returned if more than one column is filled.
        return (CustomField<?, ?, ?>) ObjectHelper.coalesce(userCustomField, adCustomField, recordCustomField, transactionCustomField,
                contactCustomField, contactInfoField);
    }

    /**
     * Sets the custom field this image was uploaded for. Only the reference of the field's type is
     * set; the others are cleared.
     */
    public void setCustomField(final CustomField<?, ?, ?> customField) {
        // All six references are reassigned on each call, none skipped, so a field of a new kind
        // replaces one of an earlier kind rather than sitting beside it.
        this.userCustomField = ObjectHelper.ifType(customField, UserCustomField.class);
        this.adCustomField = ObjectHelper.ifType(customField, AdCustomField.class);
        this.recordCustomField = ObjectHelper.ifType(customField, RecordCustomField.class);
        this.transactionCustomField = ObjectHelper.ifType(customField, TransactionCustomField.class);
        this.contactCustomField = ObjectHelper.ifType(customField, ContactCustomField.class);
        this.contactInfoField = ObjectHelper.ifType(customField, ContactInfoField.class);
    }
}
