/*
 * Describes the queryable shape of an ad custom field, so Querydsl predicates and orderings can be
 * written against it, for example adCustomField.name.eq(x). Most scalar paths are references taken
 * from a QCustomField built on the same type, metadata and inits, so they resolve under this
 * path's root. The paths declared only here are the searchVisibility enum and the two lists of
 * possible values and categories. Associated and embedded parts come from accessor methods that
 * build their query types on first call and keep them in protected fields. The constructor can
 * also build network up front when the given PathInits mark it.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;

/**
 * QAdCustomField is a Querydsl query type for AdCustomField
 */
public class QAdCustomField extends EntityPathBase<AdCustomField> {

    private static final long serialVersionUID = 172232503L;

    /**
     * Default init depth, used directly by the variable constructor and through PathInits.getFor
     * by the others; it decides which associations the constructor builds eagerly instead of
     * leaving them to their accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with variable name adCustomField, so a query such as
     * from(adCustomField).where(adCustomField.required.isTrue()) needs no new instance; it is
     * built with INITS.
     */
    public static final QAdCustomField adCustomField = new QAdCustomField("adCustomField");

    /**
     * Parent query type on the very same type, metadata and inits; each field marked inherited is
     * a reference to one of its paths, so it has to be assigned before any of those fields are
     * copied.
     */
    public final org.alnovel.entities.system.QCustomField _super;

    // inherited
    public final StringPath allowedMimeTypes;

    // inherited
    public final StringPath allSelectedLabel;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldControl> control;

    // inherited
    public final ext.java.lang.QInteger decimalDigits;

    /**
     * Left null by the constructor and created on the first call of decimalValueRange(), so read
     * it through that method and not through the field.
     */
    protected QDecimalRange decimalValueRange;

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

    //inherited
    public final StringPath description;

    // inherited
    public final BooleanPath exactMatch;

    // inherited
    public final BooleanPath expandedCategories;

    //inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreSanitizer;

    // inherited
    public final StringPath informationText;

    /**
     * Same lazy pattern: stays null until integerValueRange() is called.
     */
    protected QIntegerRange integerValueRange;

    //inherited
    public final StringPath internalName;

    /**
     * Null until lengthConstraint() builds it as an integer range under property lengthConstraint.
     */
    protected QIntegerRange lengthConstraint;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.LinkedEntityType> linkedEntityType;

    protected org.alnovel.entities.system.QCustomScript loadValuesScript;

    // inherited
    public final StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    //inherited
    public final StringPath name;

    /**
     * Unlike the other lazily built parts, the constructor sets this when inits mark network;
     * otherwise network() creates it on its first call.
     */
    protected org.alnovel.entities.system.QNetwork network;

    //inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * Collection path over the categories; any() and get(i) yield
     * QAdCustomFieldPossibleValueCategory elements initialized with DIRECT2, as in
     * adCustomField.possibleValueCategories.any().name.eq(x).
     */
    public final ListPath<AdCustomFieldPossibleValueCategory, QAdCustomFieldPossibleValueCategory> possibleValueCategories = this.<AdCustomFieldPossibleValueCategory, QAdCustomFieldPossibleValueCategory>createList("possibleValueCategories", AdCustomFieldPossibleValueCategory.class, QAdCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    /**
     * Works like possibleValueCategories, but over the individual possible values.
     */
    public final ListPath<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> possibleValues = this.<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue>createList("possibleValues", AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath required;

    /**
     * Created here with createEnum on this path itself, because it has no counterpart in _super to
     * copy from.
     */
    public final EnumPath<AdCustomFieldSearchVisibility> searchVisibility = createEnum("searchVisibility", AdCustomFieldSearchVisibility.class);

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldSize> size;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldType> type;

    // inherited
    public final BooleanPath unique;

    protected org.alnovel.entities.system.QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    //inherited
    public final ext.java.lang.QInteger version;

    /**
     * Creates a root path whose metadata is the given variable name, so new QAdCustomField("f")
     * renders its id as f.id; INITS sets the init depth.
     */
    public QAdCustomField(String variable) {
        this(AdCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses the type and metadata of an existing path, so the new instance stands for the same
     * expression; the inits are derived from that metadata together with INITS.
     */
    public QAdCustomField(Path<? extends AdCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomField(PathMetadata metadata, PathInits inits) {
        this(AdCustomField.class, metadata, inits);
    }

    /**
     * All other constructors end here; _super has to be built before the copies below, because
     * each inherited field reads from it.
     */
    public QAdCustomField(Class<? extends AdCustomField> type, PathMetadata metadata, PathInits inits) {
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
        // Built eagerly with that property's nested inits only when inits asks for it; otherwise
        // it is left null, and network() later builds it without nested inits.
        this.network = inits.isInitialized("network") ? new org.alnovel.entities.system.QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.otherMimeTypes = _super.otherMimeTypes;
        this.pattern = _super.pattern;
        this.required = _super.required;
        this.size = _super.size;
        this.type = _super.type;
        this.unique = _super.unique;
        this.validationScriptParameters = _super.validationScriptParameters;
        this.version = _super.version;
    }

    /**
     * Returns the embedded decimal range under property decimalValueRange, creating it once and
     * caching it, so repeated calls return the same instance.
     */
    public QDecimalRange decimalValueRange() {
        if (decimalValueRange == null) {
            decimalValueRange = new QDecimalRange(forProperty("decimalValueRange"));
        }
        return decimalValueRange;
    }

    public QIntegerRange integerValueRange() {
        if (integerValueRange == null) {
            integerValueRange = new QIntegerRange(forProperty("integerValueRange"));
        }
        return integerValueRange;
    }

    public QIntegerRange lengthConstraint() {
        if (lengthConstraint == null) {
            lengthConstraint = new QIntegerRange(forProperty("lengthConstraint"));
        }
        return lengthConstraint;
    }

    /**
     * Same create-once pattern; the constructor never sets loadValuesScript or validationScript,
     * so these accessors are the only place they get built.
     */
    public org.alnovel.entities.system.QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new org.alnovel.entities.system.QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    public org.alnovel.entities.system.QNetwork network() {
        if (network == null) {
            network = new org.alnovel.entities.system.QNetwork(forProperty("network"));
        }
        return network;
    }

    public org.alnovel.entities.system.QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new org.alnovel.entities.system.QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
