/*
 * Query type for closed account balances, exposing the balance, reserved amount and date paths
 * plus an account association. The id path comes from a QNetworkedEntity built over this same
 * path. The account path is either built by the constructor when the inits request it or created
 * lazily by account().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QNetworkedEntity;

/**
 * QClosedAccountBalance is a Querydsl query type for ClosedAccountBalance
 */
public class QClosedAccountBalance extends EntityPathBase<ClosedAccountBalance> {

    private static final long serialVersionUID = -521015537L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QClosedAccountBalance closedAccountBalance = new QClosedAccountBalance("closedAccountBalance");

    /**
     * Built from this path, so the base paths share its metadata; it must be declared before id,
     * because field initializers run in order right after the super call and id reads _super.id.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccount account;

    public final QBigDecimal balance = new QBigDecimal(forProperty("balance"));

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal reserved = new QBigDecimal(forProperty("reserved"));

    public QClosedAccountBalance(String variable) {
        this(ClosedAccountBalance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QClosedAccountBalance(Path<? extends ClosedAccountBalance> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QClosedAccountBalance(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QClosedAccountBalance(PathMetadata metadata, PathInits inits) {
        this(ClosedAccountBalance.class, metadata, inits);
    }

    public QClosedAccountBalance(Class<? extends ClosedAccountBalance> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The field initializers have already run by this point; account is built eagerly only
        // when the inits mark it, otherwise account() creates it on first call.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
    }

    /**
     * Reuses an eager path if one exists, else builds one and caches it in the field.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

}
