/*
 * Exposes PaymentTransfer fields as typed Querydsl paths for building queries. The main
 * constructor creates a QTransfer view on the same metadata and copies its inherited paths, so
 * both share instances, and it adds transferNature as a path of its own. The payment association
 * is built during construction only when the init spec names it. That association and the others
 * are otherwise created on the first call to their accessor and then cached.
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
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QOperator;
import org.alnovel.model.banking.transfers.TransferNature;

/**
 * QPaymentTransfer is a Querydsl query type for PaymentTransfer
 */
public class QPaymentTransfer extends EntityPathBase<PaymentTransfer> {

    private static final long serialVersionUID = 1045892349L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPaymentTransfer paymentTransfer = new QPaymentTransfer("paymentTransfer");

    /**
     * Inherited Transfer properties on the same metadata; amount, children and the other copied
     * fields are these very instances.
     */
    public final QTransfer _super;

    public final QBigDecimal amount;

    protected QBasicUser by;

    protected QChargebackTransfer chargedBackBy;

    public final ListPath<Transfer, QTransfer> children;

    public final QDate date;

    public final QDate emissionDate;

    public final QDate expirationDate;

    protected QAccount from;

    public final NumberPath<Long> id;

    public final EnumPath<TransferNature> nature;

    protected QTransfer parent;

    protected QPayment payment;

    protected QOperator receivedBy;

    /**
     * A property separate from the copied nature path even though both carry TransferNature; from
     * the static root it renders as paymentTransfer.transferNature.
     */
    public final EnumPath<TransferNature> transferNature = createEnum("transferNature", TransferNature.class);

    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow;

    protected QAccount to;

    protected QTransaction transaction;

    public final StringPath transactionNumber;

    protected QTransferType type;

    public QPaymentTransfer(String variable) {
        this(PaymentTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPaymentTransfer(Path<? extends PaymentTransfer> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPaymentTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPaymentTransfer(PathMetadata metadata, PathInits inits) {
        this(PaymentTransfer.class, metadata, inits);
    }

    public QPaymentTransfer(Class<? extends PaymentTransfer> type, PathMetadata metadata, PathInits inits) {
        // The _super view must exist before its fields are copied, and the payment check reads
        // inits, so these steps keep this order.
        super(type, metadata, inits);
        this._super = new QTransfer(type, metadata, inits);
        this.amount = this._super.amount;
        this.children = this._super.children;
        this.date = this._super.date;
        this.emissionDate = this._super.emissionDate;
        this.expirationDate = this._super.expirationDate;
        this.id = this._super.id;
        this.nature = this._super.nature;
        // If the init spec names payment, the path is built now with the nested spec from
        // inits.get, so its own associations can be set up as well; otherwise it stays null until
        // payment() is called.
        this.payment = inits.isInitialized("payment") ? new QPayment(forProperty("payment"), inits.get("payment")) : null;
        this.statusByFlow = this._super.statusByFlow;
        this.transactionNumber = this._super.transactionNumber;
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

    /**
     * from() and to() give separate QAccount paths on the from and to properties, so the two
     * accounts can be filtered independently.
     */
    public QAccount from() {
        if (from == null) {
            from = new QAccount(forProperty("from"));
        }
        return from;
    }

    /**
     * Returns a QTransfer on the parent property, which nests a whole transfer path one level
     * below this one.
     */
    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    /**
     * Fills in payment only when the constructor left it null; a path built during construction is
     * returned as is, keeping the nested spec chosen then.
     */
    public QPayment payment() {
        if (payment == null) {
            payment = new QPayment(forProperty("payment"));
        }
        return payment;
    }

    public QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new QOperator(forProperty("receivedBy"));
        }
        return receivedBy;
    }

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
