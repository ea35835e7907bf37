/*
 * Describes the TransactionAuthorization entity as typed Querydsl paths, so queries can filter and
 * join on its action, comments, date and id, and on its by, level and transaction associations.
 * The static transactionAuthorization instance is the usual root. Every constructor ends in the
 * three-argument one, which builds the association paths that its PathInits allow and leaves the
 * rest null. The by(), level() and transaction() accessors fill a null field on first call, so
 * callers should use them rather than the protected fields.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTransactionAuthorization is a Querydsl query type for TransactionAuthorization
 */
@SuppressWarnings("serial")
public class QTransactionAuthorization extends EntityPathBase<TransactionAuthorization> {

    private static final long serialVersionUID = 2078276303L;

    /**
     * DIRECT2 lets a root built from a variable name create its associations eagerly, together
     * with their own direct associations, two levels deep; deeper hops are built on demand by the
     * accessors.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root with the variable name transactionAuthorization; a query that needs two aliases
     * of this entity, such as a self-join, builds a second one through the String constructor.
     */
    public static final QTransactionAuthorization transactionAuthorization = new QTransactionAuthorization("transactionAuthorization");

    /**
     * Declared before id because field initializers run in textual order after super(...), and id
     * reads _super.id. Built from this, it shares this path's metadata, so inherited properties
     * resolve against the same alias.
     */
    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    public final EnumPath<org.alnovel.model.banking.authorizations.AuthorizationAction> action = createEnum("action", org.alnovel.model.banking.authorizations.AuthorizationAction.class);

    protected org.alnovel.entities.users.QBasicUser by;

    public final StringPath comments = createString("comments");

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    // inherited
    public final NumberPath<Long> id = _super.id;

    protected QAuthorizationLevel level;

    protected QBasePayment transaction;

    @SuppressWarnings("all")
    public QTransactionAuthorization(String variable) {
        this((Class) TransactionAuthorization.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTransactionAuthorization(Path<? extends TransactionAuthorization> path) {
        // PathInits.getFor returns the full INITS only for a root path; for a path nested under
        // another it narrows the depth, so fewer associations are built eagerly.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionAuthorization(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionAuthorization(PathMetadata metadata, PathInits inits) {
        this(TransactionAuthorization.class, metadata, inits);
    }

    public QTransactionAuthorization(Class<? extends TransactionAuthorization> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing inits.get("by") hands the child the depth that remains. With DIRECT2 the user
        // path also builds its own direct associations and stops there.
        this.by = inits.isInitialized("by") ? new org.alnovel.entities.users.QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.level = inits.isInitialized("level") ? new QAuthorizationLevel(forProperty("level"), inits.get("level")) : null;
        this.transaction = inits.isInitialized("transaction") ? new QBasePayment(forProperty("transaction"), inits.get("transaction")) : null;
    }

    /**
     * Returns the instance the constructor built when there is one; otherwise it creates a path
     * with default inits once and keeps it in the field for later calls.
     */
    public org.alnovel.entities.users.QBasicUser by() {
        if (by == null) {
            by = new org.alnovel.entities.users.QBasicUser(forProperty("by"));
        }
        return by;
    }

    public QAuthorizationLevel level() {
        if (level == null) {
            level = new QAuthorizationLevel(forProperty("level"));
        }
        return level;
    }

    public QBasePayment transaction() {
        if (transaction == null) {
            transaction = new QBasePayment(forProperty("transaction"));
        }
        return transaction;
    }

}
