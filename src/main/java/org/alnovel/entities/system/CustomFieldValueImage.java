/*
 * Persistent image tied to a single custom field value, stored with the other images under the
 * discriminator CUSTOM_VALUE_IMAGE. Each kind of owning value has its own nullable many-to-one
 * link and join column. setCustomFieldValue assigns all six links from one value, and
 * getCustomFieldValue reads them back as one. The entity also carries an order index and the
 * network it belongs to.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.marketplace.AdCustomFieldValue;
import org.alnovel.entities.users.ContactCustomFieldValue;
import org.alnovel.entities.users.ContactInfoFieldValue;
import org.alnovel.entities.users.RecordCustomFieldValue;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.utils.ObjectHelper;

/**
 * Holds an image field for a custom field value
 * 
 */
@Entity
@DiscriminatorValue("CUSTOM_VALUE_IMAGE")
public class CustomFieldValueImage extends Image implements
        ICustomFieldValueStoredFile, DefinesNetwork {

    static final long serialVersionUID = -8499512680919236454L;

    @ManyToOne
    @JoinColumn(name = "ad_value_id")
    private AdCustomFieldValue adValue;

    @ManyToOne
    @JoinColumn(name = "contact_value_id")
    private ContactCustomFieldValue contactValue;

    @ManyToOne
    @JoinColumn(name = "contact_info_value_id")
    private ContactInfoFieldValue contactInfoValue;

    /**
     * Position of this image among the images of the same field value, stored in order_index. It
     * is nullable because it is an Integer.
     */
    @Basic
    @Column(name = "order_index")
    private Integer order;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "record_value_id")
    private RecordCustomFieldValue recordValue;

    @ManyToOne
    @JoinColumn(name = "transaction_value_id")
    private TransactionCustomFieldValue transactionValue;

    @ManyToOne
    @JoinColumn(name = "user_value_id")
    private UserCustomFieldValue userValue;

    /**
     * Reads the contact info link directly, without going through the generic getCustomFieldValue.
     */
    public ContactInfoFieldValue getContactInfoValue() {
        return contactInfoValue;
    }

    @Override
    public CustomFieldValue<?, ?, ?, ?> getCustomFieldValue() {
        // The six links are passed to ObjectHelper.coalesce in the fixed order user, contact,
        // contact info, ad, record, transaction. That order is the one setCustomFieldValue assigns
        // them in.
        return ObjectHelper.coalesce(userValue, contactValue, contactInfoValue, adValue, recordValue,
                transactionValue);
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.CUSTOM_FIELD_VALUE;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Integer getOrder() {
        return order;
    }

    /**
     * Unlike setCustomFieldValue, this changes only the contact info link and leaves the other
     * five links as they were.
     */
    public void setContactInfoValue(final ContactInfoFieldValue contactInfoValue) {
        this.contactInfoValue = contactInfoValue;
    }

    @Override
    public void setCustomFieldValue(final CustomFieldValue<?, ?, ?, ?> fieldValue) {
        // All six links are reassigned on every call, each through ObjectHelper.ifType with the
        // matching value class. A single call therefore replaces whatever links an earlier call
        // set.
        userValue = ObjectHelper.ifType(fieldValue, UserCustomFieldValue.class);
        contactValue = ObjectHelper.ifType(fieldValue, ContactCustomFieldValue.class);
        contactInfoValue = ObjectHelper.ifType(fieldValue, ContactInfoFieldValue.class);
        adValue = ObjectHelper.ifType(fieldValue, AdCustomFieldValue.class);
        recordValue = ObjectHelper.ifType(fieldValue, RecordCustomFieldValue.class);
        transactionValue = ObjectHelper.ifType(fieldValue, TransactionCustomFieldValue.class);
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

}
