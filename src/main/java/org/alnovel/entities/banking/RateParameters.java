/*
 * Stores a rate's validity window, currency, creation value and two flags, routing every read and
 * write through EclipseLink's weaving hooks. Public getters and setters delegate to
 * _persistence_get_x and _persistence_set_x. These call the fetch check before touching the field
 * and, on writes, report the old and new value before storing. The generic _persistence_get and
 * _persistence_set dispatch by attribute name and pass unknown names to the superclass. All
 * subclasses share the rate_parameters table, told apart by the subclass column, and isActual
 * tests the window against the current clock.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.system.Network;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * The parameters of a rate applied to a currency in a period
 */
@Entity
@Table(name = "rate_parameters")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class RateParameters extends BaseEntity implements HasCurrency, PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -7624453547971820592L;

    /**
     * Protected, so subclasses can read or assign it directly. Doing so bypasses the fetch check
     * and the change reporting that getCreationValue and setCreationValue go through.
     */
    @Basic
    @Column(name = "creation_value")
    @MaxScale
    protected BigDecimal creationValue;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * A primitive on a non-null column, false on a new instance. The same applies to showToUser.
     */
    @Basic
    @Column(name = "marked_for_resetting", nullable = false)
    private boolean markedForResetting;

    @Basic
    @Column(name = "show_to_user", nullable = false)
    private boolean showToUser;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    /**
     * Goes through the weaving accessor, so the fetch check for the attribute runs before the
     * value is returned. Every public getter here takes this route.
     */
    public BigDecimal getCreationValue() {
        return _persistence_get_creationValue();
    }

    public Currency getCurrency() {
        return _persistence_get_currency();
    }

    public Date getEndDate() {
        return _persistence_get_endDate();
    }

    public boolean isMarkedForResetting() {
        return _persistence_get_markedForResetting();
    }

    public boolean isShowToUser() {
        return _persistence_get_showToUser();
    }

    public Date getStartDate() {
        return _persistence_get_startDate();
    }

    /**
     * The accessor reports the change before overwriting the field. Assigning the field directly
     * would skip that report.
     */
    public void setCreationValue(final BigDecimal creationValue) {
        _persistence_set_creationValue(creationValue);
    }

    public void setCurrency(final Currency currency) {
        _persistence_set_currency(currency);
    }

    public void setEndDate(final Date endDate) {
        _persistence_set_endDate(endDate);
    }

    public void setMarkedForResetting(final boolean markedForResetting) {
        _persistence_set_markedForResetting(markedForResetting);
    }

    public void setShowToUser(final boolean showToUser) {
        _persistence_set_showToUser(showToUser);
    }

    public void setStartDate(final Date startDate) {
        _persistence_set_startDate(startDate);
    }

    @Override
    public Network getNetwork() {
        // Delegates to the currency, so calling this on parameters with no currency set throws
        // NullPointerException.
        return getCurrency().getNetwork();
    }

    /**
     * Returns whether these parameters are in effect now: started and not ended yet
     */
    public boolean isActual() {
        // The clock is read once, so both bounds are compared with the same instant.
        final Date now = new Date();
        // A null bound is open, the start is inclusive and the end exclusive. With now at 12:00,
        // start 12:00 and end 13:00 gives true, end 12:00 gives false, start 12:01 gives false,
        // and both null gives true.
        return (getStartDate() == null || !getStartDate().after(now)) && (getEndDate() == null || getEndDate().after(now));
    }

    @Override
    public Object _persistence_post_clone() {
        // Runs the superclass's post-clone step first, then returns this same object rather than a
        // new one.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are compared with ==, which compares references. A name matches only if it is the
        // very String instance of these literals, such as another compile-time constant; any other
        // name goes to the superclass.
        if (attribute == "creationValue") {
            return this.creationValue;
        }
        if (attribute == "currency") {
            return this.currency;
        }
        if (attribute == "endDate") {
            return this.endDate;
        }
        if (attribute == "markedForResetting") {
            // The primitive is boxed to Boolean on return. The same happens for showToUser.
            return this.markedForResetting;
        }
        if (attribute == "showToUser") {
            return this.showToUser;
        }
        if (attribute == "startDate") {
            return this.startDate;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "creationValue") {
            this.creationValue = (BigDecimal) value;
            return;
        }
        if (attribute == "currency") {
            this.currency = (Currency) value;
            return;
        }
        if (attribute == "endDate") {
            this.endDate = (Date) value;
            return;
        }
        if (attribute == "markedForResetting") {
            // The cast unboxes the value, so passing null for this primitive field throws
            // NullPointerException, as it does for showToUser. The object-typed fields accept
            // null.
            this.markedForResetting = (Boolean) value;
            return;
        }
        if (attribute == "showToUser") {
            this.showToUser = (Boolean) value;
            return;
        }
        if (attribute == "startDate") {
            this.startDate = (Date) value;
            return;
        }
        // Names not matched above are handled by BaseEntity's version, so each level of the
        // hierarchy answers only for its own fields.
        super._persistence_set(attribute, value);
    }

    public BigDecimal _persistence_get_creationValue() {
        _persistence_checkFetched("creationValue");
        return creationValue;
    }

    public void _persistence_set_creationValue(final BigDecimal creationValue) {
        _persistence_checkFetchedForSet("creationValue");
        // Runs before the assignment because it needs the old value. After the assignment,
        // this.creationValue would already hold the new one.
        _persistence_propertyChange("creationValue", this.creationValue, creationValue);
        this.creationValue = creationValue;
    }

    public Currency _persistence_get_currency() {
        _persistence_checkFetched("currency");
        return currency;
    }

    public void _persistence_set_currency(final Currency currency) {
        _persistence_checkFetchedForSet("currency");
        _persistence_propertyChange("currency", this.currency, currency);
        this.currency = currency;
    }

    public Date _persistence_get_endDate() {
        _persistence_checkFetched("endDate");
        return endDate;
    }

    public void _persistence_set_endDate(final Date endDate) {
        _persistence_checkFetchedForSet("endDate");
        _persistence_propertyChange("endDate", this.endDate, endDate);
        this.endDate = endDate;
    }

    public boolean _persistence_get_markedForResetting() {
        _persistence_checkFetched("markedForResetting");
        return markedForResetting;
    }

    public void _persistence_set_markedForResetting(final boolean markedForResetting) {
        _persistence_checkFetchedForSet("markedForResetting");
        // Both primitives are boxed for the report, old value first, before the field changes.
        _persistence_propertyChange("markedForResetting", this.markedForResetting, markedForResetting);
        this.markedForResetting = markedForResetting;
    }

    public boolean _persistence_get_showToUser() {
        _persistence_checkFetched("showToUser");
        return showToUser;
    }

    public void _persistence_set_showToUser(final boolean showToUser) {
        _persistence_checkFetchedForSet("showToUser");
        _persistence_propertyChange("showToUser", this.showToUser, showToUser);
        this.showToUser = showToUser;
    }

    public Date _persistence_get_startDate() {
        _persistence_checkFetched("startDate");
        return startDate;
    }

    public void _persistence_set_startDate(final Date startDate) {
        _persistence_checkFetchedForSet("startDate");
        _persistence_propertyChange("startDate", this.startDate, startDate);
        this.startDate = startDate;
    }
}
