/*
 * Querydsl query type for the value an ad holds in one custom field. It has typed paths for each
 * kind of content: boolean, date, decimal, integer, plain, long and rich text, linked entity id,
 * enumerated possible values, files and images. Inherited scalars come from a QCustomFieldValue
 * wrapped around this instance and are read in field initializers, so their declaration order
 * matters. The field definition and the owning QBasicAd are built eagerly when the inits mark
 * them, and otherwise on the first call of field() or owner().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAdCustomFieldValue is a Querydsl query type for AdCustomFieldValue
 */
public class QAdCustomFieldValue extends EntityPathBase<AdCustomFieldValue> {

    private static final long serialVersionUID = -1145996166L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCustomFieldValue adCustomFieldValue = new QAdCustomFieldValue("adCustomFieldValue");

    /**
     * Must come before the initializers below that read from it, because initializers run top to
     * bottom once the superclass constructor returns.
     */
    public final org.alnovel.entities.system.QCustomFieldValue _super = new org.alnovel.entities.system.QCustomFieldValue(this);

    //inherited
    public final BooleanPath booleanValue = _super.booleanValue;

    //inherited
    public final ext.java.util.QDate dateValue = new ext.java.util.QDate(_super.dateValue);

    //inherited
    public final ext.java.math.QBigDecimal decimalValue = new ext.java.math.QBigDecimal(_super.decimalValue);

    /**
     * A set path, so conditions go through any() or contains(...), for example
     * adCustomFieldValue.enumeratedValues.any().internalName.eq(x) to match values that include a
     * given possible value.
     */
    public final SetPath<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue> enumeratedValues = this.<AdCustomFieldPossibleValue, QAdCustomFieldPossibleValue>createSet("enumeratedValues", AdCustomFieldPossibleValue.class, QAdCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QAdCustomField field;

    /**
     * List paths for attached files and images; get(i) addresses a single position, and any()
     * matches any element.
     */
    public final ListPath<org.alnovel.entities.system.CustomFieldValueFile, org.alnovel.entities.system.QCustomFieldValueFile> fileValues = this.<org.alnovel.entities.system.CustomFieldValueFile, org.alnovel.entities.system.QCustomFieldValueFile>createList("fileValues", org.alnovel.entities.system.CustomFieldValueFile.class, org.alnovel.entities.system.QCustomFieldValueFile.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final ListPath<org.alnovel.entities.system.CustomFieldValueImage, org.alnovel.entities.system.QCustomFieldValueImage> imageValues = this.<org.alnovel.entities.system.CustomFieldValueImage, org.alnovel.entities.system.QCustomFieldValueImage>createList("imageValues", org.alnovel.entities.system.CustomFieldValueImage.class, org.alnovel.entities.system.QCustomFieldValueImage.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(_super.integerValue);

    //inherited
    public final NumberPath<Long> linkedEntityId = _super.linkedEntityId;

    /**
     * Protected and possibly null; callers reach the owning ad through owner(), which builds it
     * when the constructor did not.
     */
    protected QBasicAd owner;

    //inherited
    public final StringPath richTextValue = _super.richTextValue;

    //inherited
    public final StringPath stringValue = _super.stringValue;

    //inherited
    public final StringPath textValue = _super.textValue;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAdCustomFieldValue(String variable) {
        this(AdCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCustomFieldValue(Path<? extends AdCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(AdCustomFieldValue.class, metadata, inits);
    }

    public QAdCustomFieldValue(Class<? extends AdCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each association is created only if inits mark it, and it is passed that property's
        // nested inits, which bounds how deep eager construction goes.
        this.field = inits.isInitialized("field") ? new QAdCustomField(forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QBasicAd(forProperty("owner"), inits.get("owner")) : null;
    }

    public QAdCustomField field() {
        if (field == null) {
            field = new QAdCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Lazily creates the owner path, so adCustomFieldValue.owner().id refers to the id of the
     * owning ad.
     */
    public QBasicAd owner() {
        if (owner == null) {
            owner = new QBasicAd(forProperty("owner"));
        }
        return owner;
    }

}
