/*
 * Exposes ImportTransaction entities as Querydsl paths, so queries can filter and join on their
 * attributes and relations with compile-time types. Every constructor ends in the three-argument
 * one. That constructor builds a QDirectTransaction over the same type, metadata and inits, and
 * takes the attribute fields from it, so `amount` here and `_super.amount` are one path object.
 * Relation paths such as accessClient, by or type are not built there. Each accessor builds its
 * path from forProperty on its first call and caches it in the matching protected field. The
 * static importTransaction instance is a ready-made root alias.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QImportTransaction is a Querydsl query type for ImportTransaction
 */
@SuppressWarnings("all")
public class QImportTransaction extends EntityPathBase<ImportTransaction> {

    private static final long serialVersionUID = -1537452059L;

    /**
     * Default inits for the String constructor. The Path and PathMetadata constructors pass it to
     * PathInits.getFor, which returns it only when the metadata is a root variable.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path whose query variable is importTransaction. A query that needs this entity
     * twice, such as a self-join, must build a second instance with another variable name, or both
     * sides render as the same alias.
     */
    public static final QImportTransaction importTransaction = new QImportTransaction("importTransaction");

    /**
     * Parent-type view of this same path node, not a nested property. The inherited attribute
     * fields are copied from it rather than created again, so a filter built through either object
     * names the same property.
     */
    public final org.alnovel.entities.banking.QDirectTransaction _super;

    //inherited
    protected org.alnovel.entities.access.QAccessClient accessClient;

    // inherited
    public final ext.java.math.QBigDecimal amount;

    //inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionAuthorizationStatus> authorizationStatus;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    //inherited
    public final BooleanPath bySelf;

    // inherited
    protected org.alnovel.entities.access.QChannel channel;

    //inherited
    public final SetPath<org.alnovel.entities.banking.TransactionCustomFieldValue, org.alnovel.entities.banking.QTransactionCustomFieldValue> customValues;

    //inherited
    public final ext.java.util.QDate date;

    //inherited
    public final StringPath description;

    //inherited
    public final SimplePath<AccountLocator> destinationAccountLocator;

    //inherited
    public final StringPath fromName;

    //inherited
    public final BooleanPath fromSystem;

    //inherited
    protected org.alnovel.entities.users.QUser fromUser;

    // inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<org.alnovel.model.banking.transactions.TransactionNature> nature;

    //inherited
    protected org.alnovel.entities.access.QPrincipalType principalType;

    // inherited
    public final BooleanPath showToReceiver;

    //inherited
    public final SimplePath<AccountLocator> sourceAccountLocator;

    //inherited
    public final StringPath status;

    //inherited
    public final StringPath toName;

    // inherited
    public final SimplePath<org.alnovel.model.banking.accounts.InternalAccountOwner> toOwner;

    //inherited
    public final BooleanPath toSystem;

    //inherited
    protected org.alnovel.entities.users.QUser toUser;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    /**
     * Declared on this type itself and not copied from _super. Each element of the set is
     * addressed through a QImportTransfer path built with DIRECT2 inits.
     */
    public final SetPath<ImportTransfer, QImportTransfer> transfers = this.<ImportTransfer, QImportTransfer> createSet("transfers", ImportTransfer.class, QImportTransfer.class, PathInits.DIRECT2);

    //inherited
    protected QTransferType type;

    public QImportTransaction(String variable) {
        // A bare variable name becomes root metadata, so the class default INITS applies.
        this(ImportTransaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportTransaction(Path<? extends ImportTransaction> path) {
        // Keeps the given path's runtime type and metadata, so the new object addresses the same
        // expression, now typed as this query class.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportTransaction(PathMetadata metadata) {
        // Fixes the entity class to ImportTransaction and lets PathInits.getFor choose inits from
        // the metadata's position.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportTransaction(PathMetadata metadata, PathInits inits) {
        this(ImportTransaction.class, metadata, inits);
    }

    public QImportTransaction(Class<? extends ImportTransaction> type, PathMetadata metadata, PathInits inits) {
        // The base class registers type and metadata first, then _super is built on identical
        // arguments so both describe one node.
        super(type, metadata, inits);
        this._super = new org.alnovel.entities.banking.QDirectTransaction(type, metadata, inits);
        // Copying from _super instead of calling create methods again keeps one shared path object
        // per inherited property. The inits argument reaches only the two constructors above; no
        // relation is built eagerly here.
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.bySelf = _super.bySelf;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        this.destinationAccountLocator = _super.destinationAccountLocator;
        this.fromName = _super.fromName;
        this.fromSystem = _super.fromSystem;
        this.id = _super.id;
        this.nature = _super.nature;
        this.showToReceiver = _super.showToReceiver;
        this.sourceAccountLocator = _super.sourceAccountLocator;
        this.status = _super.status;
        this.toName = _super.toName;
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
    }

    public org.alnovel.entities.access.QAccessClient accessClient() {
        // The null check makes this lazy: the first call builds a path for the accessClient
        // property under this path, and later calls return that cached instance.
        if (accessClient == null) {
            accessClient = new org.alnovel.entities.access.QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    /**
     * Typed as QBasicUser, whereas fromUser and toUser use QUser, so the nested properties
     * reachable differ between them.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public org.alnovel.entities.access.QChannel channel() {
        if (channel == null) {
            channel = new org.alnovel.entities.access.QChannel(forProperty("channel"));
        }
        return channel;
    }

    public org.alnovel.entities.users.QUser fromUser() {
        if (fromUser == null) {
            fromUser = new org.alnovel.entities.users.QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public org.alnovel.entities.access.QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new org.alnovel.entities.access.QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public org.alnovel.entities.users.QUser toUser() {
        if (toUser == null) {
            toUser = new org.alnovel.entities.users.QUser(forProperty("toUser"));
        }
        return toUser;
    }

    /**
     * A nested path for the transaction property under this path. It is distinct from _super,
     * which views this same node as its parent type.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * The type relation is reachable only through this accessor, as a QTransferType path cached on
     * first use.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
