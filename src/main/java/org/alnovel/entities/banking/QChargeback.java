/*
 * Querydsl path model for Chargeback, built over a QInverseTransaction path kept in _super. Every
 * other constructor reaches the three-argument one, which creates _super from the same type,
 * metadata and inits and copies its value paths into this class's final fields. The only reference
 * that may be set up eagerly is original, a QTransfer path; the other references are created by
 * their accessors, and chargebackTransfers is a set path declared here.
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

public class QChargeback extends EntityPathBase<Chargeback> {

    private static final long serialVersionUID = 1879909679L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QChargeback chargeback = new QChargeback("chargeback");

    /**
     * Final and assigned only in the constructor, before any copied field reads it.
     */
    public final QInverseTransaction _super;

    protected QAccessClient accessClient;

    public final QBigDecimal amount;

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus;

    protected QBasicUser by;

    public final BooleanPath bySelf;

    protected QChannel channel;

    /**
     * Set path of QChargebackTransfer elements, created by this class rather than copied from
     * _super.
     */
    public final SetPath<ChargebackTransfer, QChargebackTransfer> chargebackTransfers = this.<ChargebackTransfer, QChargebackTransfer>createSet("chargebackTransfers", ChargebackTransfer.class, QChargebackTransfer.class, PathInits.DIRECT2);

    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues;

    public final QDate date;

    public final StringPath description;

    public final SimplePath<AccountLocator> destinationAccountLocator;

    public final StringPath fromName;

    public final BooleanPath fromSystem;

    protected QUser fromUser;

    public final NumberPath<Long> id;

    public final EnumPath<TransactionNature> nature;

    /**
     * Non-null after construction when the inits include original, as with the root chargeback
     * path; otherwise filled in by original().
     */
    protected QTransfer original;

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

    /**
     * Starts a root path for the given alias with INITS, so original is built immediately.
     */
    public QChargeback(String variable) {
        this(Chargeback.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Copies another path's type and metadata; PathInits.getFor picks the inits from that
     * metadata, which may leave original for original() to build.
     */
    public QChargeback(Path<? extends Chargeback> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QChargeback(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QChargeback(PathMetadata metadata, PathInits inits) {
        this(Chargeback.class, metadata, inits);
    }

    public QChargeback(Class<? extends Chargeback> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // Runs before the copies below, which all read _super; reading the final field earlier
        // would not compile.
        _super = new QInverseTransaction(type, metadata, inits);
        amount = _super.amount;
        authorizationStatus = _super.authorizationStatus;
        bySelf = _super.bySelf;
        customValues = _super.customValues;
        date = _super.date;
        description = _super.description;
        destinationAccountLocator = _super.destinationAccountLocator;
        fromName = _super.fromName;
        fromSystem = _super.fromSystem;
        id = _super.id;
        nature = _super.nature;
        // inits.get passes the nested level down so the QTransfer path can set up its own
        // references.
        original = inits.isInitialized("original") ? new QTransfer(forProperty("original"), inits.get("original")) : null;
        showToReceiver = _super.showToReceiver;
        sourceAccountLocator = _super.sourceAccountLocator;
        status = _super.status;
        toName = _super.toName;
        toOwner = _super.toOwner;
        toSystem = _super.toSystem;
        transactionNumber = _super.transactionNumber;
    }

    /**
     * The constructor never sets accessClient, so the first call builds it with default inits and
     * caches it.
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

    /**
     * Covers the case where the inits skipped original; the new path gets default inits.
     */
    public QTransfer original() {
        if (original == null) {
            original = new QTransfer(forProperty("original"));
        }
        return original;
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
     * Lazily creates the transaction reference path, since the constructor leaves this one null in
     * every case.
     */
    public QTransaction transaction() {
        if (transaction == null) {
            transaction = new QTransaction(forProperty("transaction"));
        }
        return transaction;
    }

    /**
     * Unlike the constructor's type parameter, this returns the path for the type property, a
     * QTransferType.
     */
    public QTransferType type() {
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
