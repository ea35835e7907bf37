/*
 * Describes the persistent properties of a document custom field as typed Querydsl paths, so
 * queries over it can be written in Java and checked at compile time. Every constructor funnels
 * into the five-argument one. That constructor builds a QCustomField view over the same type,
 * metadata and inits and reuses its paths for the shared properties. The document link, the two
 * list properties and the range and script links are this type's own. The document reference is
 * built in the constructor when the inits ask for it. The other references are created on the
 * first call of their accessor, and each path's name is formed under this path's metadata.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.system.QCustomScript;
import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;

/**
 * QDocumentCustomField is a Querydsl query type for DocumentCustomField
 */
public class QDocumentCustomField extends com.querydsl.core.types.dsl.EntityPathBase<DocumentCustomField> {

    private static final long serialVersionUID = 1122577456L;

    /**
     * Initialisation depth for root variables: DIRECT2 builds references eagerly up to two levels
     * below the root. The static instance below therefore gets its document path without anyone
     * calling document().
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Shared default root variable whose alias is documentCustomField; a query that needs the
     * entity twice, such as a self-join, must create a second instance with another variable name.
     */
    public static final QDocumentCustomField documentCustomField = new QDocumentCustomField("documentCustomField");

    /**
     * View of this same path typed as the parent query type. It is built from identical type,
     * metadata and inits, so the copies taken from it render the same property names in queries as
     * paths created on this object would.
     */
    public final org.alnovel.entities.system.QCustomField _super;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath allowedMimeTypes;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath allSelectedLabel;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.fields.CustomFieldControl> control;

    // inherited
    public final ext.java.lang.QInteger decimalDigits;

    // inherited
    protected org.alnovel.entities.utils.QDecimalRange decimalValueRange;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath defaultBooleanValue;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath defaultDateToday;

    // inherited
    public final ext.java.util.QDate defaultDateValue;

    // inherited
    public final ext.java.math.QBigDecimal defaultDecimalValue;

    // inherited
    public final ext.java.lang.QInteger defaultIntegerValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath defaultRichTextValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath defaultStringValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath defaultTextValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath description;

    /**
     * Stays null after construction when the inits do not cover document. Read it through
     * document(), which fills it in on demand, rather than directly.
     */
    protected QDynamicDocument document;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath exactMatch;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath expandedCategories;

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath ignoreSanitizer;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath informationText;

    // inherited
    protected org.alnovel.entities.utils.QIntegerRange integerValueRange;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath internalName;

    // inherited
    protected org.alnovel.entities.utils.QIntegerRange lengthConstraint;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.fields.LinkedEntityType> linkedEntityType;

    // inherited
    protected org.alnovel.entities.system.QCustomScript loadValuesScript;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath otherMimeTypes;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath pattern;

    /**
     * List path over the category elements; any() or get(index) on it yield
     * QDocumentCustomFieldPossibleValueCategory paths, and those element paths are initialised
     * with DIRECT2.
     */
    public final com.querydsl.core.types.dsl.ListPath<DocumentCustomFieldPossibleValueCategory, QDocumentCustomFieldPossibleValueCategory> possibleValueCategories = this.<DocumentCustomFieldPossibleValueCategory, QDocumentCustomFieldPossibleValueCategory>createList("possibleValueCategories", DocumentCustomFieldPossibleValueCategory.class, QDocumentCustomFieldPossibleValueCategory.class, com.querydsl.core.types.dsl.PathInits.DIRECT2);

    /**
     * Same list mechanism as possibleValueCategories, here yielding
     * QDocumentCustomFieldPossibleValue element paths.
     */
    public final com.querydsl.core.types.dsl.ListPath<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue> possibleValues = this.<DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue>createList("possibleValues", DocumentCustomFieldPossibleValue.class, QDocumentCustomFieldPossibleValue.class, com.querydsl.core.types.dsl.PathInits.DIRECT2);

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath required;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.fields.CustomFieldSize> size;

    // inherited
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.system.fields.CustomFieldType> type;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath unique;

    // inherited
    protected org.alnovel.entities.system.QCustomScript validationScript;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath validationScriptParameters;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Root constructor: the variable becomes the alias in rendered queries. For example, new
     * QDocumentCustomField("f") makes f.name render as the name property of f, and the full INITS
     * depth applies.
     */
    public QDocumentCustomField(String variable) {
        this(DocumentCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rewraps an existing path of this entity type, keeping its runtime type and metadata.
     * PathInits.getFor hands out the full INITS only when that metadata is a root and a shallower
     * depth when the path is nested.
     */
    public QDocumentCustomField(Path<? extends DocumentCustomField> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Used when another query type creates this one for one of its properties via forProperty. The
     * init depth again comes from where the metadata sits.
     */
    public QDocumentCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDocumentCustomField(PathMetadata metadata, PathInits inits) {
        this(DocumentCustomField.class, metadata, inits);
    }

    /**
     * Order matters here: super(...) must run first so forProperty has metadata to extend, and
     * _super must exist before any copy reads from it. Each copied field holds the parent view's
     * own path object, not a new one.
     */
    public QDocumentCustomField(Class<? extends DocumentCustomField> type, PathMetadata metadata, PathInits inits) {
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
        // Eager only when the inits cover document. From the static root with DIRECT2 this builds
        // documentCustomField.document with the child inits from inits.get, so the depth shrinks
        // by one level. From a shallower path it stays null until document() is called.
        this.document = inits.isInitialized("document") ? new QDynamicDocument(forProperty("document"), inits.get("document")) : null;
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
     * Lazy accessor: the first call builds the range path under decimalValueRange and stores it,
     * and later calls return that same object. Unlike document, the constructor never sets this
     * field.
     */
    public QDecimalRange decimalValueRange() {
        if (decimalValueRange == null) {
            decimalValueRange = new QDecimalRange(forProperty("decimalValueRange"));
        }
        return decimalValueRange;
    }

    /**
     * Returns the path the constructor built when there was one. Otherwise it builds the path here
     * from the child metadata alone, so this path's inits play no part in it.
     */
    public QDynamicDocument document() {
        if (document == null) {
            document = new QDynamicDocument(forProperty("document"));
        }
        return document;
    }

    /**
     * Same lazy pattern as decimalValueRange, yielding a QIntegerRange under integerValueRange.
     */
    public QIntegerRange integerValueRange() {
        if (integerValueRange == null) {
            integerValueRange = new QIntegerRange(forProperty("integerValueRange"));
        }
        return integerValueRange;
    }

    /**
     * Also a QIntegerRange, but under its own property name lengthConstraint, so it never shares
     * an object with integerValueRange.
     */
    public QIntegerRange lengthConstraint() {
        if (lengthConstraint == null) {
            lengthConstraint = new QIntegerRange(forProperty("lengthConstraint"));
        }
        return lengthConstraint;
    }

    /**
     * Lazily built script path; the related loadValuesScriptParameters is a plain string path
     * already set in the constructor.
     */
    public QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * Mirror of loadValuesScript() for the validation script, cached in validationScript after the
     * first call.
     */
    public QCustomScript validationScript() {
        if (validationScript == null) {
            validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return validationScript;
    }

}
