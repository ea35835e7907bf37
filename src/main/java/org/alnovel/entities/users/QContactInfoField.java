/*
 * Builds type-safe QueryDSL path expressions over ContactInfoField entities, for use in
 * predicates, ordering and projections. Most scalar paths are not created here but taken from a
 * QCustomField built on the same type, metadata and inits, so contactInfoField.name and
 * contactInfoField._super.name render as the same property. The collection paths are created by
 * field initializers, which run after the superclass constructor and before the constructor body.
 * Nested ranges, scripts and the network association are reached through accessor methods that
 * build the path on first call and reuse it afterwards; network may instead be built eagerly when
 * the inits request it.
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

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.system.QCustomField;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;

public class QContactInfoField extends EntityPathBase<ContactInfoField> {

    private static final long serialVersionUID = 831121054;

    /**
     * DIRECT2 is the default initialization depth for association paths, and it reaches two levels
     * below the root. Every constructor that takes no explicit inits derives its settings from it
     * through PathInits.getFor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable name is contactInfoField. A query that needs the entity
     * twice, such as a self-join, needs a second instance created with another variable name so
     * the two aliases stay distinct.
     */
    public static final QContactInfoField contactInfoField = new QContactInfoField("contactInfoField");

    /**
     * Built on the same metadata as this path, so each path copied from it refers to the same root
     * alias instead of a separate one.
     */
    public final QCustomField _super;

    public final StringPath allowedMimeTypes;

    public final StringPath allSelectedLabel;

    // inherited
    public final EnumPath<CustomFieldControl> control;

    public final ext.java.lang.QInteger decimalDigits;

    /**
     * Stays null until decimalValueRange() is first called, because the constructor never assigns
     * it, so code should go through the accessor.
     */
    protected QDecimalRange decimalValueRange;

    // inherited
    public final BooleanPath defaultBooleanValue;

    @SuppressWarnings("deprecation")
    // inherited
    public final BooleanPath defaultDateToday;

    // inherited
    public final QDate defaultDateValue;

    public final QBigDecimal defaultDecimalValue;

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

    @SuppressWarnings("deprecation")
    // inherited
    public final BooleanPath exactMatch;

    public final BooleanPath expandedCategories;

    // inherited
    public final NumberPath<Long> id;

    @SuppressWarnings("deprecation")
    // inherited
    public final BooleanPath ignoreSanitizer;

    // inherited
    public final StringPath informationText;

    protected QIntegerRange integerValueRange;

    // inherited
    public final StringPath internalName;

    protected QIntegerRange lengthConstraint;

    // inherited
    public final EnumPath<LinkedEntityType> linkedEntityType;

    /**
     * The constructor never assigns this, so only loadValuesScript() creates it.
     */
    protected QCustomScript loadValuesScript;

    public final StringPath loadValuesScriptParameters;

    public final ext.java.lang.QInteger maxFiles;

    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final StringPath name;

    /**
     * Set in the constructor only when the inits mark network as initialized; otherwise it stays
     * null until network() builds it.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * Element paths get DIRECT2 inits, so an any() element or a join target comes with its own
     * associations initialized two levels deep.
     */
    public final ListPath<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory> possibleValueCategories = this
            .<ContactInfoFieldPossibleValueCategory, QContactInfoFieldPossibleValueCategory> createList(
                    "possibleValueCategories",
                    ContactInfoFieldPossibleValueCategory.class,
                    QContactInfoFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> possibleValues = this
            .<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> createList("possibleValues",
                    ContactInfoFieldPossibleValue.class, QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    public final SetPath<MemberProduct, QMemberProduct> products = this.<MemberProduct, QMemberProduct> createSet(
            "products", MemberProduct.class, QMemberProduct.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath required;

    // inherited
    public final EnumPath<CustomFieldSize> size;

    // inherited
    public final EnumPath<CustomFieldType> type;

    /**
     * Taken from _super in the constructor like the other scalar paths, even though it has no
     * inherited marker.
     */
    public final BooleanPath unique;

    protected QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    public final SetPath<ContactInfoFieldValue, QContactInfoFieldValue> values = this.<ContactInfoFieldValue, QContactInfoFieldValue> createSet(
            "values", ContactInfoFieldValue.class, QContactInfoFieldValue.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Creates a root path under the given alias with the default DIRECT2 inits. For example, new
     * QContactInfoField("f") renders its properties as f.name, f.id and so on.
     */
    public QContactInfoField(String variable) {
        this(ContactInfoField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the runtime type and metadata of an existing path, such as a join target, and derives
     * inits for that position from the defaults.
     */
    public QContactInfoField(Path<? extends ContactInfoField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoField(PathMetadata metadata, PathInits inits) {
        this(ContactInfoField.class, metadata, inits);
    }

    /**
     * The order of steps matters: the superclass is set up first, then _super is built on the same
     * arguments, and only then can the paths be copied from _super. Reading _super any earlier
     * would give null.
     */
    public QContactInfoField(Class<? extends ContactInfoField> type, PathMetadata metadata,
            PathInits inits) {
        super(type, metadata, inits);
        this._super = new QCustomField(type, metadata, inits);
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
        // With DIRECT2 from a root variable, network counts as initialized and is built here with
        // the nested inits from inits.get. Under a path whose inits exclude it, the field stays
        // null and network() creates it lazily.
        this.network = inits.isInitialized("network") ? new QNetwork(
                forProperty("network"), inits.get("network")) : null;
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
     * Lazy creation with caching, so repeated calls return the same QDecimalRange bound to the
     * decimalValueRange property of this path.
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
     * Creates the script path on first use under the loadValuesScript property. validationScript()
     * works the same way for its own property.
     */
    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * Returns the eagerly built network path when the constructor created one. Otherwise it
     * creates one without explicit inits, so its own nested associations fall back to lazy
     * accessors.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
