/*
 * JPA entity that links a record custom field to a record type sharing it, with an order of its
 * own and an optional section in that type. RecordSection reads these links to add shared fields
 * to its list. The network comes from the record type, so recordType must be set before getNetwork
 * is called.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.HasOrder;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * Represents the order of a RecordField when shared on a RecordType
 */
@Entity
@Table(name = "record_types_shared_record_fields")
public class RecordTypeSharedRecordField extends NetworkedEntity implements HasOrder {

    static final long serialVersionUID = -3996076708642307471L;

    @ManyToOne
    @JoinColumn(name = "record_type_id", nullable = false)
    private RecordType recordType;

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private RecordCustomField recordField;

    /**
     * Nullable, so a shared field may sit outside any section of the type.
     */
    @ManyToOne
    @JoinColumn(name = "section_id")
    private RecordSection section;

    /**
     * Stored in order_index; it starts at 0, and the column rejects null.
     */
    @Basic
    @Column(name = "order_index", nullable = false)
    private Integer order = 0;

    /**
     * Throws a NullPointerException when recordType has not been set.
     */
    @Override
    public Network getNetwork() {
        return recordType.getNetwork();
    }

    @Override
    public Integer getOrder() {
        return order;
    }

    public RecordCustomField getRecordField() {
        return recordField;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public RecordSection getSection() {
        return section;
    }

    @Override
    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setRecordField(RecordCustomField recordField) {
        this.recordField = recordField;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }

    public void setSection(RecordSection section) {
        this.section = section;
    }

}
