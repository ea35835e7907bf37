/*
 * Exposes TransactionCustomField as Querydsl paths: the properties inherited from the custom field
 * supertype, its own hideInForm flag, and its collections of possible values, categories, transfer
 * types and products. Paths to the ranges, the scripts and the network are built lazily.
 * Construction always ends in the three-argument constructor, which builds _super over the same
 * type, metadata and inits and then copies each inherited path from it. The static
 * transactionCustomField instance is the default root; nested paths to this type come from the
 * field() accessors of possible values, categories and field values.
 */
package org.alnovel.entities.banking;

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

import org.alnovel.entities.utils.QDecimalRange;
import org.alnovel.entities.utils.QIntegerRange;

/**
 * QTransactionCustomField is a Querydsl query type for TransactionCustomField
 */
@SuppressWarnings("serial")
public class QTransactionCustomField extends EntityPathBase<TransactionCustomField> {

    private static final long serialVersionUID = -2123605025L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTransactionCustomField transactionCustomField = new QTransactionCustomField("transactionCustomField");

    /**
     * Final but not initialized at its declaration. It is built in the constructor from the
     * constructor's own arguments, and every inherited field below is final and copied from it
     * there, so _super must be assigned before any of them.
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
     * Built only on demand by decimalValueRange(); the constructor never sets it, whatever the
     * inits say, and the same holds for integerValueRange and lengthConstraint.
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

    // inherited
    public final StringPath description;

    // inherited
    public final BooleanPath exactMatch;

    // inherited
    public final BooleanPath expandedCategories;

    /**
     * Not copied from _super: it is created directly on this path as a property of the transaction
     * subtype.
     */
    public final BooleanPath hideInForm = createBoolean("hideInForm");

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final BooleanPath ignoreSanitizer;

    // inherited
    public final StringPath informationText;

    protected QIntegerRange integerValueRange;

    // inherited
    public final StringPath internalName;

    protected QIntegerRange lengthConstraint;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.LinkedEntityType> linkedEntityType;

    /**
     * Like validationScript, this path is only created by its accessor; the constructor leaves it
     * null.
     */
    protected org.alnovel.entities.system.QCustomScript loadValuesScript;

    // inherited
    public final StringPath loadValuesScriptParameters;

    // inherited
    public final ext.java.lang.QInteger maxFiles;

    // inherited
    public final ext.java.lang.QInteger maxWordSize;

    // inherited
    public final StringPath name;

    /**
     * The only reference field the constructor may set eagerly, and only when inits include
     * network; otherwise network() creates it.
     */
    protected org.alnovel.entities.system.QNetwork network;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final StringPath otherMimeTypes;

    // inherited
    public final StringPath pattern;

    /**
     * The element query types of these collection paths are created with DIRECT2, so an element
     * reached through the collection starts with two levels of eager associations. transferTypes
     * and visibleByProducts use the same pattern as set paths.
     */
    public final ListPath<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory> possibleValueCategories = this.<TransactionCustomFieldPossibleValueCategory, QTransactionCustomFieldPossibleValueCategory>createList("possibleValueCategories", TransactionCustomFieldPossibleValueCategory.class, QTransactionCustomFieldPossibleValueCategory.class, PathInits.DIRECT2);

    public final ListPath<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue> possibleValues = this.<TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>createList("possibleValues", TransactionCustomFieldPossibleValue.class, QTransactionCustomFieldPossibleValue.class, PathInits.DIRECT2);

    // inherited
    public final BooleanPath required;

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldSize> size;

    public final SetPath<PaymentTransferType, QPaymentTransferType> transferTypes = this.<PaymentTransferType, QPaymentTransferType>createSet("transferTypes", PaymentTransferType.class, QPaymentTransferType.class, PathInits.DIRECT2);

    // inherited
    public final EnumPath<org.alnovel.model.system.fields.CustomFieldType> type;

    // inherited
    public final BooleanPath unique;

    protected org.alnovel.entities.system.QCustomScript validationScript;

    // inherited
    public final StringPath validationScriptParameters;

    // inherited
    public final ext.java.lang.QInteger version;

    public final SetPath<org.alnovel.entities.users.Product, org.alnovel.entities.users.QProduct> visibleByProducts = this.<org.alnovel.entities.users.Product, org.alnovel.entities.users.QProduct>createSet("visibleByProducts", org.alnovel.entities.users.Product.class, org.alnovel.entities.users.QProduct.class, PathInits.DIRECT2);

    @SuppressWarnings("all")
    public QTransactionCustomField(String variable) {
        this((Class) TransactionCustomField.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionCustomField(Path<? extends TransactionCustomField> path) {
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionCustomField(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionCustomField(PathMetadata metadata, PathInits inits) {
        this(TransactionCustomField.class, metadata, inits);
    }

    /**
     * Order matters here. super(...) sets this path's metadata first; then the declaration
     * initializers such as hideInForm and the collection paths run; only after that does the body
     * build _super and copy its paths.
     */
    public QTransactionCustomField(Class<? extends TransactionCustomField> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super gets the same metadata, so a copied inherited path such as name resolves against
        // this alias rather than a separate supertype variable, and each property keeps a single
        // path object.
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
        // Unlike its neighbours, network is not copied. It is built on this path with
        // inits.get("network") as its remaining depth, and a null left by shallow inits is filled
        // later by network().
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
     * Each accessor below checks its field for null, builds the path with default inits on first
     * use and caches it, so repeated calls return the same instance.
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

    public org.alnovel.entities.system.QCustomScript loadValuesScript() {
        if (loadValuesScript == null) {
            loadValuesScript = new org.alnovel.entities.system.QCustomScript(forProperty("loadValuesScript"));
        }
        return loadValuesScript;
    }

    /**
     * Returns the constructor's eager instance when one was built, or else the lazily created one.
     */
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
