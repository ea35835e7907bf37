/*
 * Describes the queryable properties of RecordCustomField as Querydsl paths, so queries can reach
 * a field's columns, its record type, section, scripts, range values and child collections. Every
 * constructor ends in the five-argument one, which builds a QCustomField over the same type,
 * metadata and inits and copies that object's property paths into this class's inherited fields.
 * Associations named by the PathInits (network, recordType, section) are built during
 * construction. All other associations, and the range and script paths, start null; each is
 * created on the first call of its accessor method and then cached in its protected field.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QRecordCustomField is a Querydsl query type for RecordCustomField
 */
public class QRecordCustomField extends EntityPathBase<RecordCustomField> {

    private static final long serialVersionUID = -742902970L;

    /**
     * DIRECT2 initializes direct associations two levels deep. Trace for the root instance:
     * section is built in the constructor, and so is that section's recordType. The inits handed
     * below that recordType carry no further levels.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default root, with recordCustomField as its alias. Paths that share a variable name
     * denote the same alias, so a self-join needs a second instance created with another variable
     * name.
     */
    public static final QRecordCustomField recordCustomField = new QRecordCustomField("recordCustomField");

    /**
     * Built over the same type, metadata and inits as this path, so each path copied from it names
     * the same property under the same root. It is assigned first in the constructor because every
     * copy reads it.
     */
    public final org.alnovel.entities.system.QCustomField _super;

    // inherited
    public final StringPath allowedMimeTypes;

    // inherited
    public final StringPath allSelectedLabel;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldControl> control;

    /**
     * Belongs only to this subtype, so it is not copied from _super. The field initializer runs
     * after super(...) has set the metadata that forProperty needs.
     */
    public final ext.java.lang.QInteger colspan = new ext.java.lang.QInteger(forProperty("colspan"));

    // inherited
    public final ext.java.lang.QInteger decimalDigits;

    // inherited
    protected org.alnovel.entities.utils.QDecimalRange decimalValueRange;

    // inherited
    public final BooleanPath defaultBooleanValue;

    // inherited
    public final BooleanPath defaultDateToday;

    // inherited
    public final ext.java.util.QDate defaultDateValue;

    // inherited
    public final ext.java.math.QBigDecimal defaultDecimalValue;

    // inherited
    public final ext.java.lang.QInteger defaultIntegerValue;

    // inherited
    public final StringPath defaultRichTextValue;

    // inherited
    public final StringPath defaultStringValue;

    // inherited
    public final StringPath defaultTextValue;

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath exactMatch;

    // inherited
    public final BooleanPath expandedCategories;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreSanitizer;

    // inherited
    public final StringPath informationText;

    // inherited
    protected org.alnovel.entities.utils.QIntegerRange integerValueRange;

    // inherited
    public final StringPath internalName;

    // inherited
    protected org.alnovel.entities.utils.QIntegerRange lengthConstraint;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.LinkedEntityType> linkedEntityType;

    // inherited
    protected org.alnovel.entities.system.QCustomScript loadValuesScript;

    // inherited
    public final StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final StringPath name;

