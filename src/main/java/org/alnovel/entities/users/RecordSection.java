/*
 * JPA entity for a section of a record type. It groups the custom fields declared in the section
 * with the fields shared into it from elsewhere. getAllFields merges both lists and sorts them by
 * the order the owning RecordType gives each field. getSelectedFields keeps a selection that is
 * not persisted and starts as all of those fields. The network and the sort both read recordType,
 * so it must be set first.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Network;

/**
 * Represents a a record type section
 */
@Entity
@Table(name = "record_sections")
@Cacheable(true)
public class RecordSection extends ConfigurationOrderableEntity {

    static final long serialVersionUID = 8335328250181199295L;

    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "record_type_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private RecordType recordType;

    /**
     * Fields declared in this section, mapped by each field's section property and loaded in
     * ascending order.
     */
    @OneToMany(mappedBy = "section")
    @OrderBy("order ASC")
    private List<RecordCustomField> fields = new ArrayList<RecordCustomField>();

    /**
     * Shared links whose section is this one; each link contributes its field to getAllFields.
     */
    @OneToMany(mappedBy = "section")
    @OrderBy("order ASC")
    private List<RecordTypeSharedRecordField> sharedFields = new ArrayList<>();

    // Not persisted; defaults to all fields of the section when first read
    @Transient
    private Set<RecordCustomField> selectedFields;

    /**
     * Get all custom fields including all shared fields
     */
    public List<RecordCustomField> getAllFields() {
        // Copies the list so that sorting never reorders the mapped fields list.
        List<RecordCustomField> result = new ArrayList<>(fields);
        for (RecordTypeSharedRecordField s : sharedFields) {
            result.add(s.getRecordField());
        }
        // Sorts by RecordType.getOrder, not by each list's own order, so declared and shared
        // fields interleave. For example, a declared field at order 2 lands between shared fields
        // at orders 1 and 3. A null order throws a NullPointerException in compareTo.
        Collections.sort(result, (f1, f2) ->
            recordType.getOrder(f1).compareTo(recordType.getOrder(f2))
        );
        return result;
    }

    public List<RecordCustomField> getFields() {
        return fields;
    }

    @Override
    public Network getNetwork() {
        return recordType.getNetwork();
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public Set<RecordCustomField> getSelectedFields() {
        // Filled lazily on first read and then kept, so later changes to the fields are not
        // reflected. Passing null to the setter makes the next read rebuild it. As a set, it
        // collapses duplicates.
        if (selectedFields == null) {
            selectedFields = new HashSet<>(getAllFields());
        }
        return selectedFields;
    }

    public List<RecordTypeSharedRecordField> getSharedFields() {
        return sharedFields;
    }

    public void setFields(List<RecordCustomField> fields) {
        this.fields = fields;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

    public void setSelectedFields(final Set<RecordCustomField> selectedFields) {
        this.selectedFields = selectedFields;
    }

    public void setSharedFields(List<RecordTypeSharedRecordField> sharedFields) {
        this.sharedFields = sharedFields;
    }

}
