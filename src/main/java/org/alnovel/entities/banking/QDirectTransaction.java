/*
 * Query type for direct transactions. Most of its paths come from a QInternalTransaction built
 * over the same metadata, covering amount, status, date, names, flags and custom values. The two
 * account locator paths are created on this type itself. Its eight associations, covering access
 * client, channel, users, principal type, transaction and transfer type, are never built by the
 * constructor. Each is created by its own accessor on the first call and cached in its field.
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

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QDirectTransaction is a Querydsl query type for DirectTransaction
 */
public class QDirectTransaction extends EntityPathBase<DirectTransaction> {

    private static final long serialVersionUID = 1914903841L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDirectTransaction directTransaction = new QDirectTransaction("directTransaction");

    /**
     * Built in the constructor over this path's metadata, so the copied fields are the very path
     * objects the parent type holds.
     */
    public final QInternalTransaction _super;

    /**
     * Every association field starts null, whatever the inits contain, because the constructor
     * assigns none of them.
     */
    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    protected QBasicUser by;

    public final BooleanPath bySelf;

    protected QChannel channel;

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    /**
     * Typed as a simple path, so it supports only whole-value comparisons such as equality,
     * membership and null checks, not property navigation.
     */
    public final SimplePath<AccountLocator> destinationAccountLocator;

    public final StringPath fromName;

    public final BooleanPath fromSystem;

    protected QUser fromUser;

    public final NumberPath<Long> id;

    public final EnumPath<TransactionNature> nature;

    protected QPrincipalType principalType;

    public final BooleanPath showToReceiver;

    public final SimplePath<AccountLocator> sourceAccountLocator;

    public final StringPath status;

    public final StringPath toName;

    public final SimplePath<InternalAccountOwner> toOwner;

    public final BooleanPath toSystem;

    protected QUser toUser;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QDirectTransaction(String variable) {
        this(DirectTransaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDirectTransaction(Path<? extends DirectTransaction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDirectTransaction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDirectTransaction(PathMetadata metadata, PathInits inits) {
        this(DirectTransaction.class, metadata, inits);
    }

    public QDirectTransaction(Class<? extends DirectTransaction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be assigned first, because all the following assignments except the two locators
        // read from it.
        this._super = new QInternalTransaction(type, metadata, inits);
        this.amount = _super.amount;
        this.authorizationStatus = _super.authorizationStatus;
        this.bySelf = _super.bySelf;
        this.customValues = _super.customValues;
        this.date = _super.date;
        this.description = _super.description;
        // Created on this type's own metadata instead of being taken from _super, as is
        // sourceAccountLocator below.
        this.destinationAccountLocator = createSimple("destinationAccountLocator", AccountLocator.class);
        this.fromName = _super.fromName;
        this.fromSystem = _super.fromSystem;
        this.id = _super.id;
        this.nature = _super.nature;
        this.showToReceiver = _super.showToReceiver;
        this.sourceAccountLocator = createSimple("sourceAccountLocator", AccountLocator.class);
        this.status = _super.status;
        this.toName = _super.toName;
        this.toOwner = _super.toOwner;
        this.toSystem = _super.toSystem;
        this.transactionNumber = _super.transactionNumber;
    }

    /**
     * Builds the path with default inits derived from its metadata on the first call; later calls
     * return the cached instance.
     */
    public QAccessClient accessClient() {
        if (accessClient == null) {
            accessClient = new QAccessClient(forProperty("accessClient"));
        }
        return accessClient;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QUser fromUser() {
        if (fromUser == null) {
            fromUser = new QUser(forProperty("fromUser"));
        }
        return fromUser;
    }

    public QPrincipalType principalType() {
        if (principalType == null) {
            principalType = new QPrincipalType(forProperty("principalType"));
        }
        return principalType;
    }

    public QUser toUser() {
        if (toUser == null) {
            toUser = new QUser(forProperty("toUser"));
        }
        return toUser;
    }

    /**
     * Same lazy pattern: the nested QTransaction is only constructed when a query actually
     * navigates this association.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
