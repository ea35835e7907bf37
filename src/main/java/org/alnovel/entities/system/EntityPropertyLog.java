/*
 * Stores one changed property of an EntityLog as a row of entity_property_logs, holding the old
 * and new value as strings plus an optional custom field id and an order index. The row owns the
 * entity_log_id link, so it must point at its EntityLog for that log's propertyLogs to find it. It
 * keeps no network of its own and reads the one of its parent log.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;

/**
 * Log of a change made to a property of an entity
 */
@Entity
@Table(name = "entity_property_logs")
public class EntityPropertyLog extends NetworkedEntity {

    private static final long serialVersionUID = 6596992428681668262L;

    /**
     * A plain id, not an association, so no foreign key links it to a custom field; it may be
     * null.
     */
    @Basic
    @Column(name = "custom_field_id")
    private Long customFieldId;

    /**
     * Owning side of EntityLog.propertyLogs; getNetwork dereferences it, so it must be set before
     * the network is asked for.
     */
    @ManyToOne
    @JoinColumn(name = "entity_log_id")
    private EntityLog entityLog;

    @Basic
    @Column(name = "name")
    private String name;

    @Basic
    @Column(name = "new_value")
    private String newValue;

    @Basic
    @Column(name = "old_value")
    private String oldValue;

    /**
     * The field named order is held in column order_index; as an Integer it is null until set.
     */
    @Basic
    @Column(name = "order_index")
    private Integer order;

    @Basic
    @Column(name = "property_name")
    private String propertyName;

    public Long getCustomFieldId() {
        return customFieldId;
    }

    public EntityLog getEntityLog() {
        return entityLog;
    }

    public String getName() {
        return name;
    }

    public String getNewValue() {
        return newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setCustomFieldId(final Long customFieldId) {
        this.customFieldId = customFieldId;
    }

    public void setEntityLog(final EntityLog entityLog) {
        this.entityLog = entityLog;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNewValue(final String newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(final String oldValue) {
        this.oldValue = oldValue;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Throws NullPointerException when entityLog is null, since there is no network field here to
     * fall back on.
     */
    @Override
    public Network getNetwork() {
        return getEntityLog().getNetwork();
    }

    /**
     * Sets both the old and the new value
     */
    public void setValues(final String oldValue, final String newValue) {
        // Old value first, then new, each through its own setter.
        setOldValue(oldValue);
        setNewValue(newValue);
    }
}
