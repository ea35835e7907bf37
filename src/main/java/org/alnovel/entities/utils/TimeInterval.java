/*
 * Holds an embeddable amount of a TimeField unit, stored in the time_amount and field columns,
 * that can be ordered by total milliseconds and frozen so its public setters throw. Getters and
 * setters delegate to the _persistence_get_* and _persistence_set_* accessors, which first check
 * the EclipseLink fetch group for the attribute. The setters also send a PropertyChangeEvent to
 * any registered listener before storing the value. The remaining _persistence_* members keep
 * per-instance listener, session, fetch-group and REST link state that EclipseLink sets and reads
 * through the implemented interfaces.
 */
package org.alnovel.entities.utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.TimeField;
import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

@Embeddable
public class TimeInterval implements ITimeInterval, Cloneable, Comparable<TimeInterval>, PersistenceWeaved, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {
    /**
     * Shared constants are frozen so setAmount or setField on them throws instead of altering
     * every user; clone copies the frozen flag too, so a clone of ONE_DAY is still frozen.
     */
    public static final TimeInterval ONE_YEAR = new TimeInterval(1, TimeField.YEARS).freeze();

    public static final TimeInterval ONE_MONTH = new TimeInterval(1, TimeField.MONTHS).freeze();

    public static final TimeInterval ONE_DAY = new TimeInterval(1, TimeField.DAYS).freeze();

    public static final TimeInterval ONE_WEEK = new TimeInterval(1, TimeField.WEEKS).freeze();

