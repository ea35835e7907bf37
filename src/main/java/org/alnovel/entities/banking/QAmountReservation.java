/*
 * Exposes AmountReservation properties as Querydsl paths: amount and date as typed value paths, id
 * taken from the networked-entity path in _super, and account as a nested QAccount path. The
 * account path is built in the constructor when the inits cover it, as they do for a root built
 * from INITS, and otherwise lazily by account().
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

public class QAmountReservation extends EntityPathBase<AmountReservation> {

    private static final long serialVersionUID = 2039287360L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAmountReservation amountReservation = new QAmountReservation("amountReservation");

    /**
     * Must stay above id, which reads _super.id while the fields are being initialized.
     */
    public final QNetworkedEntity _super = new QNetworkedEntity(this);

    protected QAccount account;

    public final QBigDecimal amount = new QBigDecimal(forProperty("amount"));

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public QAmountReservation(String variable) {
        this(AmountReservation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAmountReservation(Path<? extends AmountReservation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAmountReservation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAmountReservation(PathMetadata metadata, PathInits inits) {
        this(AmountReservation.class, metadata, inits);
    }

    public QAmountReservation(Class<? extends AmountReservation> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        account = inits.isInitialized("account") ? new QAccount(forProperty("account"), inits.get("account")) : null;
    }

    /**
     * On first call when the constructor skipped it, builds a QAccount with default inits; later
     * calls return that same instance.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

}
