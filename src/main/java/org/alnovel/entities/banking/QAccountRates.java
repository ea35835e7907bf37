/*
 * Describes AccountRates as Querydsl paths for a time, emission and expiration dates, a rate
 * balance correction and the owning account. The account reference is the only nested entity path.
 * The main constructor builds it when its inits cover it; otherwise account() builds it on the
 * first call.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

/**
 * QAccountRates is a Querydsl query type for AccountRates
 */
public class QAccountRates extends EntityPathBase<AccountRates> {

    private static final long serialVersionUID = 2106526714L;

    /**
     * Under DIRECT2, the static root builds the account path and hands it one-level inits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAccountRates accountRates = new QAccountRates("accountRates");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    protected QAccount account;

    public final ext.java.util.QDate emissionDate = new ext.java.util.QDate(forProperty("emissionDate"));

    public final ext.java.util.QDate expirationDate = new ext.java.util.QDate(forProperty("expirationDate"));

    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal rateBalanceCorrection = new QBigDecimal(forProperty("rateBalanceCorrection"));

    public final ext.java.util.QDate time = new ext.java.util.QDate(forProperty("time"));

    public QAccountRates(String variable) {
        this(AccountRates.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountRates(Path<? extends AccountRates> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountRates(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountRates(PathMetadata metadata, PathInits inits) {
        this(AccountRates.class, metadata, inits);
    }

    public QAccountRates(Class<? extends AccountRates> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Example: the static root passes DIRECT2, so isInitialized is true and QAccount receives
        // the nested inits. A QAccountRates made from a path two levels below a root gets empty
        // inits and leaves this null.
        this.account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
    }

    /**
     * Later calls return the same cached path object, so expressions built from separate calls
     * refer to one property.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

}