    // inherited
    protected org.alnovel.entities.system.QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * Element paths taken from this list are QRecordCustomFieldPossibleValueCategory instances,
     * created under the DIRECT2 inits passed here.
     */
    public final ListPath<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory> possibleValueCategories =
            this.<RecordCustomFieldPossibleValueCategory, QRecordCustomFieldPossibleValueCategory>createList(
                    "possibleValueCategories", RecordCustomFieldPossibleValueCategory.class,
                    QRecordCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue> possibleValues =
            this.<RecordCustomFieldPossibleValue, QRecordCustomFieldPossibleValue>createList("possibleValues",
                    RecordCustomFieldPossibleValue.class, QRecordCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public final SetPath<ProductRecordField, QProductRecordField> products =
            this.<ProductRecordField, QProductRecordField>createSet("products", ProductRecordField.class, QProductRecordField.class,
                    PathInits.DIRECT2);

    /**
     * Stays null unless the constructor's inits name recordType, so read it through recordType(),
     * which fills it on demand.
     */
    protected QRecordType recordType;

    public final ListPath<RecordTypeSharedRecordField, QRecordTypeSharedRecordField> recordTypesSharedFields =
            this.<RecordTypeSharedRecordField, QRecordTypeSharedRecordField>createList("recordTypesSharedFields",
                    RecordTypeSharedRecordField.class, QRecordTypeSharedRecordField.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath required;

    /**
     * Like recordType, this is left null when the inits do not name section. Read it through
     * section().
     */
    protected QRecordSection section;

    /**
     * showInList and showInSearch exist only on this subtype and are created directly on this
     * path.
     */
    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldSize> size;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldType> type;

    // inherited
    public final BooleanPath unique;

    // inherited
    protected org.alnovel.entities.system.QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Root constructor: the variable becomes the alias, and INITS applies in full.
     */
    public QRecordCustomField(String variable) {
        this(RecordCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's type and metadata, for example a path typed to a subclass.
     * PathInits.getFor derives the inits from that metadata and INITS.
     */
    public QRecordCustomField(Path<? extends RecordCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used for property paths such as field() on the value types, where forProperty supplies
     * metadata that points back to the parent path.
     */
    public QRecordCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordCustomField(PathMetadata metadata, PathInits inits) {
        this(RecordCustomField.class, metadata, inits);
    }

    /**
     * Every other constructor ends here, so this one must assign each final inherited path. Each
     * copied path is the very object _super holds, not a new path.
     */
    public QRecordCustomField(Class<? extends RecordCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new org.alnovel.entities.system.QCustomField(type, metadata, inits);
        this.allowedMimeTypes = _super.allowedMimeTypes;
        this.allSelectedLabel = _super.allSelectedLabel;
        this.control = _super.control;
        this.decimalDigits = _super.decimalDigits;
        this.defaultBooleanValue = _super.defaultBooleanValue;
        this.defaultDateToday = _super.defaultDateToday;
        this.defaultDateValue = _super.defaultDateValue;
        this.defaultDecimalValue = _super.defaultDecimalValue;
        this.defaultIntegerValue = _super.defaultIntegerValue;
        this.defaultRichTextValue = _super.defaultRichTextValue;
        this.defaultStringValue = _super.defaultStringValue;
        this.defaultTextValue = _super.defaultTextValue;
        this.description = _super.description;
        this.exactMatch = _super.exactMatch;
        this.expandedCategories = _super.expandedCategories;
        this.id = _super.id;
        this.ignoreSanitizer = _super.ignoreSanitizer;
        this.informationText = _super.informationText;
        this.internalName = _super.internalName;
        this.linkedEntityType = _super.linkedEntityType;
        this.loadValuesScriptParameters = _super.loadValuesScriptParameters;
        this.maxFiles = _super.maxFiles;
        this.maxWordSize = _super.maxWordSize;
        this.name = _super.name;
        // network is built on this path instead of being copied from _super. inits.get hands the
        // nested path only the remaining levels, so a chain stops initializing once DIRECT2 is
        // used up.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.otherMimeTypes = _super.otherMimeTypes;
        this.pattern = _super.pattern;
        // QRecordType and QRecordSection exist only in this subtype, so they are built here rather
        // than copied.
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
        this.required = _super.required;
        this.section = inits.isInitialized("section") ? new QRecordSection(forProperty("section"), inits.get("section")) : null;
        this.size = _super.size;
        this.type = _super.type;
        this.unique = _super.unique;
        this.validationScriptParameters = _super.validationScriptParameters;
        this.version = _super.version;
    }

    /**
     * The constructor never sets this path. The first call creates the embedded range path and
     * caches it, so later calls return the same instance.
     */
    public org.alnovel.entities.utils.QDecimalRange decimalValueRange() {
        if(decimalValueRange == null)
            decimalValueRange = new org.alnovel.entities.utils.QDecimalRange(forProperty("decimalValueRange"));

        return decimalValueRange;
    }

    public org.alnovel.entities.utils.QIntegerRange integerValueRange() {
        if(integerValueRange == null)
            integerValueRange = new org.alnovel.entities.utils.QIntegerRange(forProperty("integerValueRange"));

        return integerValueRange;
    }

    /**
     * lengthConstraint reuses QIntegerRange, so it offers the same range paths as
     * integerValueRange under a different property name.
     */
    public org.alnovel.entities.utils.QIntegerRange lengthConstraint() {
        if(lengthConstraint == null)
            lengthConstraint = new org.alnovel.entities.utils.QIntegerRange(forProperty("lengthConstraint"));

        return lengthConstraint;
    }

    /**
     * loadValuesScript and validationScript are never built by the constructor, even under
     * DIRECT2, so these accessors are their only source.
     */
    public org.alnovel.entities.system.QCustomScript loadValuesScript() {
        if(loadValuesScript == null)
            loadValuesScript = new org.alnovel.entities.system.QCustomScript(forProperty("loadValuesScript"));

        return loadValuesScript;
    }

    /**
     * Returns the constructor-built path when the inits named network. Otherwise it creates one
     * from metadata alone and caches it.
     */
    public org.alnovel.entities.system.QNetwork network() {
        if(network == null)
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));

        return network;
    }

    /**
     * Fallback for when the inits skipped recordType. The path it creates receives no inits
     * argument.
     */
    public QRecordType recordType() {
        if(recordType == null)
            recordType = new QRecordType(forProperty("recordType"));

        return recordType;
    }

    /**
     * QRecordSection(PathMetadata) applies PathInits.getFor with its own INITS, so a section built
     * here decides on its recordType from that result, not from this path's inits.
     */
    public QRecordSection section() {
        if(section == null)
            section = new QRecordSection(forProperty("section"));

        return section;
    }

    public org.alnovel.entities.system.QCustomScript validationScript() {
        if(validationScript == null)
            validationScript = new org.alnovel.entities.system.QCustomScript(forProperty("validationScript"));

        return validationScript;
    }

}
