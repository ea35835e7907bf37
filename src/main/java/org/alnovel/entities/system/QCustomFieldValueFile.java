/*
 * Exposes the persisted properties of CustomFieldValueFile as typed Querydsl paths, so queries can
 * filter, sort and join on them. Properties declared on the file superclass come from a QRawFile
 * view built on this same path and are republished here as fields, some wrapped in the project's
 * QInteger and QDate types. The seven associations sit in protected fields that the five-argument
 * constructor fills only when its PathInits cover them, and each matching accessor builds its path
 * on first call if the field is still null. Every public constructor funnels into that
 * five-argument constructor, differing only in the type, metadata and inits it passes.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import ext.java.util.QDate;

import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.marketplace.QAdCustomFieldValue;
import org.alnovel.entities.users.QContactCustomFieldValue;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.QRecordCustomFieldValue;
import org.alnovel.entities.users.QUserCustomFieldValue;

/**
 * QCustomFieldValueFile is a Querydsl query type for CustomFieldValueFile
 */
@SuppressWarnings("all")
public class QCustomFieldValueFile extends
        EntityPathBase<CustomFieldValueFile> {

    private static final long serialVersionUID = -419681321L;

    /**
     * DIRECT2 makes a root instance build its associations eagerly two levels deep; anything
     * deeper is left to the lazy accessors.
     */
    private static final com.querydsl.core.types.dsl.PathInits INITS = com.querydsl.core.types.dsl.PathInits.DIRECT2;

    /**
     * Shared root path with the variable name customFieldValueFile, for queries that need only one
     * alias of this entity.
     */
    public static final QCustomFieldValueFile customFieldValueFile = new QCustomFieldValueFile(
            "customFieldValueFile");

    /**
     * Field initializers run in declaration order, so this view must be created before the fields
     * that copy paths out of it, or they would read null.
     */
    public final org.alnovel.entities.utils.QRawFile _super = new org.alnovel.entities.utils.QRawFile(
            this);

    /**
     * Stays null unless the constructor's inits cover adValue; code should read it through
     * adValue(), which fills it on demand. The other protected association fields follow the same
     * rule.
     */
    protected QAdCustomFieldValue adValue;

    protected QContactInfoFieldValue contactInfoValue;

    protected QContactCustomFieldValue contactValue;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath contentType = _super.contentType;

    // inherited
    public final NumberPath<Long> id = _super.id;

    // custom
    public final QDate lastModified = new QDate(_super.lastModified);

    // custom
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(_super.length);

    // inherited
    public final com.querydsl.core.types.dsl.StringPath metadata = _super.metadata;

    // inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * Copied straight from _super, like the fields marked inherited.
     */
    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.utils.RawFileNature> nature = _super.nature;

    protected QNetwork network;

    protected QRecordCustomFieldValue recordValue;

    protected QTransactionCustomFieldValue transactionValue;

    protected QUserCustomFieldValue userValue;

    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Starts a new root alias; for example, new QCustomFieldValueFile("f") is referred to as f in
     * the built query.
     */
    public QCustomFieldValueFile(String variable) {
        this(CustomFieldValueFile.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomFieldValueFile(Path<? extends CustomFieldValueFile> path) {
        // Re-types an existing path, keeping its type and metadata, while PathInits.getFor chooses
        // inits from INITS according to where that metadata sits in the path tree.
        this(path.getType(), path.getMetadata(), com.querydsl.core.types.dsl.PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomFieldValueFile(PathMetadata metadata) {
        this(metadata, com.querydsl.core.types.dsl.PathInits.getFor(metadata, INITS));
    }

    public QCustomFieldValueFile(PathMetadata metadata, com.querydsl.core.types.dsl.PathInits inits) {
        this(CustomFieldValueFile.class, metadata, inits);
    }

    public QCustomFieldValueFile(
            Class<? extends CustomFieldValueFile> type,
            PathMetadata metadata, com.querydsl.core.types.dsl.PathInits inits) {
        // super records the type and metadata first, because forProperty below uses that metadata
        // to build child paths such as customFieldValueFile.adValue.
        super(type, metadata, inits);
        // Each association is built only when inits covers it, and it receives inits.get for that
        // property so the remaining depth shrinks per level; under DIRECT2, adValue is created
        // here and its own associations get one level less.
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
     * Returns the eagerly built path when there is one; otherwise it creates the path without
     * nested inits and stores it, so later calls return the same object.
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
