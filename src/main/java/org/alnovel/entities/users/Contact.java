/*
 * JPA entity for the contacts table linking an owner user to another user kept as a contact, with
 * custom field values attached. It fills the generic EntityWithCustomValues contract by naming its
 * field and value classes, and reads its network through the owner.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;

/**
 * A contact of a user
 */
@Entity
@Table(name = "contacts")
public class Contact extends BaseEntity implements EntityWithCustomValues<ContactCustomField,
        ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, ContactCustomFieldValue> {

    private static final long serialVersionUID = -2356852190829360646L;

    @ManyToOne
    @JoinColumn(name = "contact_id")
    private User contact;

    /**
     * Cascade ALL saves, merges and deletes the values together with the contact; each value's
     * owner reference holds the key.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<ContactCustomFieldValue> customValues = new HashSet<ContactCustomFieldValue>();

    @ManyToOne
    @JoinColumn(name = "owner_id")
    private User owner;

    public User getContact() {
        return contact;
    }

    @Override
    public Set<ContactCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public User getOwner() {
        return owner;
    }

    public void setContact(final User contact) {
        this.contact = contact;
    }

    public void setCustomValues(final Set<ContactCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    @Override
    public Network getNetwork() {
        // Needs owner set; with none this throws NullPointerException.
        return getOwner().getNetwork();
    }

    /**
     * Supplies at run time the classes that the type parameters name only at compile time, since
     * Java erases generics.
     */
    @Override
    public Class<ContactCustomField> getCustomFieldClass() {
        return ContactCustomField.class;
    }

    @Override
    public Class<ContactCustomFieldValue> getCustomFieldValueClass() {
        return ContactCustomFieldValue.class;
    }
}
