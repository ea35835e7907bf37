/*
 * Describes the user custom field entity as Querydsl paths, so queries can filter, sort and join
 * on its properties through typed expressions instead of strings. Each instance is bound to one
 * PathMetadata, either a root variable or a property under a parent path, and every field path is
 * derived from it. Properties shared with the general custom field are not created here. They are
 * taken from a QCustomField built on the same metadata, so both objects name the same property
 * paths. Reference properties are built either in the constructor, when the PathInits ask for
 * them, or on the first call of their accessor.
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

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QCustomField;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;

/**
 * QUserCustomField is a Querydsl query type for UserCustomField
 */
public class QUserCustomField extends EntityPathBase<UserCustomField> {

    private static final long serialVersionUID = 1767563020L;

    /**
     * DIRECT2 lets a root instance build its direct references and one level below them up front.
     * Anything deeper is left to the lazy accessors, which stops reference cycles such as field to
     * category to field from recursing without end.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable is userCustomField. A query that needs this entity
     * twice, such as a self-join, must create a second instance with another variable name,
     * because both uses of this one would resolve to the same alias.
     */
    public static final QUserCustomField userCustomField = new QUserCustomField("userCustomField");

    /**
     * Built in the full constructor from the same type, metadata and inits as this object. Every
     * path copied from it is therefore a path under this object's own variable, not under a
     * separate one.
     */
    public final QCustomField _super;

    // inherited
    public final StringPath allowedMimeTypes;

    // inherited
    public final StringPath allSelectedLabel;

    /**
     * Collection paths are created during field initialisation, which runs after the superclass
     * constructor has stored the metadata. Elements are reached through any() and are
     * QConfiguration paths with DIRECT2 inits.
     */
    public final SetPath<Configuration, QConfiguration> configurations = this.<Configuration, QConfiguration>createSet("configurations", Configuration.class, QConfiguration.class, PathInits.DIRECT2);

    // inherited
    public final EnumPath<CustomFieldControl> control;

    // inherited
    public final ext.java.lang.QInteger decimalDigits;

    /**
     * Like integerValueRange, lengthConstraint, loadValuesScript and validationScript, this starts
     * null and is never set by the constructor. Read it only through its accessor method, which
     * builds it on demand.
     */
    protected QDecimalRange decimalValueRange;

    // inherited
    public final BooleanPath defaultBooleanValue;

    // inherited
    public final BooleanPath defaultDateToday;

    // inherited
    public final QDate defaultDateValue;

    // inherited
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

    // inherited
    public final BooleanPath exactMatch;

    // inherited
    public final BooleanPath expandedCategories;

    /**
     * hiddenByDefault and includeInCsv belong to the user-specific entity, so they are created
     * here with createBoolean rather than copied from _super.
     */
    public final BooleanPath hiddenByDefault = createBoolean("hiddenByDefault");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreSanitizer;

    public final BooleanPath includeInCsv = createBoolean("includeInCsv");

    // inherited
    public final StringPath informationText;

    protected QIntegerRange integerValueRange;

    // inherited
    public final StringPath internalName;

    protected QIntegerRange lengthConstraint;

    // inherited
    public final EnumPath<LinkedEntityType> linkedEntityType;

    protected QCustomScript loadValuesScript;

    // inherited
    public final StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final StringPath name;

    /**
     * Unlike the other protected reference fields, network can be set by the constructor when the
     * inits include it; otherwise network() builds it.
     */
    protected QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    public final ListPath<org.alnovel.entities.users.UserCustomFieldPossibleValueCategory, QUserCustomFieldPossibleValueCategory> possibleValueCategories = this.<org.alnovel.entities.users.UserCustomFieldPossibleValueCategory, QUserCustomFieldPossibleValueCategory>createList("possibleValueCategories", org.alnovel.entities.users.UserCustomFieldPossibleValueCategory.class, QUserCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<org.alnovel.entities.users.UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue> possibleValues = this.<org.alnovel.entities.users.UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>createList("possibleValues", org.alnovel.entities.users.UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.class, PathInits.DIRECT2);

    public final SetPath<ProductMyProfileField, QProductMyProfileField> productsMyCustomField = this.<ProductMyProfileField, QProductMyProfileField>createSet("productsMyCustomField", ProductMyProfileField.class, QProductMyProfileField.class, PathInits.DIRECT2);

    public final SetPath<ProductUserProfileField, QProductUserProfileField> productsUserCustomField = this.<ProductUserProfileField, QProductUserProfileField>createSet("productsUserCustomField", ProductUserProfileField.class, QProductUserProfileField.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath required;

    // inherited
    public final EnumPath<CustomFieldSize> size;

    // inherited
    public final EnumPath<CustomFieldType> type;

    // inherited
    public final BooleanPath unique;

    protected QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    public final SetPath<UserCustomFieldValue, QUserCustomFieldValue> values = this.<UserCustomFieldValue, QUserCustomFieldValue>createSet("values", UserCustomFieldValue.class, QUserCustomFieldValue.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Root constructor: the variable becomes the alias in the query, and INITS decides which
     * references are built now.
     */
    public QUserCustomField(String variable) {
        this(UserCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies type and metadata from an existing path, so the new object addresses the same place.
     * The inits come from PathInits.getFor on that metadata, which gives INITS only when the path
     * is a root.
     */
    public QUserCustomField(Path<? extends UserCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomField(PathMetadata metadata, PathInits inits) {
        this(UserCustomField.class, metadata, inits);
    }

    /**
     * Every other constructor ends here. super must run first because forProperty and the field
     * initialisers need the metadata it stores. After that, _super is built and its paths are
     * copied into the final fields, each of which must be assigned exactly once in this body.
     */
    public QUserCustomField(Class<? extends UserCustomField> type, PathMetadata metadata, PathInits inits) {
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
        // isInitialized reports whether these inits ask for network, and inits.get hands on the
        // narrower inits for that child, which is how DIRECT2 stops after two levels. When network
        // is not asked for, the field stays null until network() fills it.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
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
     * Builds the range path on the first call and caches it, so later calls return the same
     * object. The path is always the decimalValueRange property under this object's metadata; for
     * the root instance it is userCustomField.decimalValueRange.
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
     * Returns the instance the constructor built when the inits asked for network. A new one is
     * made here only when the constructor left the field null.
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
