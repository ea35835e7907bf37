/*
 * Stores a file attached to a custom field value as a RawFile subtype, saved under the
 * CUSTOM_VALUE_FILE discriminator. The owning value is kept in six optional many-to-one
 * references, one per value kind. setCustomFieldValue fills those six fields and
 * getCustomFieldValue reads them back in a fixed order. An optional network and display order are
 * stored alongside.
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
import org.alnovel.entities.utils.RawFile;
import org.alnovel.model.utils.RawFileNature;
import org.alnovel.utils.ObjectHelper;

/**
 * Files used in custom fields
 */
@Entity
@DiscriminatorValue("CUSTOM_VALUE_FILE")
public class CustomFieldValueFile extends RawFile implements ICustomFieldValueStoredFile, DefinesNetwork {

    @Override
    public CustomFieldValue<?, ?, ?, ?> getCustomFieldValue() {
        // The array lists the same six references that setCustomFieldValue assigns, in the order
        // user, contact, contact info, ad, record, transaction, so the result depends on which
        // reference was last left set.
        return ObjectHelper.coalesce(new CustomFieldValue<?, ?, ?, ?>[] { userValue, contactValue, contactInfoValue, adValue, recordValue, transactionValue });
    }

    @Override
    public RawFileNature getNature() {
        // The nature is the same for every instance, whichever value reference is filled.
        return RawFileNature.CUSTOM_FIELD_VALUE;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Integer getOrder() {
        return order;
    }

    @Override
    public void setCustomFieldValue(final CustomFieldValue<?, ?, ?, ?> value) {
        // Only the reference matching the value's concrete type is kept, the others are cleared
        userValue = ObjectHelper.ifType(value, UserCustomFieldValue.class);
        contactValue = ObjectHelper.ifType(value, ContactCustomFieldValue.class);
        contactInfoValue = ObjectHelper.ifType(value, ContactInfoFieldValue.class);
        adValue = ObjectHelper.ifType(value, AdCustomFieldValue.class);
        recordValue = ObjectHelper.ifType(value, RecordCustomFieldValue.class);
        transactionValue = ObjectHelper.ifType(value, TransactionCustomFieldValue.class);
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    /**
     * The column is named order_index rather than order because ORDER is a reserved SQL word. It
     * may be null.
     */
    @Basic(optional = true)
    @Column(name = "order_index")
    private Integer order;
    @ManyToOne(optional = true)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Each of the six value columns is nullable, and the filled one identifies the kind of value
     * that owns the file.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "user_value_id")
    private UserCustomFieldValue userValue;

    @ManyToOne(optional = true)
    @JoinColumn(name = "contact_value_id")
    private ContactCustomFieldValue contactValue;

    @ManyToOne(optional = true)
    @JoinColumn(name = "contact_info_value_id")
    private ContactInfoFieldValue contactInfoValue;

    @ManyToOne(optional = true)
    @JoinColumn(name = "ad_value_id")
    private AdCustomFieldValue adValue;

    @ManyToOne(optional = true)
    @JoinColumn(name = "record_value_id")
    private RecordCustomFieldValue recordValue;

    @ManyToOne(optional = true)
    @JoinColumn(name = "transaction_value_id")
    private TransactionCustomFieldValue transactionValue;
}
