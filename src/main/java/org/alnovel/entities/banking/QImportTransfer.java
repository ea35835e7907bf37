/*
 * Exposes ImportTransfer entities as Querydsl paths, layered over QTransfer. The main constructor
 * builds a QTransfer on the same metadata and reuses its attribute paths. The constructor may
 * build the importTransaction relation eagerly, and does so only when the supplied inits mark it.
 * Every other relation, and importTransaction when not marked, is created lazily by its accessor
 * and cached in a protected field. transferNature is this type's own enum property, separate from
 * the copied nature path, although both hold TransferNature values.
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

/**
 * QImportTransfer is a Querydsl query type for ImportTransfer
 */
@SuppressWarnings("all")
public class QImportTransfer extends EntityPathBase<ImportTransfer> {

    private static final long serialVersionUID = 1461692484L;

    /**
     * Default inits for the String constructor; other constructors reach it only through
     * PathInits.getFor on root metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias named importTransfer; a query that uses the entity twice needs a second
     * instance with a different variable.
     */
    public static final QImportTransfer importTransfer = new QImportTransfer("importTransfer");

    /**
     * Parent-type view of the same node, source of the copied attribute paths.
     */
    public final QTransfer _super;

    // inherited
    public final ext.java.math.QBigDecimal amount;

    // inherited
    protected org.alnovel.entities.users.QBasicUser by;

    // inherited
    protected QChargebackTransfer chargedBackBy;

    //inherited
    public final ListPath<Transfer, QTransfer> children;

    // inherited
    public final ext.java.util.QDate date;

    // inherited
    public final ext.java.util.QDate emissionDate;

    // inherited
    public final ext.java.util.QDate expirationDate;

    // inherited
    protected QAccount from;

    // inherited
    public final NumberPath<Long> id;

    /**
     * Either filled by the constructor when inits request it, or null until importTransaction()
     * builds it.
     */
    protected QImportTransaction importTransaction;

    // inherited
    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> nature;

    // inherited
    protected QTransfer parent;

    // inherited
    protected org.alnovel.entities.users.QOperator receivedBy;

    // inherited
    public final MapPath<TransferStatusFlow, org.alnovel.entities.banking.TransferTransferStatusFlow, org.alnovel.entities.banking.QTransferTransferStatusFlow> statusByFlow;

    // inherited
    protected QAccount to;

    // inherited
    protected QTransaction transaction;

    //inherited
    public final StringPath transactionNumber;

    /**
     * Addresses the transferNature property, not nature. A condition on one of these two paths
     * leaves the other unconstrained.
     */
    public final EnumPath<org.alnovel.model.banking.transfers.TransferNature> transferNature = createEnum("transferNature", org.alnovel.model.banking.transfers.TransferNature.class);

    // inherited
    protected QTransferType type;

    public QImportTransfer(String variable) {
        this(ImportTransfer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImportTransfer(Path<? extends ImportTransfer> path) {
        // Reuses the given path's type and metadata and derives inits from the metadata's
        // position.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImportTransfer(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImportTransfer(PathMetadata metadata, PathInits inits) {
        this(ImportTransfer.class, metadata, inits);
    }

    public QImportTransfer(Class<? extends ImportTransfer> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built on the same arguments as super, so attribute paths taken from it describe this
        // node.
        this._super = new QTransfer(type, metadata, inits);
        this.amount = _super.amount;
        this.children = _super.children;
        this.date = _super.date;
        this.emissionDate = _super.emissionDate;
        this.expirationDate = _super.expirationDate;
        this.id = _super.id;
        // When inits mark importTransaction, the nested path is built now and receives
        // inits.get("importTransaction"), so deeper levels the caller asked for are prepared too.
        // Otherwise the field stays null for the accessor to fill.
        this.importTransaction = inits.isInitialized("importTransaction") ? new QImportTransaction(forProperty("importTransaction"), inits.get("importTransaction")) : null;
        this.nature = _super.nature;
        this.statusByFlow = _super.statusByFlow;
        this.transactionNumber = _super.transactionNumber;
    }

    public org.alnovel.entities.users.QBasicUser by() {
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

    public QImportTransaction importTransaction() {
        // Runs its branch only when the constructor left the field null. The path built here uses
        // PathInits.getFor's choice, not the caller's nested inits.
        if (importTransaction == null) {
            importTransaction = new QImportTransaction(forProperty("importTransaction"));
        }
        return importTransaction;
    }

    public QTransfer parent() {
        // parent is typed as the general QTransfer, not QImportTransfer, so only QTransfer's own
        // members are available on it.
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
        // from() and to() both yield QAccount paths but on different properties, so joining both
        // needs two separate join aliases.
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
        // Cached after its first call, like every accessor here; the same QTransferType object
        // comes back each time.
        if (type == null) {
            type = new QTransferType(forProperty("type"));
        }
        return type;
    }

}
