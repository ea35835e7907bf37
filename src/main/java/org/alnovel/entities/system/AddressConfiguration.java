/*
 * Embeddable pair of address field sets, one for enabled fields and one for required fields. Each
 * set is persisted in its own collection table keyed by configuration_id.
 */
package org.alnovel.entities.system;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;

import org.alnovel.model.users.addresses.AddressFields;

/**
 * The configuration of address fields
 */
@Embeddable
public class AddressConfiguration implements Cloneable, Serializable {

    private static final long serialVersionUID = -7234099251413237304L;

    /**
     * One row per enabled field, stored by enum name in the field column; the set holds each field
     * at most once.
     */
    @ElementCollection
    @CollectionTable(name = "configurations_enabled_address_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "field")
    @Enumerated(EnumType.STRING)
    private Set<AddressFields> enabledAddressFields = new HashSet<AddressFields>();

    /**
     * Kept as an independent set; the code here does not tie it to the enabled set, so a field can
     * be required here without appearing there.
     */
    @ElementCollection
    @CollectionTable(name = "configurations_required_address_fields", joinColumns = @JoinColumn(name = "configuration_id"))
    @Column(name = "field")
    @Enumerated(EnumType.STRING)
    private Set<AddressFields> requiredAddressFields = new HashSet<AddressFields>();

    public Set<AddressFields> getEnabledAddressFields() {
        return enabledAddressFields;
    }

    public Set<AddressFields> getRequiredAddressFields() {
        return requiredAddressFields;
    }

    /**
     * Setters store the given set itself rather than a copy, so the caller's set becomes the
     * persisted one.
     */
    public void setEnabledAddressFields(final Set<AddressFields> enabledAddressFields) {
        this.enabledAddressFields = enabledAddressFields;
    }

    public void setRequiredAddressFields(final Set<AddressFields> requiredAddressFields) {
        this.requiredAddressFields = requiredAddressFields;
    }
}
