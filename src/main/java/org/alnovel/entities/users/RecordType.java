/*
 * Abstract JPA entity for record types, kept in the "record_types" table; its subclasses are told
 * apart by the "subclass" column, which is also mapped read-only as the nature. Public getters and
 * setters go through _persistence_ accessors that run EclipseLink's fetch check and, on write,
 * report the old and new value. A type shows its own fields plus fields of other types shared with
 * it. getOrder, getSection and setOrder use a shared entry's order or section when one exists,
 * else the field's own, and getAllFields merges both lists sorted by that order.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A type of records
 */
@Entity
@Cacheable(true)
@Table(name = "record_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class RecordType extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = -4675284700097006831L;

    /**
     * Large text stored as a LOB in display_template.
     */
    @Basic
    @Lob
    @Column(name = "display_template")
    private String displayTemplate;

    /**
     * Boxed, so the column can be null when no column count is set.
     */
    @Basic
    @Column(name = "field_columns")
    private Integer fieldColumns;

    /**
     * Owned by the field's recordType property and not cascaded, so fields are saved and removed
     * on their own, not with the type.
     */
    @OneToMany(mappedBy = "recordType")
    private List<RecordCustomField> fields = new ArrayList<RecordCustomField>();

    @Basic
    @Lob
    @Column(name = "information_text")
    private String informationText;

    /**
     * Mapped onto the discriminator column and neither inserted nor updated, so the nature comes
     * from the subclass the row was saved as; _persistence_set_nature changes only the in-memory
     * value.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private RecordTypeNature nature;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Primitive with a not-null column, so a value never set is stored as false.
     */
    @Basic
    @Column(name = "nowrap_labels", nullable = false)
    private boolean nowrapLabels;

    @Basic
    @Column(name = "plural_name")
    private String pluralName;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "results_layout")
    private RecordTypeResultsLayout resultsLayout;

    /**
     * Like fields, sections are not cascaded from the type.
     */
    @OneToMany(mappedBy = "recordType")
    private List<RecordSection> sections = new ArrayList<RecordSection>();

    /**
     * Shared-field entries belong to this type: cascade ALL saves and removes them with it, and
     * orphanRemoval deletes an entry once it is removed from this list.
     */
    @OneToMany(mappedBy = "recordType", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<RecordTypeSharedRecordField> sharedFields = new ArrayList<RecordTypeSharedRecordField>();

    @Basic
    @Column(name = "use_view_page", nullable = false)
    private boolean useViewPage;

    public String getDisplayTemplate() {
        return _persistence_get_displayTemplate();
    }

    public Integer getFieldColumns() {
        return _persistence_get_fieldColumns();
    }

    public List<RecordCustomField> getFields() {
        return _persistence_get_fields();
    }

    public String getInformationText() {
        return _persistence_get_informationText();
    }

    public RecordTypeNature getNature() {
        return _persistence_get_nature();
    }

    @Override
    public Network getNetwork() {
        // Record.getNetwork reads a record's network from here.
        return _persistence_get_network();
    }

    public boolean isNowrapLabels() {
        return _persistence_get_nowrapLabels();
    }

    public String getPluralName() {
        return _persistence_get_pluralName();
    }

    public RecordTypeResultsLayout getResultsLayout() {
        return _persistence_get_resultsLayout();
    }

    public List<RecordSection> getSections() {
        return _persistence_get_sections();
    }

    public List<RecordTypeSharedRecordField> getSharedFields() {
        return _persistence_get_sharedFields();
    }

    public boolean isUseViewPage() {
        return _persistence_get_useViewPage();
    }

    /**
     * Each setter reports the change before writing, through the matching _persistence_set_
     * method.
     */
    public void setDisplayTemplate(final String displayTemplate) {
        _persistence_set_displayTemplate(displayTemplate);
    }

    public void setFieldColumns(final Integer fieldColumns) {
        _persistence_set_fieldColumns(fieldColumns);
    }

    public void setFields(final List<RecordCustomField> fields) {
        _persistence_set_fields(fields);
    }

    public void setInformationText(final String informationText) {
        _persistence_set_informationText(informationText);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    public void setNowrapLabels(final boolean nowrapLabels) {
        _persistence_set_nowrapLabels(nowrapLabels);
    }

    public void setPluralName(final String pluralName) {
        _persistence_set_pluralName(pluralName);
    }

    public void setResultsLayout(final RecordTypeResultsLayout resultsLayout) {
        _persistence_set_resultsLayout(resultsLayout);
    }

    public void setSections(final List<RecordSection> sections) {
        _persistence_set_sections(sections);
    }

    public void setSharedFields(final List<RecordTypeSharedRecordField> sharedFields) {
        _persistence_set_sharedFields(sharedFields);
    }

    public void setUseViewPage(final boolean useViewPage) {
        _persistence_set_useViewPage(useViewPage);
    }

    /**
     * Returns the position of the given field among the fields shown by records of this type, or
     * null when the field is not one of them
     */
    public Integer getOrder(final RecordCustomField field) {
        // A shared entry for this type overrides the field's own order: a field with order 3 that
        // is shared here at order 1 gives 1. A field with no shared entry returns its own order
        // whatever type owns it, and that order may itself be null.
        final RecordTypeSharedRecordField shared = getSharedField(field);
        return shared == null ? field.getOrder() : shared.getOrder();
    }

    /**
     * Returns the section the given field is shown in by records of this type
     */
    public RecordSection getSection(final RecordCustomField field) {
        final RecordTypeSharedRecordField shared = getSharedField(field);
        // Same lookup as getOrder: the shared entry's section when one exists, else the field's
        // own section.
        return shared == null ? field.getSection() : shared.getSection();
    }

    /**
     * Returns how the given field, defined in another record type, is shared with this type, or
     * null when the field is not shared with this type
     */
    private RecordTypeSharedRecordField getSharedField(final RecordCustomField field) {
        // A null list means no shared fields. The scan is linear and stops at the first entry
        // whose record field equals the given one, so a field listed twice yields the earlier
        // entry; a null field throws NullPointerException at the equals call.
        if (getSharedFields() != null) {
            for (final RecordTypeSharedRecordField shared : getSharedFields()) {
                if (field.equals(shared.getRecordField())) {
                    return shared;
                }
            }
        }
        return null;
    }

    /**
     * Returns the fields shown by records of this type: its own fields and the fields shared with
     * it, sorted by their position
     */
    public List<RecordCustomField> getAllFields() {
        // A fresh list on each call, so sorting it and any change by the caller leave the mapped
        // collections untouched.
        final List<RecordCustomField> fields = new ArrayList<RecordCustomField>();
        if (getFields() != null) {
            fields.addAll(getFields());
        }
        if (getSharedFields() != null) {
            for (final RecordTypeSharedRecordField shared : getSharedFields()) {
                // Each shared entry adds its record field even if it also appears among own
                // fields; no duplicates are removed.
                fields.add(shared.getRecordField());
            }
        }
        // Sorts by the order this type gives each field, with null orders last; List.sort is
        // stable, so equal orders keep own fields ahead of shared ones. Example: own A at 2, own B
        // with no order and shared C at 1 give C, A, B. Each comparison calls getOrder, which
        // rescans the shared fields.
        fields.sort(Comparator.comparing(this::getOrder, Comparator.nullsLast(Comparator.<Integer> naturalOrder())));
        return fields;
    }

    /**
     * Returns how the given field is shared with this type, or null when it is not shared with it
     */
    public RecordTypeSharedRecordField getRecordTypeSharedField(final RecordCustomField field) {
        // Public entry point to the same shared-field lookup used by getOrder and getSection.
        return getSharedField(field);
    }

    /**
     * Sets the position of the given field among the fields shown by records of this type
     */
    public void setOrder(final RecordCustomField field, final int order) {
        // Mirrors getOrder, so after setOrder(field, n) getOrder(field) returns n; when a shared
        // entry exists the value goes there, and the owning type's order for that field is left
        // unchanged.
        final RecordTypeSharedRecordField shared = getSharedField(field);
        if (shared == null) {
            field.setOrder(order);
        } else {
            shared.setOrder(order);
        }
    }

    /**
     * Adds nothing after the superclass hook and returns this same instance.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are matched by identity, so only interned strings such as literals take these
        // branches; any other string goes to the superclass.
        if (attribute == "displayTemplate") {
            return this.displayTemplate;
        }
        if (attribute == "fieldColumns") {
            return this.fieldColumns;
        }
        if (attribute == "fields") {
            return this.fields;
        }
        if (attribute == "informationText") {
            return this.informationText;
        }
        if (attribute == "nature") {
            return this.nature;
        }
        if (attribute == "network") {
            return this.network;
        }
        if (attribute == "nowrapLabels") {
            // Primitive booleans are returned boxed.
            return this.nowrapLabels;
        }
        if (attribute == "pluralName") {
            return this.pluralName;
        }
        if (attribute == "resultsLayout") {
            return this.resultsLayout;
        }
        if (attribute == "sections") {
            return this.sections;
        }
        if (attribute == "sharedFields") {
            return this.sharedFields;
        }
        if (attribute == "useViewPage") {
            return this.useViewPage;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "displayTemplate") {
            this.displayTemplate = (String) value;
            return;
        }
        if (attribute == "fieldColumns") {
            this.fieldColumns = (Integer) value;
            return;
        }
        if (attribute == "fields") {
            this.fields = (List) value;
            return;
        }
        if (attribute == "informationText") {
            this.informationText = (String) value;
            return;
        }
        if (attribute == "nature") {
            this.nature = (RecordTypeNature) value;
            return;
        }
        if (attribute == "network") {
            this.network = (Network) value;
            return;
        }
        if (attribute == "nowrapLabels") {
            // Unboxing cast: a null value throws NullPointerException and a value of another type
            // throws ClassCastException.
            this.nowrapLabels = (Boolean) value;
            return;
        }
        if (attribute == "pluralName") {
            this.pluralName = (String) value;
            return;
        }
        if (attribute == "resultsLayout") {
            this.resultsLayout = (RecordTypeResultsLayout) value;
            return;
        }
        if (attribute == "sections") {
            this.sections = (List) value;
            return;
        }
        if (attribute == "sharedFields") {
            this.sharedFields = (List) value;
            return;
        }
        if (attribute == "useViewPage") {
            this.useViewPage = (Boolean) value;
            return;
        }
        super._persistence_set(attribute, value);
    }

    public String _persistence_get_displayTemplate() {
        _persistence_checkFetched("displayTemplate");
        return displayTemplate;
    }

    public void _persistence_set_displayTemplate(final String displayTemplate) {
        _persistence_checkFetchedForSet("displayTemplate");
        _persistence_propertyChange("displayTemplate", this.displayTemplate, displayTemplate);
        this.displayTemplate = displayTemplate;
    }

    public Integer _persistence_get_fieldColumns() {
        _persistence_checkFetched("fieldColumns");
        return fieldColumns;
    }

    public void _persistence_set_fieldColumns(final Integer fieldColumns) {
        _persistence_checkFetchedForSet("fieldColumns");
        _persistence_propertyChange("fieldColumns", this.fieldColumns, fieldColumns);
        this.fieldColumns = fieldColumns;
    }

    public List<RecordCustomField> _persistence_get_fields() {
        _persistence_checkFetched("fields");
        return fields;
    }

    public void _persistence_set_fields(final List<RecordCustomField> fields) {
        _persistence_checkFetchedForSet("fields");
        _persistence_propertyChange("fields", this.fields, fields);
        this.fields = fields;
    }

    public String _persistence_get_informationText() {
        _persistence_checkFetched("informationText");
        return informationText;
    }

    public void _persistence_set_informationText(final String informationText) {
        _persistence_checkFetchedForSet("informationText");
        _persistence_propertyChange("informationText", this.informationText, informationText);
        this.informationText = informationText;
    }

    public RecordTypeNature _persistence_get_nature() {
        // The fetch check runs before the read; every _persistence_get_ accessor here follows this
        // pattern.
        _persistence_checkFetched("nature");
        return nature;
    }

    public void _persistence_set_nature(final RecordTypeNature nature) {
        _persistence_checkFetchedForSet("nature");
        // The change is reported before assignment, while this.nature still holds the old value;
        // every setter here keeps that order.
        _persistence_propertyChange("nature", this.nature, nature);
        this.nature = nature;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    public boolean _persistence_get_nowrapLabels() {
        _persistence_checkFetched("nowrapLabels");
        return nowrapLabels;
    }

    public void _persistence_set_nowrapLabels(final boolean nowrapLabels) {
        _persistence_checkFetchedForSet("nowrapLabels");
        _persistence_propertyChange("nowrapLabels", this.nowrapLabels, nowrapLabels);
        this.nowrapLabels = nowrapLabels;
    }

    public String _persistence_get_pluralName() {
        _persistence_checkFetched("pluralName");
        return pluralName;
    }

    public void _persistence_set_pluralName(final String pluralName) {
        _persistence_checkFetchedForSet("pluralName");
        _persistence_propertyChange("pluralName", this.pluralName, pluralName);
        this.pluralName = pluralName;
    }

    public RecordTypeResultsLayout _persistence_get_resultsLayout() {
        _persistence_checkFetched("resultsLayout");
        return resultsLayout;
    }

    public void _persistence_set_resultsLayout(final RecordTypeResultsLayout resultsLayout) {
        _persistence_checkFetchedForSet("resultsLayout");
        _persistence_propertyChange("resultsLayout", this.resultsLayout, resultsLayout);
        this.resultsLayout = resultsLayout;
    }

    public List<RecordSection> _persistence_get_sections() {
        _persistence_checkFetched("sections");
        return sections;
    }

    public void _persistence_set_sections(final List<RecordSection> sections) {
        _persistence_checkFetchedForSet("sections");
        _persistence_propertyChange("sections", this.sections, sections);
        this.sections = sections;
    }

    public List<RecordTypeSharedRecordField> _persistence_get_sharedFields() {
        _persistence_checkFetched("sharedFields");
        return sharedFields;
    }

    public void _persistence_set_sharedFields(final List<RecordTypeSharedRecordField> sharedFields) {
        _persistence_checkFetchedForSet("sharedFields");
        _persistence_propertyChange("sharedFields", this.sharedFields, sharedFields);
        this.sharedFields = sharedFields;
    }

    public boolean _persistence_get_useViewPage() {
        _persistence_checkFetched("useViewPage");
        return useViewPage;
    }

    public void _persistence_set_useViewPage(final boolean useViewPage) {
        _persistence_checkFetchedForSet("useViewPage");
        _persistence_propertyChange("useViewPage", this.useViewPage, useViewPage);
        this.useViewPage = useViewPage;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Classifies this entity's data translations under RECORD_TYPES.
        return DataTranslationType.RECORD_TYPES;
    }
}
