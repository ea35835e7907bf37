/*
 * Describes a transfer as a QueryDSL query path, so queries can name its columns and follow its
 * links in a typed way. Plain attributes are final paths built from property metadata. The entity
 * links (users, accounts, parent, transaction, type and so on) sit in protected fields. The main
 * constructor fills those fields eagerly when the init settings ask for them, and otherwise the
 * matching accessors build them on first call. Every constructor ends in the three-argument one,
 * and id is shared with the networked-entity path in _super.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.MapPath;
import com.querydsl.core.types.dsl.PathInits;

public class QTransfer extends EntityPathBase<Transfer> {

    private static final long serialVersionUID = -1963326337;

    /**
     * Init settings for root paths; DIRECT2 asks for direct links and their own direct links to be
     * built eagerly. It is declared before the static instance below because static fields
     * initialise in textual order, so the constructor would otherwise read a null INITS.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default alias for queries; its variable name makes it a root path, so it takes INITS
     * unchanged.
     */
    public static final QTransfer transfer = new QTransfer("transfer");

    /**
     * Built on this path itself, so inherited properties resolve against the same metadata; it
     * must stay declared above id, which reads from it during field initialisation.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    public final ext.java.math.QBigDecimal amount = new ext.java.math.QBigDecimal(forProperty("amount"));

    protected org.alnovel.entities.users.QBasicUser by;

    protected QChargebackTransfer chargedBackBy;

    /**
     * Element paths taken from this list are QTransfer instances built with DIRECT2 inits, so a
     * transfer's children can be joined like the root.
     */
    public final ListPath<Transfer, QTransfer> children = this.<Transfer, QTransfer>createList("children", Transfer.class, QTransfer.class, PathInits.DIRECT2);

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    public final ext.java.util.QDate emissionDate = new ext.java.util.QDate(forProperty("emissionDate"));

    public final ext.java.util.QDate expirationDate = new ext.java.util.QDate(forProperty("expirationDate"));

    protected QAccount from;

    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final com.querydsl.core.types.dsl.EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature = createEnum("nature", org.alnovel.model.banking.transfers.TransferNature.class);

    /**
     * Self-referencing link: building it eagerly with no depth limit in the inits would recurse
     * without end, so it is not final and may stay null until parent() is called.
     */
    protected QTransfer parent;

    protected org.alnovel.entities.users.QOperator receivedBy;

    public final MapPath<TransferStatusFlow, TransferTransferStatusFlow, QTransferTransferStatusFlow> statusByFlow = this.<org.alnovel.entities.banking.TransferStatusFlow, org.alnovel.entities.banking.TransferTransferStatusFlow, QTransferTransferStatusFlow>createMap("statusByFlow", org.alnovel.entities.banking.TransferStatusFlow.class, org.alnovel.entities.banking.TransferTransferStatusFlow.class, QTransferTransferStatusFlow.class);

    protected QAccount to;

    protected QTransaction transaction;

    public final com.querydsl.core.types.dsl.StringPath transactionNumber = createString("transactionNumber");

    protected QTransferType type;

    public QTransfer(String variable) {
        this(Transfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransfer(Path<? extends Transfer> path) {
        // Reuses the alias and runtime type of an existing path; getFor picks the inits from where
        // that metadata sits in the path tree.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransfer(PathMetadata metadata, PathInits inits) {
        this(Transfer.class, metadata, inits);
    }

    public QTransfer(Class<? extends Transfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Each link is built only if the inits name it, and the nested inits are passed down so
        // the eager depth shrinks at each level; otherwise the field is left null for its
        // accessor.
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.chargedBackBy = inits.isInitialized("chargedBackBy") ? new QChargebackTransfer(forProperty("chargedBackBy"), inits.get("chargedBackBy")) : null;
        this.from = inits.isInitialized("from") ? new QAccount(forProperty("from"), inits.get("from")) : null;
        this.parent = inits.isInitialized("parent") ? new QTransfer(forProperty("parent"), inits.get("parent")) : null;
        this.receivedBy = inits.isInitialized("receivedBy") ? new org.alnovel.entities.users.QOperator(forProperty("receivedBy"), inits.get("receivedBy")) : null;
        this.to = inits.isInitialized("to") ? new QAccount(forProperty("to"), inits.get("to")) : null;
        this.transaction = inits.isInitialized("transaction") ? new QTransaction(forProperty("transaction"), inits.get("transaction")) : null;
        this.type = inits.isInitialized("type") ? new QTransferType(forProperty("type"), inits.get("type")) : null;
    }

    public org.alnovel.entities.users.QBasicUser by() {
        // Builds the path on first call, with inits that PathInits.getFor chooses from its
        // position, and caches it so later calls return the same object.
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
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

    public QTransfer parent() {
        if (parent == null) {
            parent = new QTransfer(forProperty("parent"));
        }
        return parent;
    }

    public org.alnovel.entities.users.QOperator receivedBy() {
        if (receivedBy == null) {
            receivedBy = new org.alnovel.entities.users.QOperator(forProperty("receivedBy"));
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
