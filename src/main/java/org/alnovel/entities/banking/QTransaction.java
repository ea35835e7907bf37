/*
 * Describes the Transaction entity as typed Querydsl paths. Unlike the query types beside it, it
 * declares most scalar paths itself and takes only id from an inner QNetworkedEntity. Each
 * association path is built in the constructor when the init spec lists it, or otherwise on the
 * first call of its accessor; either way the accessor then returns the stored object. The
 * transaction association points back to this same class, so a query can follow one transaction to
 * another.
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
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;
import org.alnovel.entities.access.QAccessClient;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * QTransaction is a Querydsl query type for Transaction
 */
@SuppressWarnings("all")
public class QTransaction extends EntityPathBase<Transaction> {

    private static final long serialVersionUID = -735097398;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance using the variable name "transaction1"; queries built from it alias the
     * entity under that name.
     */
    public static final QTransaction transaction1 = new QTransaction("transaction1");

    /**
     * As a field initializer this runs after super() and before the constructor body, so _super
     * already exists when the body copies id from it.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    //inherited
    protected QAccessClient accessClient;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final EnumPath<TransactionAuthorizationStatus> authorizationStatus = createEnum("authorizationStatus", TransactionAuthorizationStatus.class);

    //inherited
    protected QBasicUser by;

    public final BooleanPath bySelf = createBoolean("bySelf");

    //inherited
    protected QChannel channel;

    /**
     * Element paths of this collection are QTransactionCustomFieldValue objects initialized with
     * DIRECT2.
     */
    public final SetPath<TransactionCustomFieldValue, QTransactionCustomFieldValue> customValues = this.<TransactionCustomFieldValue, QTransactionCustomFieldValue>createSet("customValues", TransactionCustomFieldValue.class, QTransactionCustomFieldValue.class, PathInits.DIRECT2);

    public final QDate date = new QDate(forProperty("date"));

    public final StringPath description = createString("description");

    public final StringPath fromName = createString("fromName");

    public final BooleanPath fromSystem = createBoolean("fromSystem");

    //inherited
    protected QUser fromUser;

    /**
     * The only path taken from the base entity path; it is assigned from _super in the constructor
     * body.
     */
    public final NumberPath<Long> id;

    public final EnumPath<TransactionNature> nature = createEnum("nature", TransactionNature.class);

    //inherited
    protected QPrincipalType principalType;

    public final BooleanPath showToReceiver = createBoolean("showToReceiver");

    public final StringPath status = createString("status");

    public final StringPath toName = createString("toName");

    public final BooleanPath toSystem = createBoolean("toSystem");

    //inherited
    protected QUser toUser;

    //inherited
    protected QTransaction transaction;

    public final StringPath transactionNumber = createString("transactionNumber");

    //inherited
    protected QTransferType type;

    public QTransaction(String variable) {
        this(Transaction.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTransaction(Path<? extends Transaction> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTransaction(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTransaction(PathMetadata metadata, PathInits inits) {
        this(Transaction.class, metadata, inits);
    }

    /**
     * For each association, inits.isInitialized decides. If the property is listed, the path is
     * built now with the nested spec from inits.get. If not, the field stays null and its accessor
     * builds it later.
     */
    public QTransaction(Class<? extends Transaction> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.id = _super.id;
        this.accessClient = inits.isInitialized("accessClient") ? new QAccessClient(forProperty("accessClient"), inits.get("accessClient")) : null;
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.fromUser = inits.isInitialized("fromUser") ? new QUser(forProperty("fromUser"), inits.get("fromUser")) : null;
        this.principalType = inits.isInitialized("principalType") ? new QPrincipalType(forProperty("principalType"), inits.get("principalType")) : null;
        this.toUser = inits.isInitialized("toUser") ? new QUser(forProperty("toUser"), inits.get("toUser")) : null;
        // The nested QTransaction receives inits.get("transaction") and repeats this check, so the
        // chain of self-references goes only as deep as the spec keeps listing transaction.
        this.transaction = inits.isInitialized("transaction") ? new QTransaction(forProperty("transaction"), inits.get("transaction")) : null;
        this.type = inits.isInitialized("type") ? new QTransferType(forProperty("type"), inits.get("type")) : null;
    }

    /**
     * Reaches the null branch only when the constructor skipped this property; otherwise it
     * returns the path built there with the nested spec.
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
     * On demand it creates one more level through the one-argument constructor. Whether that
     * object builds its own transaction path then depends on the spec PathInits.getFor derives
     * from its metadata.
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
