/*
 * Abstract JPA base for addresses that may carry coordinates, a name and a hidden flag. It and its
 * subclasses share one addresses table, told apart by the subclass column, and each concrete
 * subclass reports through getNature what the address belongs to.
 */
package org.alnovel.entities.users;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.alnovel.entities.utils.LatLong;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * An address that may have a geographical location
 */
@Entity
@Table(name = "addresses")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class GeoLocatedAddress extends Address {

    private static final long serialVersionUID = 8137567286050008909L;

    /**
     * Non-null flags backed by primitives, false on a new address.
     */
    @Basic
    @Column(name = "hidden", nullable = false)
    private boolean hidden;

    /**
     * Set independently of location; the setters do not keep the flag and the coordinates in step.
     */
    @Basic
    @Column(name = "located", nullable = false)
    private boolean located;

    /**
     * Named overrides pin the embedded LatLong to the latitude and longitude columns of the
     * address row.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "latitude", column = @Column(name = "latitude")),
            @AttributeOverride(name = "longitude", column = @Column(name = "longitude"))
    })
    private LatLong location;

    @Basic
    @Column(name = "name")
    private String name;

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLocated() {
        return located;
    }

    public LatLong getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setLocated(final boolean located) {
        this.located = located;
    }

    public void setLocation(final LatLong location) {
        this.location = location;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns what this address belongs to
     */
    public abstract AddressNature getNature();
}
