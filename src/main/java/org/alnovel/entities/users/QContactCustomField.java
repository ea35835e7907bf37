/*
 * Exposes the properties of a contact custom field as Querydsl paths. Most scalar paths come from
 * a QCustomField built over the same metadata in the constructor, so both objects share them.
 * showInList, showInSearch and the four collection paths are created directly on this class. The
 * references decimalValueRange, integerValueRange, lengthConstraint, loadValuesScript and
 * validationScript exist only after their accessor is called. network is created in the
 * constructor if the inits include it, and otherwise by network(). Callers should go through the
 * accessor methods, since a protected reference field may still be null.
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

/**
 * QContactCustomField is a Querydsl query type for ContactCustomField
 */
@SuppressWarnings("unused")
public class QContactCustomField extends EntityPathBase<ContactCustomField> {

    private static final long serialVersionUID = 875355451L;

    /**
     * DIRECT2 bounds how far nested references are built eagerly when this class serves as a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path under the variable name contactCustomField.
     */
    public static final QContactCustomField contactCustomField = new QContactCustomField("contactCustomField");

    /**
     * Assigned in the constructor rather than at declaration, because it needs the constructor's
     * type, metadata and inits.
     */
    public final QCustomField _super; // inherited

    //inherited
    public final StringPath allowedMimeTypes;

    public final StringPath allSelectedLabel; // inherited

    public final EnumPath<CustomFieldControl> control; // inherited

    public final ext.java.lang.QInteger decimalDigits; // inherited

    protected QDecimalRange decimalValueRange;

    public final BooleanPath defaultBooleanValue; // inherited

    public final BooleanPath defaultDateToday; // inherited

    public final QDate defaultDateValue; // inherited

    public final QBigDecimal defaultDecimalValue; // inherited

    public final ext.java.lang.QInteger defaultIntegerValue; // inherited

    public final StringPath defaultRichTextValue; // inherited

    public final StringPath defaultStringValue; // inherited

    public final StringPath defaultTextValue; // inherited

    public final StringPath description; // inherited

    public final BooleanPath exactMatch; // inherited

    public final BooleanPath expandedCategories; // inherited

    //inherited
    public final NumberPath<Long> id;

    public final BooleanPath ignoreSanitizer; // inherited

    public final StringPath informationText; // inherited

    protected QIntegerRange integerValueRange;

    /**
     * Copied from _super in the constructor, the same way as the fields marked inherited.
     */
    public final StringPath internalName;

    protected QIntegerRange lengthConstraint;

    public final EnumPath<LinkedEntityType> linkedEntityType; // inherited

    protected QCustomScript loadValuesScript;

    public final StringPath loadValuesScriptParameters; // inherited

    public final ext.java.lang.QInteger maxFiles; // inherited

    public final ext.java.lang.QInteger maxWordSize; // inherited

    public final StringPath name;

    protected QNetwork network;

    public final ext.java.lang.QInteger order; // inherited

    public final StringPath otherMimeTypes; // inherited

    public final StringPath pattern; // inherited

