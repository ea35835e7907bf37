/*
 * Builds typed Querydsl paths for rate parameters: its date, decimal and boolean columns, a
 * currency association, and the id and version taken over from a QBaseEntity built on this same
 * path. Field initializers run in declaration order right after the superclass constructor. Then
 * the five-argument constructor decides whether currency is built up front, and currency() creates
 * and caches it otherwise.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;

/**
 * QRateParameters is a Querydsl query type for RateParameters
 */
public class QRateParameters extends EntityPathBase<RateParameters> {

    private static final long serialVersionUID = -1310793602L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRateParameters rateParameters = new QRateParameters("rateParameters");

    /**
     * Must stay declared above id and version, which read _super while they initialize; moved
     * below them, both would read a null _super and fail with a NullPointerException.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final QBigDecimal creationValue = new QBigDecimal(forProperty("creationValue"));

    protected QCurrency currency;

    public final QDate endDate = new QDate(forProperty("endDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final BooleanPath markedForResetting = createBoolean("markedForResetting");

    public final BooleanPath showToUser = createBoolean("showToUser");

    public final QDate startDate = new QDate(forProperty("startDate"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRateParameters(String variable) {
        this(RateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRateParameters(Path<? extends RateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRateParameters(PathMetadata metadata, PathInits inits) {
        this(RateParameters.class, metadata, inits);
    }

    public QRateParameters(Class<? extends RateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With the default DIRECT2 inits, a root variable such as new QRateParameters("r") builds
        // currency here and passes on the sub-inits for that property; with inits that leave it
        // out, currency stays null until currency() is called.
        this.currency = inits.isInitialized("currency") ? new QCurrency(forProperty("currency"), inits.get("currency")) : null;
    }

    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
