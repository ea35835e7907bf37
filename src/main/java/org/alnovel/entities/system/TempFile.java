/*
 * JPA entity for a stored file flagged as temporary. It sits in the RawFile hierarchy under the
 * discriminator TEMP_FILE and always reports the TEMP nature. It records an uploading user, a
 * guest key, the network it belongs to and the custom field it was uploaded for. That custom field
 * is spread over six nullable foreign keys, one per field kind; setCustomField writes all six
 * together, and getCustomField reads them back as one value.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.model.utils.RawFileNature;
import org.alnovel.utils.ObjectHelper;

/**
 * 
 * A file marked to be a temporary file
 * 
 */
@Entity
@DiscriminatorValue("TEMP_FILE")
public class TempFile extends RawFile implements DefinesNetwork {

    // ----------------------------------------------------------------- Fields
    static final long serialVersionUID = -5816717345586786655L;

    /**
     * Uploading user, stored through the by_user_id foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "by_user_id")
    private User byUser;

    /**
     * Plain string column; nothing in this class generates or checks it, and callers set it
     * through setGuestKey.
     */
    @Basic
    @Column(name = "guest_key")
    private String guestKey;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * The six custom field columns below act as one logical value; only setCustomField assigns
     * them, so changes should go through it to keep them in step.
     */
    @ManyToOne
    @JoinColumn(name = "user_custom_field_id")
    private UserCustomField userCustomField;
    @ManyToOne
    @JoinColumn(name = "ad_custom_field_id")
    private AdCustomField adCustomField;
    @ManyToOne
    @JoinColumn(name = "record_custom_field_id")
    private RecordCustomField recordCustomField;
    @ManyToOne
    @JoinColumn(name = "transaction_custom_field_id")
    private TransactionCustomField transactionCustomField;
    @ManyToOne
    @JoinColumn(name = "contact_custom_field_id")
    private ContactCustomField contactCustomField;
    @ManyToOne
    @JoinColumn(name = "contact_info_field_id")
    private ContactInfoField contactInfoField;

    public User getByUser() {
        return byUser;
    }

    /**
     * Passes the six columns to ObjectHelper.coalesce in declaration order, user field first, and
     * casts the result to the common CustomField type.
     */
    public CustomField<?, ?, ?> getCustomField() {
        return (CustomField<?, ?, ?>) ObjectHelper.coalesce(userCustomField, adCustomField, recordCustomField, transactionCustomField, contactCustomField, contactInfoField);
    }

    public String getGuestKey() {
        return guestKey;
    }

    /**
     * Fixed, so every TempFile reports TEMP whatever its stored data.
     */
    @Override
    public RawFileNature getNature() {
        return RawFileNature.TEMP;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public void setByUser(final User byUser) {
        this.byUser = byUser;
    }

    /**
     * Assigns all six columns on each call, each from ObjectHelper.ifType with its own class, so
     * every column is recomputed from the new argument, including when it is null.
     */
    public void setCustomField(final CustomField<?, ?, ?> customField) {
        this.userCustomField = ObjectHelper.ifType(customField, UserCustomField.class);
        this.adCustomField = ObjectHelper.ifType(customField, AdCustomField.class);
        this.recordCustomField = ObjectHelper.ifType(customField, RecordCustomField.class);
        this.transactionCustomField = ObjectHelper.ifType(customField, TransactionCustomField.class);
        this.contactCustomField = ObjectHelper.ifType(customField, ContactCustomField.class);
        this.contactInfoField = ObjectHelper.ifType(customField, ContactInfoField.class);
    }

    public void setGuestKey(final String guestKey) {
        this.guestKey = guestKey;
    }

    /**
     * Implements DefinesNetwork together with getNetwork, and writes the network_id column.
     */
    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }
}
