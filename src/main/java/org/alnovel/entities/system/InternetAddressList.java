/*
 * JPA entity for a list of addresses and host names. The list is kept as free text in a Lob
 * column. The resolved addresses are kept as a set in a separate collection table keyed by
 * list_id. The time of the last resolution is also stored. The entity only stores these values; it
 * does not parse the text or fill the resolved set itself.
 */
package org.alnovel.entities.system;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;

/**
 * A list of internet addresses and host names, with the resolved addresses
 */
@Entity
@Table(name = "internet_address_lists")
public class InternetAddressList extends SimpleEntity {

    private static final long serialVersionUID = 7840006553115022219L;

    /**
     * Raw user text as a Lob, so long lists fit.
     */
    @Basic
    @Lob
    @Column(name = "addresses")
    private String addresses;

    /**
     * Stored with full timestamp precision, not just the date; it stays null until it is set.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_resolution_date")
    private Date lastResolutionDate;

    /**
     * Each element becomes one row of internet_address_list_resolved joined by list_id. Since it
     * is a Set, adding the same address twice leaves a single row.
     */
    @ElementCollection
    @CollectionTable(name = "internet_address_list_resolved", joinColumns = @JoinColumn(name = "list_id"))
    @Column(name = "address")
    private Set<String> resolvedAddresses = new HashSet<String>();

    public String getAddresses() {
        return addresses;
    }

    public Date getLastResolutionDate() {
        return lastResolutionDate;
    }

    public Set<String> getResolvedAddresses() {
        return resolvedAddresses;
    }

    public void setAddresses(final String addresses) {
        this.addresses = addresses;
    }

    public void setLastResolutionDate(final Date lastResolutionDate) {
        this.lastResolutionDate = lastResolutionDate;
    }

    public void setResolvedAddresses(final Set<String> resolvedAddresses) {
        this.resolvedAddresses = resolvedAddresses;
    }
}