    /**
     * Field initialisers like this one run after the superclass constructor has set the metadata
     * and before the constructor body. createList can therefore build child paths named
     * possibleValueCategories under this path. Elements are typed as
     * QContactCustomFieldPossibleValueCategory and receive DIRECT2 inits.
     */
    public final ListPath<org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory, org.alnovel.entities.users.QContactCustomFieldPossibleValueCategory> possibleValueCategories = this.<org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory, org.alnovel.entities.users.QContactCustomFieldPossibleValueCategory>createList("possibleValueCategories", org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory.class, org.alnovel.entities.users.QContactCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue> possibleValues = this.<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue>createList("possibleValues", org.alnovel.entities.users.ContactCustomFieldPossibleValue.class, org.alnovel.entities.users.QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * A set path rather than a list path, so it offers no indexed access to elements.
     */
    public final SetPath<org.alnovel.entities.users.ProductMyContactField, org.alnovel.entities.users.QProductMyContactField> productsMyContactField = this.<org.alnovel.entities.users.ProductMyContactField, org.alnovel.entities.users.QProductMyContactField>createSet("productsMyContactField", org.alnovel.entities.users.ProductMyContactField.class, org.alnovel.entities.users.QProductMyContactField.class, PathInits.DIRECT2);

    public final SetPath<org.alnovel.entities.users.ProductUserContactField, org.alnovel.entities.users.QProductUserContactField> productsUserContactCustomField = this.<org.alnovel.entities.users.ProductUserContactField, org.alnovel.entities.users.QProductUserContactField>createSet("productsUserContactCustomField", org.alnovel.entities.users.ProductUserContactField.class, org.alnovel.entities.users.QProductUserContactField.class, PathInits.DIRECT2);

    public final BooleanPath required; // inherited

    /**
     * Own property of this class, not taken from _super. The path is named showInList under this
     * entity.
     */
    public final BooleanPath showInList = createBoolean("showInList");

    public final BooleanPath showInSearch = createBoolean("showInSearch");

    public final EnumPath<CustomFieldSize> size; // inherited

    public final EnumPath<CustomFieldType> type; // inherited

    public final BooleanPath unique; // inherited

    protected QCustomScript validationScript;

    public final StringPath validationScriptParameters; // inherited

    /**
     * Element paths are QContactCustomFieldValue with DIRECT2 inits, so collection operations
     * reach each value's properties.
     */
    public final SetPath<org.alnovel.entities.users.ContactCustomFieldValue, org.alnovel.entities.users.QContactCustomFieldValue> values = this.<org.alnovel.entities.users.ContactCustomFieldValue, org.alnovel.entities.users.QContactCustomFieldValue>createSet("values", org.alnovel.entities.users.ContactCustomFieldValue.class, org.alnovel.entities.users.QContactCustomFieldValue.class, PathInits.DIRECT2);

    public final ext.java.lang.QInteger version; // inherited

    public QContactCustomField(String variable) {
        this(ContactCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QContactCustomField(Path<? extends ContactCustomField> path) {
        // Takes the runtime type from the given path, so a subtype passed in is kept rather than
        // replaced by ContactCustomField.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings("all")
    public QContactCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomField(PathMetadata metadata, PathInits inits) {
        this(ContactCustomField.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QContactCustomField(Class<? extends ContactCustomField> type, PathMetadata metadata, PathInits inits) {
        // The raw cast lets a Class for a subtype pass through to EntityPathBase, whose generic
        // bound is the exact entity type.
        super((Class) type, metadata, inits);
        // Has to come first, because every later assignment in this constructor reads a path from
        // _super.
        this._super = new QCustomField(type, metadata, inits);
        this.allowedMimeTypes = this._super.allowedMimeTypes;
        this.allSelectedLabel = this._super.allSelectedLabel;
        this.control = this._super.control;
        this.decimalDigits = this._super.decimalDigits;
        this.defaultBooleanValue = this._super.defaultBooleanValue;
        this.defaultDateToday = this._super.defaultDateToday;
        this.defaultDateValue = this._super.defaultDateValue;
        this.defaultDecimalValue = this._super.defaultDecimalValue;
        this.defaultIntegerValue = this._super.defaultIntegerValue;
        this.defaultRichTextValue = this._super.defaultRichTextValue;
        this.defaultStringValue = this._super.defaultStringValue;
        this.defaultTextValue = this._super.defaultTextValue;
        this.description = this._super.description;
        this.exactMatch = this._super.exactMatch;
        this.expandedCategories = this._super.expandedCategories;
        this.id = this._super.id;
        this.ignoreSanitizer = this._super.ignoreSanitizer;
        this.informationText = this._super.informationText;
        this.internalName = this._super.internalName;
        this.linkedEntityType = this._super.linkedEntityType;
        this.loadValuesScriptParameters = this._super.loadValuesScriptParameters;
        this.maxFiles = this._super.maxFiles;
        this.maxWordSize = this._super.maxWordSize;
        this.name = this._super.name;
        // Built eagerly only when the inits name network. inits.get passes the narrower nested
        // inits on, so QNetwork builds at most what remains of the depth.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = this._super.order;
        this.otherMimeTypes = this._super.otherMimeTypes;
        this.pattern = this._super.pattern;
        this.required = this._super.required;
        this.size = this._super.size;
        this.type = this._super.type;
        this.unique = this._super.unique;
        this.validationScriptParameters = this._super.validationScriptParameters;
        this.version = this._super.version;
    }

    /** Get the querydsl path for the property applied {@code decimalValueRange} */
    public QDecimalRange decimalValueRange() {
        // Created lazily only, since the constructor never builds this path. The field is null
        // until the first call, which creates it with default inits and caches it.
        if(this.decimalValueRange == null) {
            this.decimalValueRange = new QDecimalRange(forProperty("decimalValueRange"));
        }
        return this.decimalValueRange;
    }

    /** Get the querydsl path for the property applied {@code integerValueRange} */
    public QIntegerRange integerValueRange() {
        if(this.integerValueRange == null) {
            this.integerValueRange = new QIntegerRange(forProperty("integerValueRange"));
        }
        return this.integerValueRange;
    }

    /** Get the querydsl path for the property applied {@code lengthConstraint} */
    public QIntegerRange lengthConstraint() {
        // Reuses QIntegerRange, the same type as integerValueRange, under a different property
        // name.
        if(this.lengthConstraint == null) {
            this.lengthConstraint = new QIntegerRange(forProperty("lengthConstraint"));
        }
        return this.lengthConstraint;
    }

    /** Get the querydsl path for the property applied {@code loadValuesScript} */
    public QCustomScript loadValuesScript() {
        // Both script references are created lazily, and each call after the first returns the
        // cached path.
        if(this.loadValuesScript == null) {
            this.loadValuesScript = new QCustomScript(forProperty("loadValuesScript"));
        }
        return this.loadValuesScript;
    }

    /** Get the querydsl path for the property applied {@code network} */
    public QNetwork network() {
        // Returns the instance built in the constructor when the inits covered network, and
        // otherwise creates one now.
        if(this.network == null) {
            this.network = new QNetwork(forProperty("network"));
        }
        return this.network;
    }

    /** Get the querydsl path for the property applied {@code validationScript} */
    public QCustomScript validationScript() {
        if(this.validationScript == null) {
            this.validationScript = new QCustomScript(forProperty("validationScript"));
        }
        return this.validationScript;
    }

}
