/*
 * Query paths for CustomField. They cover its control, size and type enums, default values of each
 * kind, length and value constraints, MIME type lists and script parameters. Name, description,
 * internalName, order, id and version come from the QConfigurationOrderableEntity view. The entity
 * is generic, so each constructor casts the class to raw Class to meet EntityPathBase's bound.
 * Five relation paths, two scripts and three ranges, are built in the constructor when the
 * PathInits cover them, and otherwise on the first call to their accessors.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;

/**
 * QCustomField is a Querydsl query type for CustomField
 */
@SuppressWarnings("all")
public class QCustomField extends EntityPathBase<CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>> {

    private static final long serialVersionUID = -582176938L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomField customField = new QCustomField("customField");

    /**
     * Declared before the inherited fields that read from it; field initialisers run in textual
     * order, so moving it lower would make them throw a NullPointerException during construction.
     */
    public final QConfigurationOrderableEntity _super = new QConfigurationOrderableEntity(this);

    public final StringPath allowedMimeTypes = createString("allowedMimeTypes");

    public final StringPath allSelectedLabel = createString("allSelectedLabel");

    public final EnumPath<CustomFieldControl> control = createEnum("control", CustomFieldControl.class);

    /**
     * Integer properties wrap forProperty in ext.java.lang.QInteger instead of using createNumber,
     * so they share the type used for the inherited order and version.
     */
    public final ext.java.lang.QInteger decimalDigits = new ext.java.lang.QInteger(forProperty("decimalDigits"));

    /**
     * Filled by the constructor or by decimalValueRange(). Its path is built without PathInits,
     * unlike the two script paths.
     */
    protected QDecimalRange decimalValueRange;

    public final BooleanPath defaultBooleanValue = createBoolean("defaultBooleanValue");

    public final BooleanPath defaultDateToday = createBoolean("defaultDateToday");

    /**
     * Date defaults use the QDate wrapper and defaultDecimalValue uses QBigDecimal, both built on
     * this entity's property metadata.
     */
    public final QDate defaultDateValue = new QDate(forProperty("defaultDateValue"));

    public final QBigDecimal defaultDecimalValue = new QBigDecimal(forProperty("defaultDecimalValue"));

    public final ext.java.lang.QInteger defaultIntegerValue = new ext.java.lang.QInteger(forProperty("defaultIntegerValue"));

    public final StringPath defaultRichTextValue = createString("defaultRichTextValue");

    public final StringPath defaultStringValue = createString("defaultStringValue");

    public final StringPath defaultTextValue = createString("defaultTextValue");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath exactMatch = createBoolean("exactMatch");

    public final BooleanPath expandedCategories = createBoolean("expandedCategories");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath ignoreSanitizer = createBoolean("ignoreSanitizer");

    public final StringPath informationText = createString("informationText");

    protected QIntegerRange integerValueRange;

    //inherited
    public final StringPath internalName = _super.internalName;

    protected QIntegerRange lengthConstraint;

    public final EnumPath<LinkedEntityType> linkedEntityType = createEnum("linkedEntityType", LinkedEntityType.class);

    /**
     * One of two QCustomScript relations. Unlike the range paths, it receives nested inits, so its
     * own relations can also be built eagerly.
     */
    protected QCustomScript loadValuesScript;

    public final StringPath loadValuesScriptParameters = createString("loadValuesScriptParameters");

    public final ext.java.lang.QInteger maxFiles = new ext.java.lang.QInteger(forProperty("maxFiles"));

    public final ext.java.lang.QInteger maxWordSize = new ext.java.lang.QInteger(forProperty("maxWordSize"));

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(_super.order);

    public final StringPath otherMimeTypes = createString("otherMimeTypes");

    public final StringPath pattern = createString("pattern");

    public final BooleanPath required = createBoolean("required");

    public final EnumPath<CustomFieldSize> size = createEnum("size", CustomFieldSize.class);

    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);

    public final BooleanPath unique = createBoolean("unique");

    protected QCustomScript validationScript;

    public final StringPath validationScriptParameters = createString("validationScriptParameters");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomField(String variable) {
        // The class literal is raw, so it is cast to raw Class to pass the wildcard-typed
        // parameter; the class-level suppression covers the unchecked warning.
        this((Class) CustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomField(Path<? extends CustomField> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomField(PathMetadata metadata, PathInits inits) {
        this((Class) CustomField.class, metadata, inits);
    }

    public QCustomField(Class<? extends CustomField<?, ? extends CustomFieldPossibleValueCategory<?, ?, ? extends CustomFieldPossibleValue<?, ?, ?>>, ? extends CustomFieldPossibleValue<?, ?, ?>>> type, PathMetadata metadata, PathInits inits) {
        // super runs before the field initialisers and this body, so forProperty resolves each
        // relation as a child of this path, for example customField.loadValuesScript.
        super(type, metadata, inits);
        // Range paths take no inits argument, so only whether this level is initialised matters.
        // The two script paths below pass inits.get(...) so the depth carries downward.
        this.decimalValueRange = inits.isInitialized("decimalValueRange") ? new QDecimalRange(forProperty("decimalValueRange")) : null;
        this.integerValueRange = inits.isInitialized("integerValueRange") ? new QIntegerRange(forProperty("integerValueRange")) : null;
        this.lengthConstraint = inits.isInitialized("lengthConstraint") ? new QIntegerRange(forProperty("lengthConstraint")) : null;
        // From the static instance's DIRECT2 setting, inits.get yields the level below. The script
        // path itself is built here, and that lower setting decides the script's own relations.
        this.loadValuesScript = inits.isInitialized("loadValuesScript") ? new QCustomScript(forProperty("loadValuesScript"), inits.get("loadValuesScript")) : null;
        this.validationScript = inits.isInitialized("validationScript") ? new QCustomScript(forProperty("validationScript"), inits.get("validationScript")) : null;
    }

    /**
     * Returns the stored path if the constructor built it; otherwise it builds and stores one, so
     * every later call gets the same instance.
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

    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * Same lazy pattern as loadValuesScript(). The two fields are separate paths even though both
     * are QCustomScript, so they can be joined independently.
     */
    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