    @Basic
    @Column(name = "time_amount")
    private Integer amount;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "field")
    private TimeField field;

    /**
     * Not persisted, so an instance loaded from the database starts unfrozen; only setAmount and
     * setField consult it.
     */
    @javax.persistence.Transient
    private boolean frozen;

    public TimeInterval() {
    }

    /**
     * A null field defaults to DAYS, so new TimeInterval(3, null) means three days; a null amount
     * is kept and makes isValid false and getMilliseconds 0.
     */
    public TimeInterval(Integer amount, TimeField field) {
        this.amount = amount;
        this.field = field == null ? TimeField.DAYS : field;
    }

    @Override
    public TimeInterval clone() {
        try {
            // super.clone copies amount, field and frozen; _persistence_post_clone then drops the
            // listener, fetch group and session so the copy doesn't report changes or check
            // attributes through the original's persistence state.
            return (TimeInterval) ((TimeInterval) super.clone())._persistence_post_clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public int compareTo(TimeInterval ti) {
        // A null argument yields -1; otherwise intervals rank by getMilliseconds, so one with a
        // null amount and one with amount 0 both count as 0 and compare equal.
        if (ti == null) {
            return -1;
        }
        final Long l1 = new Long(getMilliseconds());
        final Long l2 = ti.getMilliseconds();
        return l1.compareTo(l2);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TimeInterval)) {
            return false;
        }
        final TimeInterval tp = (TimeInterval) obj;
        // Amount and field are compared null-safely through the fetch-checking accessors; frozen
        // is ignored, so a frozen constant equals an unfrozen copy with the same values.
        if (_persistence_get_amount() != null) {
            if (!_persistence_get_amount().equals(tp.getAmount())) {
                return false;
            }
        } else if (tp.getAmount() != null) {
            return false;
        }
        if (_persistence_get_field() != null) {
            if (!_persistence_get_field().equals(tp.getField())) {
                return false;
            }
        } else if (tp.getField() != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns this so it can be chained after the constructor, as the constants do; nothing sets
     * the flag back to false.
     */
    public TimeInterval freeze() {
        frozen = true;
        return this;
    }

    @Override
    public Integer getAmount() {
        return _persistence_get_amount();
    }

    @Override
    public TimeField getField() {
        return _persistence_get_field();
    }

    public long getMilliseconds() {
        // A missing amount or field gives 0 rather than failing, e.g. for an instance from the
        // no-argument constructor; otherwise the result is amount times the unit's millisecond
        // length.
        if (getAmount() == null || getField() == null) {
            return 0;
        }
        return _persistence_get_amount() * _persistence_get_field().getMilliseconds();
    }

    @Override
    public int hashCode() {
        // Amount times 100 plus the field's ordinal, with -1 for a null part: amount 2 with a null
        // field gives 199, both null give -101. Equal intervals share amount and field, so they
        // share this hash.
        return (_persistence_get_amount() == null ? -1 : _persistence_get_amount().intValue()) * 100 + (_persistence_get_field() == null ? -1 : _persistence_get_field().ordinal());
    }

    public boolean isValid() {
        // Valid only with a positive amount and a non-null field, so 0 DAYS or -1 WEEKS are
        // invalid.
        if (_persistence_get_amount() == null || _persistence_get_amount().intValue() <= 0 || _persistence_get_field() == null) {
            return false;
        }

        return true;
    }

    public void setAmount(Integer amount) {
        if (frozen) {
            throw new IllegalStateException("Frozen object");
        }
        _persistence_set_amount(amount);
    }

    public void setField(TimeField field) {
        if (frozen) {
            throw new IllegalStateException("Frozen object");
        }
        _persistence_set_field(field);
    }

    @Override
    public String toString() {
        return _persistence_get_amount() + " " + _persistence_get_field();
    }

    static final long serialVersionUID = 1825054491623124791L;

    protected transient PropertyChangeListener _persistence_listener;

    /**
     * This field lacks the transient keyword, so with amount, field and frozen it is written by
     * Java serialization; the annotations exclude it only from JPA and JAXB.
     */
    @XmlTransient
    @javax.persistence.Transient
    protected FetchGroup _persistence_fetchGroup;

    protected transient boolean _persistence_shouldRefreshFetchGroup;

    protected transient Session _persistence_session;

    protected transient List _persistence_relationshipInfo;

    /** Used for RESTful links and state. */
    protected transient Link _persistence_href;

    /** Used for RESTful links and state. */
    protected transient ItemLinks _persistence_links;

    public Object _persistence_post_clone() {
        _persistence_listener = null;_persistence_fetchGroup = null;_persistence_session = null;
        return this;
    }

    public Object _persistence_shallow_clone() {
        // Unlike clone, this keeps the listener, session and fetch group; any throwable from
        // super.clone is rethrown unchanged.
        try {
            return super.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public Object _persistence_new(PersistenceObject factory) {
        return new TimeInterval();
    }

    public Object _persistence_get(String attributeName) {
        // Access by attribute name bypasses the fetch-group check, change notification and the
        // frozen flag; names matching neither branch return null here and are ignored by
        // _persistence_set.
        if (attributeName == "amount") {
            return amount;
        }
        if (attributeName == "field") {
            return field;
        }
        return null;
    }

    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "amount") {
            amount = (Integer)value;
            return;
        }
        if (attributeName == "field") {
            field = (TimeField)value;
            return;
        }
    }

    public Integer _persistence_get_amount() {
        // Reading an attribute outside the current fetch group hands it to EntityManagerImpl
        // before the field value is returned.
        _persistence_checkFetched("amount");
        return this.amount;
    }

    public void _persistence_set_amount(Integer amount) {
        _persistence_checkFetchedForSet("amount");
        _persistence_propertyChange("amount", this.amount, amount);
        this.amount = amount;
    }

    public TimeField _persistence_get_field() {
        _persistence_checkFetched("field");
        return this.field;
    }

    public void _persistence_set_field(TimeField field) {
        _persistence_checkFetchedForSet("field");
        _persistence_propertyChange("field", this.field, field);
        this.field = field;
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    public void _persistence_propertyChange(String property, Object oldValue, Object newValue) {
        // Fires only when a listener is registered and the values differ by reference, so setting
        // the same Integer instance again sends no event.
        if (_persistence_listener != null && oldValue != newValue) {_persistence_listener.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));}
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
        _persistence_fetchGroup = fetchGroup;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    /**
     * The fetch group is used to process partial objects correctly.
     */
    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    /**
     * The fetch group is used to process partial objects correctly.
     */
    public void _persistence_checkFetched(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    public void _persistence_checkFetchedForSet(String attribute) {
        if (! _persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }

public List _persistence_getRelationships() {
    return _persistence_relationshipInfo;
}

public void _persistence_setRelationships(List relationships) {
    this._persistence_relationshipInfo = relationships;
}

public Link _persistence_getHref() {
    return this._persistence_href;
}

public void _persistence_setHref(Link href) {
    this._persistence_href = href;
}

public ItemLinks _persistence_getLinks() {
    return this._persistence_links;
}

public void _persistence_setLinks(ItemLinks links) {
    this._persistence_links = links;
}

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape; the RuntimeException return type
        // only lets callers write throw rethrow(e) as a statement that ends the method.
        throw (T) thrown;
    }
}
