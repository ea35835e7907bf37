/*
 * Defines the persistent settings that every kind of custom field shares, as a JPA mapped
 * superclass: type, control and size, a default for each value kind, numeric and length limits,
 * file upload limits, and scripts for validation and for loading values. Subclasses bind the
 * self-referencing type parameters F, C and V and supply the nature, the possible value categories
 * and values, and their runtime classes. Each public getter and setter goes through a
 * per-attribute _persistence_get_ or _persistence_set_ method. Those methods call the inherited
 * fetch check before touching the field and, on writes, report the old and new values through
 * _persistence_propertyChange before assigning. The name-keyed _persistence_get and
 * _persistence_set read and write fields directly and hand unknown names to the superclass.
 */
package org.alnovel.entities.system;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.MaxScale;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Base class for custom fields
 */
@MappedSuperclass
public abstract class CustomField<F extends CustomField<F, C, V>, C extends CustomFieldPossibleValueCategory<F, C, V>, V extends CustomFieldPossibleValue<F, C, V>> extends ConfigurationOrderableEntity implements ICustomField,
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Kept at a fixed value so serialized instances stay compatible as the class changes; changing
     * it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2628269277720464611L;

    @Basic
    @Column(name = "all_selected_label")
    private String allSelectedLabel;

    /**
     * Holds the allowed FileMimeType constants as a single comma-separated string of their enum
     * names, or null when there are none; only getAllowedMimeTypes and setAllowedMimeTypes convert
     * between this text and a typed Set.
     */
    @Basic
    @Column(name = "allowed_mime_types")
    private String allowedMimeTypes;

    /**
     * Stored by constant name (EnumType.STRING), so reordering CustomFieldControl constants is
     * harmless, but renaming one leaves existing rows holding a name that no longer maps to any
     * constant.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "control")
    private CustomFieldControl control;

    @Basic
    @Column(name = "decimal_digits")
    private Integer decimalDigits;

    /**
     * Embedded range whose min and max are redirected to prefixed columns; without the overrides
     * it would fall back to the column names declared inside DecimalRange itself, and those could
     * clash with the other embedded ranges in the same table.
     */
    @Embedded
    @AttributeOverrides({
            // The names here must match DecimalRange's attribute names exactly, so a rename there
            // has to be repeated in these overrides.
            @AttributeOverride(name = "min", column = @Column(name = "decimal_value_range_min")),
            @AttributeOverride(name = "max", column = @Column(name = "decimal_value_range_max"))
    })
    @MaxScale
    private DecimalRange decimalValueRange;

    @Basic
    @Column(name = "default_boolean_value")
    private Boolean defaultBooleanValue;

    /**
     * A primitive flag with a NOT NULL column: a new instance starts as false, and unlike the
     * nullable default value fields around it, a row can never hold an unset value here.
     */
    @Basic
    @Column(name = "default_date_today", nullable = false)
    private boolean defaultDateToday;

    /**
     * TIMESTAMP keeps both the date and the time of day in the column, not just the calendar date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "default_date_value")
    private Date defaultDateValue;

    /**
     * Wrapper types on this and the other default value fields let the column hold null, which a
     * primitive field could not represent.
     */
    @Basic
    @Column(name = "default_decimal_value")
    @MaxScale
    private BigDecimal defaultDecimalValue;

    @Basic
    @Column(name = "default_integer_value")
    private Integer defaultIntegerValue;

    @Basic
    @Lob
    @Column(name = "default_rich_text_value")
    private String defaultRichTextValue;

    @Basic
    @Column(name = "default_string_value")
    private String defaultStringValue;

    @Basic
    @Lob
    @Column(name = "default_text_value")
    private String defaultTextValue;

    /**
     * Like expandedCategories, ignoreSanitizer, required and unique, this is a primitive mapped
     * NOT NULL, so it reads as false until it is set.
     */
    @Basic
    @Column(name = "exact_match", nullable = false)
    private boolean exactMatch;

    @Basic
    @Column(name = "expanded_categories", nullable = false)
    private boolean expandedCategories;

    @Basic
    @Column(name = "ignore_sanitizer", nullable = false)
    private boolean ignoreSanitizer;

    @Basic
    @Lob
    @Column(name = "information_text")
    private String informationText;

    /**
     * Gets prefixed columns because lengthConstraint embeds the same IntegerRange type in the same
     * table, and two embeddings of one type need distinct column names.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "max", column = @Column(name = "integer_value_range_max")),
            @AttributeOverride(name = "min", column = @Column(name = "integer_value_range_min"))
    })
    private IntegerRange integerValueRange;

    /**
     * The second IntegerRange embedding; the length_constraint_ prefix keeps its min and max apart
     * from integerValueRange's integer_value_range_ columns.
     */
    @Embedded
    @AttributeOverrides({
            @AttributeOverride(name = "max", column = @Column(name = "length_constraint_max")),
            @AttributeOverride(name = "min", column = @Column(name = "length_constraint_min"))
    })
    private IntegerRange lengthConstraint;

    /**
     * Stored by constant name, like control, size and type, so renaming a LinkedEntityType
     * constant affects existing rows.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "linked_entity_type")
    private LinkedEntityType linkedEntityType;

    /**
     * Many-to-one, so several fields can point at the same CustomScript; the join column holds
     * that script's id and is null when no loading script is set.
     */
    @ManyToOne
    @JoinColumn(name = "load_values_script_id")
    private CustomScript loadValuesScript;

    /**
     * Parameter text kept beside loadValuesScript, stored as a large object so its length is not
     * limited by a string column.
     */
    @Basic
    @Lob
    @Column(name = "load_values_script_parameters")
    private String loadValuesScriptParameters;

    @Basic
    @Column(name = "max_files")
    private Integer maxFiles;

    @Basic
    @Column(name = "max_word_size")
    private Integer maxWordSize;

    /**
     * Stored and returned as the raw string with no splitting or conversion, unlike
     * allowedMimeTypes.
     */
    @Basic
    @Column(name = "other_mime_types")
    private String otherMimeTypes;

    @Basic
    @Column(name = "pattern")
    private String pattern;

    @Basic
    @Column(name = "required", nullable = false)
    private boolean required;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "size")
    private CustomFieldSize size;

    @Basic
    @Column(name = "storage_directory")
    private String storageDirectory;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private CustomFieldType type;

    @Basic
    @Column(name = "unique_value", nullable = false)
    private boolean unique;

    /**
     * Same shape as loadValuesScript: a possibly shared CustomScript reference held by id, with
     * its parameter text in the large object below.
     */
    @ManyToOne
    @JoinColumn(name = "validation_script_id")
    private CustomScript validationScript;

    @Basic
    @Lob
    @Column(name = "validation_script_parameters")
    private String validationScriptParameters;

    public String getAllSelectedLabel() {
        // Like every getter in this class, it reads through the per-attribute _persistence_get_
        // method so the inherited fetch check runs first; reading the field directly could return
        // an unloaded value on an instance fetched with only some attributes.
        return _persistence_get_allSelectedLabel();
    }

    /**
     * The allowed file types, kept in a single column as their comma-separated names
     */
    public Set<FileMimeType> getAllowedMimeTypes() {
        // Reverses setAllowedMimeTypes: it splits the stored text on commas, trims each piece and
        // converts each name to a FileMimeType, so stored "X,Y" yields the constants named X and
        // Y. The stored value is a string, so changing the returned Set does not change it; call
        // the setter to persist.
        return CoercionHelper.coerceSet(FileMimeType.class, StringHelper.splitTrimming(_persistence_get_allowedMimeTypes(), ","));
    }

    public CustomFieldControl getControl() {
        return _persistence_get_control();
    }

    public Integer getDecimalDigits() {
        return _persistence_get_decimalDigits();
    }

    public DecimalRange getDecimalValueRange() {
        return _persistence_get_decimalValueRange();
    }

    public Boolean getDefaultBooleanValue() {
        return _persistence_get_defaultBooleanValue();
    }

    public boolean isDefaultDateToday() {
        return _persistence_get_defaultDateToday();
    }

    public Date getDefaultDateValue() {
        return _persistence_get_defaultDateValue();
    }

    public BigDecimal getDefaultDecimalValue() {
        return _persistence_get_defaultDecimalValue();
    }

    public Integer getDefaultIntegerValue() {
        return _persistence_get_defaultIntegerValue();
    }

    public String getDefaultRichTextValue() {
        return _persistence_get_defaultRichTextValue();
    }

    public String getDefaultStringValue() {
        return _persistence_get_defaultStringValue();
    }

    public String getDefaultTextValue() {
        return _persistence_get_defaultTextValue();
    }

    public boolean isExactMatch() {
        return _persistence_get_exactMatch();
    }

    public boolean isExpandedCategories() {
        return _persistence_get_expandedCategories();
    }

    public boolean isIgnoreSanitizer() {
        return _persistence_get_ignoreSanitizer();
    }

    public String getInformationText() {
        return _persistence_get_informationText();
    }

    public IntegerRange getIntegerValueRange() {
        return _persistence_get_integerValueRange();
    }

    public IntegerRange getLengthConstraint() {
        return _persistence_get_lengthConstraint();
    }

    public LinkedEntityType getLinkedEntityType() {
        return _persistence_get_linkedEntityType();
    }

    public CustomScript getLoadValuesScript() {
        return _persistence_get_loadValuesScript();
    }

    public String getLoadValuesScriptParameters() {
        return _persistence_get_loadValuesScriptParameters();
    }

    public Integer getMaxFiles() {
        return _persistence_get_maxFiles();
    }

    public Integer getMaxWordSize() {
        return _persistence_get_maxWordSize();
    }

    public String getOtherMimeTypes() {
        return _persistence_get_otherMimeTypes();
    }

    public String getPattern() {
        return _persistence_get_pattern();
    }

    public boolean isRequired() {
        return _persistence_get_required();
    }

    public CustomFieldSize getSize() {
        return _persistence_get_size();
    }

    public String getStorageDirectory() {
        return _persistence_get_storageDirectory();
    }

    public CustomFieldType getType() {
        return _persistence_get_type();
    }

    public boolean isUnique() {
        return _persistence_get_unique();
    }

    public CustomScript getValidationScript() {
        return _persistence_get_validationScript();
    }

    public String getValidationScriptParameters() {
        return _persistence_get_validationScriptParameters();
    }

    public void setAllSelectedLabel(final String allSelectedLabel) {
        // Like every setter here, it writes through _persistence_set_ so the change is reported
        // via _persistence_propertyChange; assigning the field directly would bypass that report.
        _persistence_set_allSelectedLabel(allSelectedLabel);
    }

    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        // A null or empty set, as judged by CollectionHelper.isEmpty, is stored as null rather
        // than as an empty string; otherwise the constant names are joined with commas in the
        // set's iteration order, so constants X then Y become "X,Y".
        _persistence_set_allowedMimeTypes(CollectionHelper.isEmpty(allowedMimeTypes) ? null
                : allowedMimeTypes.stream().map(Enum::name).collect(Collectors.joining(",")));
    }

    public void setControl(final CustomFieldControl control) {
        _persistence_set_control(control);
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        _persistence_set_decimalDigits(decimalDigits);
    }

    public void setDecimalValueRange(final DecimalRange decimalValueRange) {
        _persistence_set_decimalValueRange(decimalValueRange);
    }

    public void setDefaultBooleanValue(final Boolean defaultBooleanValue) {
        _persistence_set_defaultBooleanValue(defaultBooleanValue);
    }

    public void setDefaultDateToday(final boolean defaultDateToday) {
        _persistence_set_defaultDateToday(defaultDateToday);
    }

    public void setDefaultDateValue(final Date defaultDateValue) {
        _persistence_set_defaultDateValue(defaultDateValue);
    }

    public void setDefaultDecimalValue(final BigDecimal defaultDecimalValue) {
        _persistence_set_defaultDecimalValue(defaultDecimalValue);
    }

    public void setDefaultIntegerValue(final Integer defaultIntegerValue) {
        _persistence_set_defaultIntegerValue(defaultIntegerValue);
    }

    public void setDefaultRichTextValue(final String defaultRichTextValue) {
        _persistence_set_defaultRichTextValue(defaultRichTextValue);
    }

    public void setDefaultStringValue(final String defaultStringValue) {
        _persistence_set_defaultStringValue(defaultStringValue);
    }

    public void setDefaultTextValue(final String defaultTextValue) {
        _persistence_set_defaultTextValue(defaultTextValue);
    }

    public void setExactMatch(final boolean exactMatch) {
        _persistence_set_exactMatch(exactMatch);
    }

    public void setExpandedCategories(final boolean expandedCategories) {
        _persistence_set_expandedCategories(expandedCategories);
    }

    public void setIgnoreSanitizer(final boolean ignoreSanitizer) {
        _persistence_set_ignoreSanitizer(ignoreSanitizer);
    }

    public void setInformationText(final String informationText) {
        _persistence_set_informationText(informationText);
    }

    public void setIntegerValueRange(final IntegerRange integerValueRange) {
        _persistence_set_integerValueRange(integerValueRange);
    }

    public void setLengthConstraint(final IntegerRange lengthConstraint) {
        _persistence_set_lengthConstraint(lengthConstraint);
    }

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        _persistence_set_linkedEntityType(linkedEntityType);
    }

    public void setLoadValuesScript(final CustomScript loadValuesScript) {
        _persistence_set_loadValuesScript(loadValuesScript);
    }

    public void setLoadValuesScriptParameters(final String loadValuesScriptParameters) {
        _persistence_set_loadValuesScriptParameters(loadValuesScriptParameters);
    }

    public void setMaxFiles(final Integer maxFiles) {
        _persistence_set_maxFiles(maxFiles);
    }

    public void setMaxWordSize(final Integer maxWordSize) {
        _persistence_set_maxWordSize(maxWordSize);
    }

    public void setOtherMimeTypes(final String otherMimeTypes) {
        _persistence_set_otherMimeTypes(otherMimeTypes);
    }

    public void setPattern(final String pattern) {
        _persistence_set_pattern(pattern);
    }

    public void setRequired(final boolean required) {
        _persistence_set_required(required);
    }

    public void setSize(final CustomFieldSize size) {
        _persistence_set_size(size);
    }

    public void setStorageDirectory(final String storageDirectory) {
        _persistence_set_storageDirectory(storageDirectory);
    }

    public void setType(final CustomFieldType type) {
        _persistence_set_type(type);
    }

    public void setUnique(final boolean unique) {
        _persistence_set_unique(unique);
    }

    public void setValidationScript(final CustomScript validationScript) {
        _persistence_set_validationScript(validationScript);
    }

    public void setValidationScriptParameters(final String validationScriptParameters) {
        _persistence_set_validationScriptParameters(validationScriptParameters);
    }

    /**
     * Returns which kind of entity this field belongs to
     */
    public abstract CustomFieldNature getNature();

    public abstract List<C> getPossibleValueCategories();

    /**
     * Runtime Class token for C, needed because erasure removes the type argument and the class
     * cannot be recovered from the generic signature alone; getPossibleValueClass does the same
     * for V.
     */
    public abstract Class<C> getPossibleValueCategoryClass();

    public abstract Class<V> getPossibleValueClass();

    public abstract List<V> getPossibleValues();

    /**
     * Post-clone hook: this class has no field-specific state to redo after copying, so it only
     * delegates to the superclass and returns the same instance.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        return this;
    }

    /**
     * Reads an attribute by name and returns the raw field, with no fetch check. Names are matched
     * by reference (==), so callers must pass interned strings such as literals; any other name
     * goes on to the superclass.
     */
    @Override
    public Object _persistence_get(final String attribute) {
        if (attribute == "allSelectedLabel") {
            return this.allSelectedLabel;
        }
        // Returns the stored comma-joined string here, not the Set that the public getter builds.
        if (attribute == "allowedMimeTypes") {
            return this.allowedMimeTypes;
        }
        if (attribute == "control") {
            return this.control;
        }
        if (attribute == "decimalDigits") {
            return this.decimalDigits;
        }
        if (attribute == "decimalValueRange") {
            return this.decimalValueRange;
        }
        if (attribute == "defaultBooleanValue") {
            return this.defaultBooleanValue;
        }
        if (attribute == "defaultDateToday") {
            // Primitive flags come back autoboxed, so a false defaultDateToday is returned as
            // Boolean.FALSE.
            return this.defaultDateToday;
        }
        if (attribute == "defaultDateValue") {
            return this.defaultDateValue;
        }
        if (attribute == "defaultDecimalValue") {
            return this.defaultDecimalValue;
        }
        if (attribute == "defaultIntegerValue") {
            return this.defaultIntegerValue;
        }
        if (attribute == "defaultRichTextValue") {
            return this.defaultRichTextValue;
        }
        if (attribute == "defaultStringValue") {
            return this.defaultStringValue;
        }
        if (attribute == "defaultTextValue") {
            return this.defaultTextValue;
        }
        if (attribute == "exactMatch") {
            return this.exactMatch;
        }
        if (attribute == "expandedCategories") {
            return this.expandedCategories;
        }
        if (attribute == "ignoreSanitizer") {
            return this.ignoreSanitizer;
        }
        if (attribute == "informationText") {
            return this.informationText;
        }
        if (attribute == "integerValueRange") {
            return this.integerValueRange;
        }
        if (attribute == "lengthConstraint") {
            return this.lengthConstraint;
        }
        if (attribute == "linkedEntityType") {
            return this.linkedEntityType;
        }
        if (attribute == "loadValuesScript") {
            return this.loadValuesScript;
        }
        if (attribute == "loadValuesScriptParameters") {
            return this.loadValuesScriptParameters;
        }
        if (attribute == "maxFiles") {
            return this.maxFiles;
        }
        if (attribute == "maxWordSize") {
            return this.maxWordSize;
        }
        if (attribute == "otherMimeTypes") {
            return this.otherMimeTypes;
        }
        if (attribute == "pattern") {
            return this.pattern;
        }
        if (attribute == "required") {
            return this.required;
        }
        if (attribute == "size") {
            return this.size;
        }
        if (attribute == "storageDirectory") {
            return this.storageDirectory;
        }
        if (attribute == "type") {
            return this.type;
        }
        if (attribute == "unique") {
            return this.unique;
        }
        if (attribute == "validationScript") {
            return this.validationScript;
        }
        if (attribute == "validationScriptParameters") {
            return this.validationScriptParameters;
        }
        // Names with no branch above are handed to the superclass; a new field needs a branch here
        // and in _persistence_set, or by-name access to it falls through to the superclass.
        return super._persistence_get(attribute);
    }

    /**
     * Writes an attribute by name with a cast, skipping both the fetch check and
     * _persistence_propertyChange, so no change is reported; a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "allSelectedLabel") {
            this.allSelectedLabel = (String) value;
            return;
        }
        if (attribute == "allowedMimeTypes") {
            // Expects the already encoded comma-separated string, not a Set of FileMimeType.
            this.allowedMimeTypes = (String) value;
            return;
        }
        if (attribute == "control") {
            this.control = (CustomFieldControl) value;
            return;
        }
        if (attribute == "decimalDigits") {
            this.decimalDigits = (Integer) value;
            return;
        }
        if (attribute == "decimalValueRange") {
            this.decimalValueRange = (DecimalRange) value;
            return;
        }
        if (attribute == "defaultBooleanValue") {
            this.defaultBooleanValue = (Boolean) value;
            return;
        }
        if (attribute == "defaultDateToday") {
            // The Boolean cast is unboxed into a primitive field, so a null value throws
            // NullPointerException; the same holds for each primitive flag below.
            this.defaultDateToday = (Boolean) value;
            return;
        }
        if (attribute == "defaultDateValue") {
            this.defaultDateValue = (Date) value;
            return;
        }
        if (attribute == "defaultDecimalValue") {
            this.defaultDecimalValue = (BigDecimal) value;
            return;
        }
        if (attribute == "defaultIntegerValue") {
            this.defaultIntegerValue = (Integer) value;
            return;
        }
        if (attribute == "defaultRichTextValue") {
            this.defaultRichTextValue = (String) value;
            return;
        }
        if (attribute == "defaultStringValue") {
            this.defaultStringValue = (String) value;
            return;
        }
        if (attribute == "defaultTextValue") {
            this.defaultTextValue = (String) value;
            return;
        }
        if (attribute == "exactMatch") {
            this.exactMatch = (Boolean) value;
            return;
        }
        if (attribute == "expandedCategories") {
            this.expandedCategories = (Boolean) value;
            return;
        }
        if (attribute == "ignoreSanitizer") {
            this.ignoreSanitizer = (Boolean) value;
            return;
        }
        if (attribute == "informationText") {
            this.informationText = (String) value;
            return;
        }
        if (attribute == "integerValueRange") {
            this.integerValueRange = (IntegerRange) value;
            return;
        }
        if (attribute == "lengthConstraint") {
            this.lengthConstraint = (IntegerRange) value;
            return;
        }
        if (attribute == "linkedEntityType") {
            this.linkedEntityType = (LinkedEntityType) value;
            return;
        }
        if (attribute == "loadValuesScript") {
            this.loadValuesScript = (CustomScript) value;
            return;
        }
        if (attribute == "loadValuesScriptParameters") {
            this.loadValuesScriptParameters = (String) value;
            return;
        }
        if (attribute == "maxFiles") {
            this.maxFiles = (Integer) value;
            return;
        }
        if (attribute == "maxWordSize") {
            this.maxWordSize = (Integer) value;
            return;
        }
        if (attribute == "otherMimeTypes") {
            this.otherMimeTypes = (String) value;
            return;
        }
        if (attribute == "pattern") {
            this.pattern = (String) value;
            return;
        }
        if (attribute == "required") {
            this.required = (Boolean) value;
            return;
        }
        if (attribute == "size") {
            this.size = (CustomFieldSize) value;
            return;
        }
        if (attribute == "storageDirectory") {
            this.storageDirectory = (String) value;
            return;
        }
        if (attribute == "type") {
            this.type = (CustomFieldType) value;
            return;
        }
        if (attribute == "unique") {
            this.unique = (Boolean) value;
            return;
        }
        if (attribute == "validationScript") {
            this.validationScript = (CustomScript) value;
            return;
        }
        if (attribute == "validationScriptParameters") {
            this.validationScriptParameters = (String) value;
            return;
        }
        // Unmatched names are set on the superclass.
        super._persistence_set(attribute, value);
    }

    /**
     * Each attribute has a getter of this shape: fetch check, then return the field; the public
     * getters depend on it, so new attributes should follow the same pattern.
     */
    public String _persistence_get_allSelectedLabel() {
        // Runs the inherited fetch check before the read, so under EclipseLink fetch groups an
        // attribute left out of the initial load is made available before it is returned.
        _persistence_checkFetched("allSelectedLabel");
        return allSelectedLabel;
    }

    /**
     * Each attribute also has a setter of this shape; the three steps must stay in this order.
     */
    public void _persistence_set_allSelectedLabel(final String allSelectedLabel) {
        // Checked before the change is reported, so the current value read on the next line is the
        // real one and not an unloaded placeholder.
        _persistence_checkFetchedForSet("allSelectedLabel");
        // Reports the old value, still held in the field, together with the new one; moving the
        // assignment above this call would report the new value as the old one.
        _persistence_propertyChange("allSelectedLabel", this.allSelectedLabel, allSelectedLabel);
        this.allSelectedLabel = allSelectedLabel;
    }

    public String _persistence_get_allowedMimeTypes() {
        _persistence_checkFetched("allowedMimeTypes");
        return allowedMimeTypes;
    }

    /**
     * Receives the encoded string produced by setAllowedMimeTypes, and a change in that text is
     * reported like any other attribute change.
     */
    public void _persistence_set_allowedMimeTypes(final String allowedMimeTypes) {
        _persistence_checkFetchedForSet("allowedMimeTypes");
        _persistence_propertyChange("allowedMimeTypes", this.allowedMimeTypes, allowedMimeTypes);
        this.allowedMimeTypes = allowedMimeTypes;
    }

    public CustomFieldControl _persistence_get_control() {
        _persistence_checkFetched("control");
        return control;
    }

    public void _persistence_set_control(final CustomFieldControl control) {
        _persistence_checkFetchedForSet("control");
        _persistence_propertyChange("control", this.control, control);
        this.control = control;
    }

    public Integer _persistence_get_decimalDigits() {
        _persistence_checkFetched("decimalDigits");
        return decimalDigits;
    }

    public void _persistence_set_decimalDigits(final Integer decimalDigits) {
        _persistence_checkFetchedForSet("decimalDigits");
        _persistence_propertyChange("decimalDigits", this.decimalDigits, decimalDigits);
        this.decimalDigits = decimalDigits;
    }

    public DecimalRange _persistence_get_decimalValueRange() {
        _persistence_checkFetched("decimalValueRange");
        return decimalValueRange;
    }

    public void _persistence_set_decimalValueRange(final DecimalRange decimalValueRange) {
        _persistence_checkFetchedForSet("decimalValueRange");
        _persistence_propertyChange("decimalValueRange", this.decimalValueRange, decimalValueRange);
        this.decimalValueRange = decimalValueRange;
    }

    public Boolean _persistence_get_defaultBooleanValue() {
        _persistence_checkFetched("defaultBooleanValue");
        return defaultBooleanValue;
    }

    public void _persistence_set_defaultBooleanValue(final Boolean defaultBooleanValue) {
        _persistence_checkFetchedForSet("defaultBooleanValue");
        _persistence_propertyChange("defaultBooleanValue", this.defaultBooleanValue, defaultBooleanValue);
        this.defaultBooleanValue = defaultBooleanValue;
    }

    public boolean _persistence_get_defaultDateToday() {
        _persistence_checkFetched("defaultDateToday");
        return defaultDateToday;
    }

    public void _persistence_set_defaultDateToday(final boolean defaultDateToday) {
        _persistence_checkFetchedForSet("defaultDateToday");
        // The primitive old and new values are boxed for the change report.
        _persistence_propertyChange("defaultDateToday", this.defaultDateToday, defaultDateToday);
        this.defaultDateToday = defaultDateToday;
    }

    public Date _persistence_get_defaultDateValue() {
        _persistence_checkFetched("defaultDateValue");
        return defaultDateValue;
    }

    public void _persistence_set_defaultDateValue(final Date defaultDateValue) {
        _persistence_checkFetchedForSet("defaultDateValue");
        _persistence_propertyChange("defaultDateValue", this.defaultDateValue, defaultDateValue);
        this.defaultDateValue = defaultDateValue;
    }

    public BigDecimal _persistence_get_defaultDecimalValue() {
        _persistence_checkFetched("defaultDecimalValue");
        return defaultDecimalValue;
    }

    public void _persistence_set_defaultDecimalValue(final BigDecimal defaultDecimalValue) {
        _persistence_checkFetchedForSet("defaultDecimalValue");
        _persistence_propertyChange("defaultDecimalValue", this.defaultDecimalValue, defaultDecimalValue);
        this.defaultDecimalValue = defaultDecimalValue;
    }

    public Integer _persistence_get_defaultIntegerValue() {
        _persistence_checkFetched("defaultIntegerValue");
        return defaultIntegerValue;
    }

    public void _persistence_set_defaultIntegerValue(final Integer defaultIntegerValue) {
        _persistence_checkFetchedForSet("defaultIntegerValue");
        _persistence_propertyChange("defaultIntegerValue", this.defaultIntegerValue, defaultIntegerValue);
        this.defaultIntegerValue = defaultIntegerValue;
    }

    public String _persistence_get_defaultRichTextValue() {
        _persistence_checkFetched("defaultRichTextValue");
        return defaultRichTextValue;
    }

    public void _persistence_set_defaultRichTextValue(final String defaultRichTextValue) {
        _persistence_checkFetchedForSet("defaultRichTextValue");
        _persistence_propertyChange("defaultRichTextValue", this.defaultRichTextValue, defaultRichTextValue);
        this.defaultRichTextValue = defaultRichTextValue;
    }

    public String _persistence_get_defaultStringValue() {
        _persistence_checkFetched("defaultStringValue");
        return defaultStringValue;
    }

    public void _persistence_set_defaultStringValue(final String defaultStringValue) {
        _persistence_checkFetchedForSet("defaultStringValue");
        _persistence_propertyChange("defaultStringValue", this.defaultStringValue, defaultStringValue);
        this.defaultStringValue = defaultStringValue;
    }

    public String _persistence_get_defaultTextValue() {
        _persistence_checkFetched("defaultTextValue");
        return defaultTextValue;
    }

    public void _persistence_set_defaultTextValue(final String defaultTextValue) {
        _persistence_checkFetchedForSet("defaultTextValue");
        _persistence_propertyChange("defaultTextValue", this.defaultTextValue, defaultTextValue);
        this.defaultTextValue = defaultTextValue;
    }

    public boolean _persistence_get_exactMatch() {
        _persistence_checkFetched("exactMatch");
        return exactMatch;
    }

    public void _persistence_set_exactMatch(final boolean exactMatch) {
        _persistence_checkFetchedForSet("exactMatch");
        _persistence_propertyChange("exactMatch", this.exactMatch, exactMatch);
        this.exactMatch = exactMatch;
    }

    public boolean _persistence_get_expandedCategories() {
        _persistence_checkFetched("expandedCategories");
        return expandedCategories;
    }

    public void _persistence_set_expandedCategories(final boolean expandedCategories) {
        _persistence_checkFetchedForSet("expandedCategories");
        _persistence_propertyChange("expandedCategories", this.expandedCategories, expandedCategories);
        this.expandedCategories = expandedCategories;
    }

    public boolean _persistence_get_ignoreSanitizer() {
        _persistence_checkFetched("ignoreSanitizer");
        return ignoreSanitizer;
    }

    public void _persistence_set_ignoreSanitizer(final boolean ignoreSanitizer) {
        _persistence_checkFetchedForSet("ignoreSanitizer");
        _persistence_propertyChange("ignoreSanitizer", this.ignoreSanitizer, ignoreSanitizer);
        this.ignoreSanitizer = ignoreSanitizer;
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

    public IntegerRange _persistence_get_integerValueRange() {
        _persistence_checkFetched("integerValueRange");
        return integerValueRange;
    }

    public void _persistence_set_integerValueRange(final IntegerRange integerValueRange) {
        _persistence_checkFetchedForSet("integerValueRange");
        _persistence_propertyChange("integerValueRange", this.integerValueRange, integerValueRange);
        this.integerValueRange = integerValueRange;
    }

    public IntegerRange _persistence_get_lengthConstraint() {
        _persistence_checkFetched("lengthConstraint");
        return lengthConstraint;
    }

    public void _persistence_set_lengthConstraint(final IntegerRange lengthConstraint) {
        _persistence_checkFetchedForSet("lengthConstraint");
        _persistence_propertyChange("lengthConstraint", this.lengthConstraint, lengthConstraint);
        this.lengthConstraint = lengthConstraint;
    }

    public LinkedEntityType _persistence_get_linkedEntityType() {
        _persistence_checkFetched("linkedEntityType");
        return linkedEntityType;
    }

    public void _persistence_set_linkedEntityType(final LinkedEntityType linkedEntityType) {
        _persistence_checkFetchedForSet("linkedEntityType");
        _persistence_propertyChange("linkedEntityType", this.linkedEntityType, linkedEntityType);
        this.linkedEntityType = linkedEntityType;
    }

    public CustomScript _persistence_get_loadValuesScript() {
        _persistence_checkFetched("loadValuesScript");
        return loadValuesScript;
    }

    /**
     * Replacing the script is reported like any other attribute change, with the previously
     * referenced CustomScript as the old value.
     */
    public void _persistence_set_loadValuesScript(final CustomScript loadValuesScript) {
        _persistence_checkFetchedForSet("loadValuesScript");
        _persistence_propertyChange("loadValuesScript", this.loadValuesScript, loadValuesScript);
        this.loadValuesScript = loadValuesScript;
    }

    public String _persistence_get_loadValuesScriptParameters() {
        _persistence_checkFetched("loadValuesScriptParameters");
        return loadValuesScriptParameters;
    }

    public void _persistence_set_loadValuesScriptParameters(final String loadValuesScriptParameters) {
        _persistence_checkFetchedForSet("loadValuesScriptParameters");
        _persistence_propertyChange("loadValuesScriptParameters", this.loadValuesScriptParameters, loadValuesScriptParameters);
        this.loadValuesScriptParameters = loadValuesScriptParameters;
    }

    public Integer _persistence_get_maxFiles() {
        _persistence_checkFetched("maxFiles");
        return maxFiles;
    }

    public void _persistence_set_maxFiles(final Integer maxFiles) {
        _persistence_checkFetchedForSet("maxFiles");
        _persistence_propertyChange("maxFiles", this.maxFiles, maxFiles);
        this.maxFiles = maxFiles;
    }

    public Integer _persistence_get_maxWordSize() {
        _persistence_checkFetched("maxWordSize");
        return maxWordSize;
    }

    public void _persistence_set_maxWordSize(final Integer maxWordSize) {
        _persistence_checkFetchedForSet("maxWordSize");
        _persistence_propertyChange("maxWordSize", this.maxWordSize, maxWordSize);
        this.maxWordSize = maxWordSize;
    }

    public String _persistence_get_otherMimeTypes() {
        _persistence_checkFetched("otherMimeTypes");
        return otherMimeTypes;
    }

    public void _persistence_set_otherMimeTypes(final String otherMimeTypes) {
        _persistence_checkFetchedForSet("otherMimeTypes");
        _persistence_propertyChange("otherMimeTypes", this.otherMimeTypes, otherMimeTypes);
        this.otherMimeTypes = otherMimeTypes;
    }

    public String _persistence_get_pattern() {
        _persistence_checkFetched("pattern");
        return pattern;
    }

    public void _persistence_set_pattern(final String pattern) {
        _persistence_checkFetchedForSet("pattern");
        _persistence_propertyChange("pattern", this.pattern, pattern);
        this.pattern = pattern;
    }

    public boolean _persistence_get_required() {
        _persistence_checkFetched("required");
        return required;
    }

    public void _persistence_set_required(final boolean required) {
        _persistence_checkFetchedForSet("required");
        _persistence_propertyChange("required", this.required, required);
        this.required = required;
    }

    public CustomFieldSize _persistence_get_size() {
        _persistence_checkFetched("size");
        return size;
    }

    public void _persistence_set_size(final CustomFieldSize size) {
        _persistence_checkFetchedForSet("size");
        _persistence_propertyChange("size", this.size, size);
        this.size = size;
    }

    public String _persistence_get_storageDirectory() {
        _persistence_checkFetched("storageDirectory");
        return storageDirectory;
    }

    public void _persistence_set_storageDirectory(final String storageDirectory) {
        _persistence_checkFetchedForSet("storageDirectory");
        _persistence_propertyChange("storageDirectory", this.storageDirectory, storageDirectory);
        this.storageDirectory = storageDirectory;
    }

    public CustomFieldType _persistence_get_type() {
        _persistence_checkFetched("type");
        return type;
    }

    public void _persistence_set_type(final CustomFieldType type) {
        _persistence_checkFetchedForSet("type");
        _persistence_propertyChange("type", this.type, type);
        this.type = type;
    }

    public boolean _persistence_get_unique() {
        _persistence_checkFetched("unique");
        return unique;
    }

    public void _persistence_set_unique(final boolean unique) {
        _persistence_checkFetchedForSet("unique");
        _persistence_propertyChange("unique", this.unique, unique);
        this.unique = unique;
    }

    public CustomScript _persistence_get_validationScript() {
        _persistence_checkFetched("validationScript");
        return validationScript;
    }

    public void _persistence_set_validationScript(final CustomScript validationScript) {
        _persistence_checkFetchedForSet("validationScript");
        _persistence_propertyChange("validationScript", this.validationScript, validationScript);
        this.validationScript = validationScript;
    }

    /**
     * The last attribute follows the same getter pattern: fetch check, then return the field.
     */
    public String _persistence_get_validationScriptParameters() {
        _persistence_checkFetched("validationScriptParameters");
        return validationScriptParameters;
    }

    public void _persistence_set_validationScriptParameters(final String validationScriptParameters) {
        _persistence_checkFetchedForSet("validationScriptParameters");
        // The old parameter text is passed before it is overwritten, so the change report sees
        // both values.
        _persistence_propertyChange("validationScriptParameters", this.validationScriptParameters, validationScriptParameters);
        this.validationScriptParameters = validationScriptParameters;
    }
}
