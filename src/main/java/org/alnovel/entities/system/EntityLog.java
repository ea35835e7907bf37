/*
 * Records one logged event on an entity as a row of entity_logs: the BasicUser in by, the time, a
 * channel string and remote address, the ids of the entity and its owner, the event and type
 * enums, and the network. Per-property details are EntityPropertyLog rows that point back to this
 * log and are reached through propertyLogs. Accessors read and write the fields directly, with no
 * fetch-group or change-tracking calls.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * Log of a change made to an entity
 */
@Entity
@Table(name = "entity_logs")
public class EntityLog extends NetworkedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 4014567362556997563L;

    /**
     * Optional ManyToOne through by_id, so getBy returns null when the column is empty.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Basic
    @Column(name = "channel")
    private String channel;

    /**
     * Keeps both date and time through TemporalType.TIMESTAMP, in a column named date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Plain id values rather than associations, so the logged entity can be of any type and no
     * foreign key ties the log to it.
     */
    @Basic
    @Column(name = "entity_id")
    private Long entityId;

    /**
     * Stored by constant name, so renaming an EntityLogEvent or EntityLogType constant leaves
     * existing rows unreadable, while reordering constants is harmless.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "event")
    private EntityLogEvent event;

    @Basic
    @Column(name = "name")
    private String name;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Basic
    @Column(name = "owner_entity_id")
    private Long ownerEntityId;

    /**
     * Inverse side: EntityPropertyLog.entityLog owns the entity_log_id column, so each property
     * log put here also needs setEntityLog(this) or its link is not written. CascadeType.ALL
     * persists, merges and removes the property logs together with this log, and the empty list
     * lets a new log take entries at once.
     */
    @OneToMany(mappedBy = "entityLog", cascade = CascadeType.ALL)
    private List<EntityPropertyLog> propertyLogs = new ArrayList<EntityPropertyLog>();

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private EntityLogType type;

    public BasicUser getBy() {
        return by;
    }

    public String getChannel() {
        return channel;
    }

    public Date getDate() {
        return date;
    }

    public Long getEntityId() {
        return entityId;
    }

    public EntityLogEvent getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    /**
     * Implements DefinesNetwork; EntityPropertyLog takes its own network from here.
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    public Long getOwnerEntityId() {
        return ownerEntityId;
    }

    /**
     * Returns the live list, so callers add property logs to it directly.
     */
    public List<EntityPropertyLog> getPropertyLogs() {
        return propertyLogs;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public EntityLogType getType() {
        return type;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setEvent(final EntityLogEvent event) {
        this.event = event;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOwnerEntityId(final Long ownerEntityId) {
        this.ownerEntityId = ownerEntityId;
    }

    /**
     * Replaces the list reference without copying the given list.
     */
    public void setPropertyLogs(final List<EntityPropertyLog> propertyLogs) {
        this.propertyLogs = propertyLogs;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setType(final EntityLogType type) {
        this.type = type;
    }
}
