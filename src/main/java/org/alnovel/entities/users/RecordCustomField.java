/*
 * JPA entity for the record_custom_fields table. It fixes the generic types of CustomField to the
 * record-specific possible value and category classes, and it reports the RECORD nature and the
 * RECORD_FIELDS translation type. A field either belongs to one RecordType or, when recordType is
 * null, is shared, which isShared() reports. Removing a field cascades to its possible values, its
 * value categories, its shared-field links and its product links. Display options are colspan,
 * showInSearch and showInList.
 */
package org.alnovel.entities.users;

import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.fields.CustomFieldNature;

/**
 * A custom field specific for each record. Can be shared through the record type.
 *
 */
@Entity
@Table(name = "record_custom_fields")
@Cacheable(true)
public class RecordCustomField extends CustomField<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> implements DefinesNetwork {

    /**
     * No-argument constructor for JPA.
     */
    public RecordCustomField() {
    }

    /**
     * Null marks the field as shared across record types; see isShared().
     */
    @ManyToOne
    @JoinColumn(name = "record_type_id")
    @OwnerEntity
    @ReadOnlyFromDTO(onInsert = false)
    private RecordType recordType;

    /**
     * Optional section the field is placed in; the join column declares no non-null rule.
     */
    @ManyToOne
    @JoinColumn(name = "section_id")
    private RecordSection section;

    /**
     * Categories come back sorted by their order property.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<RecordCustomFieldPossibleValueCategory> possibleValueCategories;

    /**
     * Values are sorted by their category's order first and then by their own order, so values of
     * one category stay together.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("category.order, order")
    private List<RecordCustomFieldPossibleValue> possibleValues;

    /**
     * Links through which the field is shared with record types; they are removed with the field.
     */
    @OneToMany(mappedBy = "recordField", cascade = CascadeType.REMOVE)
    private List<RecordTypeSharedRecordField> recordTypesSharedFields;

    @OneToMany(mappedBy = "customField", cascade = CascadeType.REMOVE)
    private Set<ProductRecordField> products;

    /**
     * May be null, as the column allows.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    /**
     * Starts at 1 for a new field, and the column must not be null.
     */
    @Column(name = "colspan", nullable = false)
    @Basic
    private int colspan = 1;

    /**
     * A primitive that starts as false, which suits the non-null column.
     */
    @Column(name = "show_in_search", nullable = false)
    @Basic
    private boolean showInSearch;

    @Column(name = "show_in_list", nullable = false)
    @Basic
    private boolean showInList;

    public int getColspan() {
        return colspan;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.RECORD_FIELDS;
    }

    @Override
    public CustomFieldNature getNature() {
        return CustomFieldNature.RECORD;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public List<RecordCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public Class<RecordCustomFieldPossibleValueCategory> getPossibleValueCategoryClass() {
        return RecordCustomFieldPossibleValueCategory.class;
    }

    @Override
    public Class<RecordCustomFieldPossibleValue> getPossibleValueClass() {
        return RecordCustomFieldPossibleValue.class;
    }

    @Override
    public List<RecordCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public RecordSection getSection() {
        return section;
    }

    /**
     * Returns true if this field is shared across record types
     */
    public boolean isShared() {
        return recordType == null;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setColspan(final int value) {
        colspan = value;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

    public void setSection(final RecordSection section) {
        this.section = section;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }
}
