/*
 * Abstract JPA entity for records kept in the "records" table; every subclass shares that table
 * and is told apart by its "subclass" column. Its public getters and setters pass through matching
 * _persistence_get_ and _persistence_set_ methods. Those run EclipseLink's fetch check for the
 * attribute and, on write, report the old and new value before storing the new one.
 * _persistence_get and _persistence_set offer the same fields by attribute name and hand any other
 * name to the superclass. A record's network and nature are not stored here but read from its
 * record type.
 */
package org.alnovel.entities.users;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A record: custom data of a record type, either owned by a user or by the system
 */
@Entity
@Table(name = "records")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class Record extends BaseEntity implements EntityWithCustomValues<RecordCustomField,
        RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, RecordCustomFieldValue>,
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -1266140010491370697L;

    @ManyToOne
    @JoinColumn(name = "created_by_id")
    private BasicUser createdBy;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Values point back through their owner property; cascade ALL makes persist, merge and remove
     * on a record apply to its values too. Starting with an empty set means a new record returns
     * no null from getCustomValues until a caller sets one.
     */
    @OneToMany(mappedBy = "owner", cascade = CascadeType.ALL)
    private Set<RecordCustomFieldValue> customValues = new HashSet<RecordCustomFieldValue>();

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modify_date")
    private Date lastModifiedDate;

    @ManyToOne
    @JoinColumn(name = "modified_by_id")
    private BasicUser modifiedBy;

    /**
     * Both the record's network and its nature are read through this association.
     */
    @ManyToOne
    @JoinColumn(name = "type_id")
    private RecordType type;

    public BasicUser getCreatedBy() {
        // Reads go through the fetch-checked accessor, so the fetch check for the attribute runs
        // before the field is returned.
        return _persistence_get_createdBy();
    }

    public Date getCreationDate() {
        return _persistence_get_creationDate();
    }

    @Override
    public Set<RecordCustomFieldValue> getCustomValues() {
        return _persistence_get_customValues();
    }

    public Date getLastModifiedDate() {
        return _persistence_get_lastModifiedDate();
    }

    public BasicUser getModifiedBy() {
        return _persistence_get_modifiedBy();
    }

    public RecordType getType() {
        return _persistence_get_type();
    }

    public void setCreatedBy(final BasicUser createdBy) {
        // Writes go through the change-reporting accessor; assigning the field directly would skip
        // both the fetch check and change tracking.
        _persistence_set_createdBy(createdBy);
    }

    public void setCreationDate(final Date creationDate) {
        _persistence_set_creationDate(creationDate);
    }

    public void setCustomValues(final Set<RecordCustomFieldValue> customValues) {
        _persistence_set_customValues(customValues);
    }

    public void setLastModifiedDate(final Date lastModifiedDate) {
        _persistence_set_lastModifiedDate(lastModifiedDate);
    }

    public void setModifiedBy(final BasicUser modifiedBy) {
        _persistence_set_modifiedBy(modifiedBy);
    }

    public void setType(final RecordType type) {
        _persistence_set_type(type);
    }

    @Override
    public Network getNetwork() {
        // Takes the network from the record type with no null guard, so a record without a type
        // throws NullPointerException here, while getNature returns null in that case.
        return getType().getNetwork();
    }

    @Override
    public EntityLogType getLogType() {
        return EntityLogType.RECORD;
    }

    /**
     * Returns whether this is a user or a system record
     */
    public RecordTypeNature getNature() {
        // A record with no type yields null rather than failing.
        return getType() == null ? null : getType().getNature();
    }

    @Override
    public Class<RecordCustomField> getCustomFieldClass() {
        return RecordCustomField.class;
    }

    @Override
    public Class<RecordCustomFieldValue> getCustomFieldValueClass() {
        return RecordCustomFieldValue.class;
    }

    @Override
    public Object _persistence_post_clone() {
        // Adds no state of its own after the superclass clone hook and returns this same instance.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Attribute names are compared by identity, so only interned strings such as literals
        // match; an equal but separately built string falls through to the superclass.
        if (attribute == "createdBy") {
            return this.createdBy;
        }
        if (attribute == "creationDate") {
            return this.creationDate;
        }
        if (attribute == "customValues") {
            return this.customValues;
        }
        if (attribute == "lastModifiedDate") {
            return this.lastModifiedDate;
        }
        if (attribute == "modifiedBy") {
            return this.modifiedBy;
        }
        if (attribute == "type") {
            return this.type;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "createdBy") {
            // Casts the raw value, so a value of the wrong type throws ClassCastException before
            // the field is touched.
            this.createdBy = (BasicUser) value;
            return;
        }
        if (attribute == "creationDate") {
            this.creationDate = (Date) value;
            return;
        }
        if (attribute == "customValues") {
            // Raw cast: the element type of the set is not checked here.
            this.customValues = (Set) value;
            return;
        }
        if (attribute == "lastModifiedDate") {
            this.lastModifiedDate = (Date) value;
            return;
        }
        if (attribute == "modifiedBy") {
            this.modifiedBy = (BasicUser) value;
            return;
        }
        if (attribute == "type") {
            this.type = (RecordType) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public BasicUser _persistence_get_createdBy() {
        // Runs the fetch check for createdBy before the field is read; each getter below follows
        // the same pattern with its own attribute name.
        _persistence_checkFetched("createdBy");
        return createdBy;
    }

    public void _persistence_set_createdBy(final BasicUser createdBy) {
        _persistence_checkFetchedForSet("createdBy");
        // Reported before assignment, while this.createdBy still holds the old value; every setter
        // below keeps this order.
        _persistence_propertyChange("createdBy", this.createdBy, createdBy);
        this.createdBy = createdBy;
    }

    public Date _persistence_get_creationDate() {
        _persistence_checkFetched("creationDate");
        return creationDate;
    }

    public void _persistence_set_creationDate(final Date creationDate) {
        _persistence_checkFetchedForSet("creationDate");
        _persistence_propertyChange("creationDate", this.creationDate, creationDate);
        this.creationDate = creationDate;
    }

    public Set<RecordCustomFieldValue> _persistence_get_customValues() {
        _persistence_checkFetched("customValues");
        return customValues;
    }

    public void _persistence_set_customValues(final Set<RecordCustomFieldValue> customValues) {
        _persistence_checkFetchedForSet("customValues");
        _persistence_propertyChange("customValues", this.customValues, customValues);
        this.customValues = customValues;
    }

    public Date _persistence_get_lastModifiedDate() {
        _persistence_checkFetched("lastModifiedDate");
        return lastModifiedDate;
    }

    public void _persistence_set_lastModifiedDate(final Date lastModifiedDate) {
        _persistence_checkFetchedForSet("lastModifiedDate");
        _persistence_propertyChange("lastModifiedDate", this.lastModifiedDate, lastModifiedDate);
        this.lastModifiedDate = lastModifiedDate;
    }

    public BasicUser _persistence_get_modifiedBy() {
        _persistence_checkFetched("modifiedBy");
        return modifiedBy;
    }

    public void _persistence_set_modifiedBy(final BasicUser modifiedBy) {
        _persistence_checkFetchedForSet("modifiedBy");
        _persistence_propertyChange("modifiedBy", this.modifiedBy, modifiedBy);
        this.modifiedBy = modifiedBy;
    }

    public RecordType _persistence_get_type() {
        _persistence_checkFetched("type");
        return type;
    }

    public void _persistence_set_type(final RecordType type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, type);
        this.type = type;
    }
}
