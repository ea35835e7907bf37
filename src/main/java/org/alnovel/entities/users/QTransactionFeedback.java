/*
 * Exposes the queryable properties of a TransactionFeedback entity as typed Querydsl paths, so
 * queries can filter, sort and join on them. Every constructor ends in the three-argument one.
 * That constructor builds a QReference over the same type, metadata and inits and reuses its paths
 * for the shared properties, while the feedback-only dates and reply text get paths of their own.
 * The from, to and transaction paths are created on demand by their accessors. The transaction
 * path is also built up front when the inits ask for it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QTransactionFeedback is a Querydsl query type for TransactionFeedback
 */
public class QTransactionFeedback extends EntityPathBase<TransactionFeedback> {

    private static final long serialVersionUID = -1169421999L;

    /**
     * Default initialization set used by the variable constructor. PathInits.getFor derives the
     * set for other metadata from it, and that set decides whether transaction is built in the
     * constructor.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path named transactionFeedback; a query that needs the entity twice, such as
     * a self-join, needs a second instance built with another variable name.
     */
    public static final QTransactionFeedback transactionFeedback = new QTransactionFeedback("transactionFeedback");

    /**
     * Holds the parent entity's paths; the constructor copies the shared ones from it so both
     * objects expose the same path instances.
     */
    public final QReference _super;

    public final StringPath adminComments = createString("adminComments");

    public final ext.java.util.QDate adminCommentsDate;

    // inherited
    public final StringPath comments;

    // inherited
    public final ext.java.util.QDate date;

    public final ext.java.util.QDate expirationDate;

    /**
     * Not final and never set by the constructor, so it stays null until from() fills it; read it
     * through from(), never directly.
     */
    protected org.alnovel.entities.users.QUser from;

    // inherited
    public final NumberPath<Long> id;

    public final ext.java.util.QDate initialDate;

    public final ext.java.util.QDate initialReplyDate;

    // inherited
    public final EnumPath<org.alnovel.model.users.references.ReferenceLevel> level;

    // inherited
    public final EnumPath<org.alnovel.model.users.references.ReferenceNature> nature;

    public final StringPath replyComments = createString("replyComments");

    public final ext.java.util.QDate replyCommentsDate;

    public final EnumPath<org.alnovel.model.users.references.TransactionFeedbackStatus> status = createEnum("status", org.alnovel.model.users.references.TransactionFeedbackStatus.class);

    protected org.alnovel.entities.users.QUser to;

    protected org.alnovel.entities.banking.QBasePayment transaction;

    // inherited
    public final ext.java.lang.QInteger version;

    /**
     * Creates the user path for the from property on the first call and returns that same instance
     * afterwards; the one-argument QUser constructor works out its own inits from the property
     * metadata.
     */
    public org.alnovel.entities.users.QUser from() {
        if(from == null) {
            from = new org.alnovel.entities.users.QUser(forProperty("from"));
        }
        return from;
    }

    public org.alnovel.entities.users.QUser to() {
        if(to == null) {
            to = new org.alnovel.entities.users.QUser(forProperty("to"));
        }
        return to;
    }

    public org.alnovel.entities.banking.QBasePayment transaction() {
        if(transaction == null) {
            transaction = new org.alnovel.entities.banking.QBasePayment(forProperty("transaction"));
        }
        return transaction;
    }

    public QTransactionFeedback(String variable) {
        this(TransactionFeedback.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Wraps an existing path, keeping its concrete type and metadata and deriving inits from that
     * metadata.
     */
    public QTransactionFeedback(Path<? extends TransactionFeedback> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransactionFeedback(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransactionFeedback(PathMetadata metadata, PathInits inits) {
        this(TransactionFeedback.class, metadata, inits);
    }

    public QTransactionFeedback(Class<? extends TransactionFeedback> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QReference(type, metadata, inits);
        this.adminCommentsDate = new ext.java.util.QDate(forProperty("adminCommentsDate"));
        // Taken from _super instead of being created again, so comments, date, id, level, nature
        // and version resolve to identical path objects on both.
        this.comments = this._super.comments;
        this.date = this._super.date;
        this.expirationDate = new ext.java.util.QDate(forProperty("expirationDate"));
        this.id = this._super.id;
        this.initialDate = new ext.java.util.QDate(forProperty("initialDate"));
        this.initialReplyDate = new ext.java.util.QDate(forProperty("initialReplyDate"));
        this.level = this._super.level;
        this.nature = this._super.nature;
        this.replyCommentsDate = new ext.java.util.QDate(forProperty("replyCommentsDate"));
        // Built eagerly only when the inits mark transaction as initialized, with inits.get
        // supplying the nested set for QBasePayment; otherwise it is null until transaction()
        // creates it.
        this.transaction = inits.isInitialized("transaction") ? new org.alnovel.entities.banking.QBasePayment(forProperty("transaction"), inits.get("transaction")) : null;
        this.version = this._super.version;
    }

}
