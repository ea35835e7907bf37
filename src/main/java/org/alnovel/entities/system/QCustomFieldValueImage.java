/*
 * Exposes the persisted properties of CustomFieldValueImage as typed Querydsl paths for building
 * queries. Image properties such as width, height, key and convertedToJpeg come from a QImage view
 * on this same path and are copied into public fields, and the numeric and date ones are wrapped
 * in the project's QInteger and QDate types. Seven associations are held in protected fields that
 * the five-argument constructor creates eagerly only when its PathInits include them, and
 * otherwise the matching accessor creates and caches them on first use. The public constructors
 * differ only in how they obtain the type, metadata and inits they hand to that constructor.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

import ext.java.util.QDate;

import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.marketplace.QAdCustomFieldValue;
import org.alnovel.entities.users.QContactCustomFieldValue;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.QRecordCustomFieldValue;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QCustomFieldValueImage is a Querydsl query type for CustomFieldValueImage
 */
@SuppressWarnings("all")
public class QCustomFieldValueImage extends
        EntityPathBase<CustomFieldValueImage> {

    private static final long serialVersionUID = -122339744L;

    /**
     * DIRECT2 makes a root instance prebuild associations two levels deep; deeper paths come from
     * the accessors.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Default root path named customFieldValueImage, usable when a query needs a single alias of
     * this entity.
     */
    public static final QCustomFieldValueImage customFieldValueImage = new QCustomFieldValueImage(
            "customFieldValueImage");

    /**
     * Created before the copied fields below because initializers run top to bottom; moving it
     * lower would leave those fields null.
     */
    public final QImage _super = new QImage(
            this);

    /**
     * Null until built, either by the constructor when inits cover it or by adValue(); callers
     * should use the accessor rather than the field.
     */
    protected QAdCustomFieldValue adValue;

    protected QContactInfoFieldValue contactInfoValue;

    protected QContactCustomFieldValue contactValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath contentType = _super.contentType;

    // inherited
    public final com.querydsl.core.types.dsl.BooleanPath convertedToJpeg = _super.convertedToJpeg;

    // custom
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(_super.height);

    // inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath key = _super.key;

    // custom
    public final QDate lastModified = new QDate(_super.lastModified);

    // custom
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    // inherited
    public final com.querydsl.core.types.dsl.StringPath metadata = _super.metadata;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * Taken from _super like the inherited fields; its type is StoredFileNature here, while the
     * file variant uses RawFileNature.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.StoredFileNature> nature = _super.nature;

    protected QNetwork network;

    protected QRecordCustomFieldValue recordValue;

    protected QTransactionCustomFieldValue transactionValue;

    protected QUserCustomFieldValue userValue;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    // custom
    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(_super.width);

    /**
     * Builds a root path whose variable is the given name, using CustomFieldValueImage.class and
     * INITS.
     */
    public QCustomFieldValueImage(String variable) {
        this(CustomFieldValueImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldValueImage(Path<? extends CustomFieldValueImage> path) {
        // Keeps the given path's type and metadata; PathInits.getFor picks the inits from INITS
        // according to the metadata's position in the path tree.
        this(path.getType(), path.getMetadata(), com.querydsl.core.types.dsl.PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldValueImage(PathMetadata metadata) {
        this(metadata, com.querydsl.core.types.dsl.PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldValueImage(PathMetadata metadata,
            com.querydsl.core.types.dsl.PathInits inits) {
        this(CustomFieldValueImage.class, metadata, inits);
    }

    public QCustomFieldValueImage(
            Class<? extends CustomFieldValueImage> type,
            PathMetadata metadata, com.querydsl.core.types.dsl.PathInits inits) {
        // The base constructor must run first so that forProperty can derive child metadata from
        // this path.
        super(type, metadata, inits);
        // Each association is built only when inits covers it, passing on that property's nested
        // inits; this way, a chain of associations stops once the depth allowed by DIRECT2 is used
        // up.
        this.adValue = inits.isInitialized("adValue") ? new QAdCustomFieldValue(
                forProperty("adValue"), inits.get("adValue")) : null;
        this.contactInfoValue = inits.isInitialized("contactInfoValue") ? new QContactInfoFieldValue(
                forProperty("contactInfoValue"),
                inits.get("contactInfoValue")) : null;
        this.contactValue = inits.isInitialized("contactValue") ? new QContactCustomFieldValue(
                forProperty("contactValue"), inits.get("contactValue")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(
                forProperty("network"), inits.get("network")) : null;
        this.recordValue = inits.isInitialized("recordValue") ? new QRecordCustomFieldValue(
                forProperty("recordValue"), inits.get("recordValue")) : null;
        this.transactionValue = inits.isInitialized("transactionValue") ? new QTransactionCustomFieldValue(
                forProperty("transactionValue"), inits.get("transactionValue"))
                : null;
        this.userValue = inits.isInitialized("userValue") ? new QUserCustomFieldValue(
                forProperty("userValue"), inits.get("userValue")) : null;
    }

    /**
     * Lazily creates the path with default inits when the constructor skipped it, then keeps
     * returning the cached instance.
     */
    public QAdCustomFieldValue adValue() {
        if (adValue == null) {
            adValue = new QAdCustomFieldValue(forProperty("adValue"));
        }
        return adValue;
    }

    public QContactInfoFieldValue contactInfoValue() {
        if (contactInfoValue == null) {
            contactInfoValue = new QContactInfoFieldValue(forProperty("contactInfoValue"));
        }
        return contactInfoValue;
    }

    public QContactCustomFieldValue contactValue() {
        if (contactValue == null) {
            contactValue = new QContactCustomFieldValue(forProperty("contactValue"));
        }
        return contactValue;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QRecordCustomFieldValue recordValue() {
        if (recordValue == null) {
            recordValue = new QRecordCustomFieldValue(forProperty("recordValue"));
        }
        return recordValue;
    }

    public QTransactionCustomFieldValue transactionValue() {
        if (transactionValue == null) {
            transactionValue = new QTransactionCustomFieldValue(
                    forProperty("transactionValue"));
        }
        return transactionValue;
    }

    public QUserCustomFieldValue userValue() {
        if (userValue == null) {
            userValue = new QUserCustomFieldValue(forProperty("userValue"));
        }
        return userValue;
    }
}
