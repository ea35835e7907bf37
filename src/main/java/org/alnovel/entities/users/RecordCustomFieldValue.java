/*
 * JPA entity holding the value that one record has for one record custom field, specialising the
 * generic CustomFieldValue with the record types. The unique constraint on owner_id and field_id
 * allows at most one row for each record and field pair. The index on lower(string_value) serves
 * queries that compare lowercased text. Chosen possible values live in a join table, and file and
 * image rows point back to this value through their recordValue property.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

/**
 * Represents a a record custom field value
 * 
 */
@Entity
@Table(name = "record_custom_field_values", uniqueConstraints = @UniqueConstraint(columnNames = { "owner_id", "field_id" }),
        indexes = @Index(name = "ix_record_custom_field_values_string", columnList = "lower(string_value)"))
public class RecordCustomFieldValue extends
        CustomFieldValue<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, Record> {

    static final long serialVersionUID = -4060244912218276070L;

    // Required; together with owner it forms the unique key, so a record has one value per field.
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private RecordCustomField field;

    // Required; this is the record that the value belongs to.
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Record owner;

    // In record_enum_values, owner_id holds this value's id, not the record's id, and
    // possible_value_id holds the chosen option. Because the field is a Set, each possible value
    // is linked at most once.
    @ManyToMany
    @JoinTable(name = "record_enum_values",
            joinColumns = @JoinColumn(name = "owner_id"),
            inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<RecordCustomFieldPossibleValue> enumeratedValues = new HashSet<RecordCustomFieldPossibleValue>();

    // This is the inverse side, so only CustomFieldValueFile.recordValue decides the stored link.
    // Adding a file here without setting that property persists nothing.
    @OneToMany(mappedBy = "recordValue")
    private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();

    // Same as files: the image's recordValue property owns the link.
    @OneToMany(mappedBy = "recordValue")
    private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();

    // These class tokens let the generic base work with the concrete types, which erasure hides at
    // runtime.
    @Override
    public Class<RecordCustomField> getCustomFieldClass() {
        return RecordCustomField.class;
    }

    @Override
    public Set<RecordCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public RecordCustomField getField() {
        return field;
    }

    @Override
    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    @Override
    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    @Override
    public Record getOwner() {
        return owner;
    }

    @Override
    public Class<RecordCustomFieldPossibleValue> getPossibleValueClass() {
        return RecordCustomFieldPossibleValue.class;
    }

    // Replaces the collection reference outright instead of merging into the current set.
    @Override
    public void setEnumeratedValues(final Set<RecordCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public void setField(final RecordCustomField field) {
        this.field = field;
    }

    @Override
    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    @Override
    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    @Override
    public void setOwner(final Record owner) {
        this.owner = owner;
    }

}
