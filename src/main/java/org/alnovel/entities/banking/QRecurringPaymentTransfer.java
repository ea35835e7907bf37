/*
 * Builds typed Querydsl paths for recurring payment transfers: the failed occurrences set and the
 * number declared here, plus the transfer paths inherited from a QTransfer built over the same
 * metadata. The five-argument constructor, reached from every other constructor, copies the
 * QTransfer's plain paths and collections into final fields. It builds processedBy only when the
 * inits ask for it. All other association fields start null and are created and cached by their
 * accessor methods on first call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.model.banking.transfers.TransferNature;

/**
 * QRecurringPaymentTransfer is a Querydsl query type for RecurringPaymentTransfer
 */
public class QRecurringPaymentTransfer extends EntityPathBase<RecurringPaymentTransfer> {

    private static final long serialVersionUID = -633397240L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecurringPaymentTransfer recurringPaymentTransfer = new QRecurringPaymentTransfer("recurringPaymentTransfer");

    /**
     * The same path seen as a transfer; its fields are the source of every inherited final path
     * below.
     */
    public final QTransfer _super;

    // inherited
    public final QBigDecimal amount;

    // inherited
    protected QBasicUser by;

    // inherited
    protected QChargebackTransfer chargedBackBy;

    // inherited
    public final ListPath<Transfer, QTransfer> children;

    //inherited
    public final QDate date;

    //inherited
    public final QDate emissionDate;

    //inherited
    public final QDate expirationDate;

    /**
     * Elements of the set are typed as QFailedPaymentOccurrence and always get DIRECT2 inits of
     * their own, whatever inits this object was built with.
     */
    public final SetPath<FailedPaymentOccurrence, QFailedPaymentOccurrence> failedOccurrences = this.<FailedPaymentOccurrence, QFailedPaymentOccurrence>createSet("failedOccurrences", FailedPaymentOccurrence.class, QFailedPaymentOccurrence.class, PathInits.DIRECT2);

    // inherited
    protected QAccount from;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final EnumPath<TransferNature> nature;

    public final ext.java.lang.QInteger number = new ext.java.lang.QInteger(forProperty("number"));

    // inherited
    protected QTransfer parent;

    /**
     * Declared here rather than inherited, and it is the only association the constructor may
     * build eagerly.
     */
    protected QBasicUser processedBy;

    // inherited
    protected QOperator receivedBy;

    //inherited
    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    // inherited
    protected QAccount to;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    // inherited
    protected QTransferType type;

    public QRecurringPaymentTransfer(String variable) {
        this(RecurringPaymentTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecurringPaymentTransfer(Path<? extends RecurringPaymentTransfer> path) {
        // Inits come from PathInits.getFor on the given path's metadata, so the same entity
        // reached as a nested path may get shallower eager initialization.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecurringPaymentTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecurringPaymentTransfer(PathMetadata metadata, PathInits inits) {
        this(RecurringPaymentTransfer.class, metadata, inits);
    }

    public QRecurringPaymentTransfer(Class<? extends RecurringPaymentTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        this.nature = _super.nature;
        // With the default DIRECT2 inits on a root variable, processedBy is built here with its
        // sub-inits; with inits that omit it, the field stays null until processedBy() is called.
        this.processedBy = inits.isInitialized("processedBy") ? new QBasicUser(forProperty("processedBy"), inits.get("processedBy")) : null;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
    }

    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QChargebackTransfer chargedBackBy() {
        if (chargedBackBy == null) {
            chargedBackBy = new QChargebackTransfer(forProperty("chargedBackBy"));
        }
        return chargedBackBy;
    }

    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns a QTransfer rooted at this path's parent property; ancestors further up are reached
     * through that object's own accessors.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    /**
     * Returns the constructor-built processedBy if the inits created one, with its sub-inits;
     * otherwise builds it here without them.
     */
    public QBasicUser processedBy() {
        if (processedBy == null) {
            processedBy = new QBasicUser(forProperty("processedBy"));
        }
        return processedBy;
    }

    public QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

    /**
     * from() and to() both return QAccount but on different properties, so their cached paths
     * never share state.
     */
    public QAccount to() {
        if (to == null) {
            to = new QAccount(forProperty("to"));
        }
        return to;
    }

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
