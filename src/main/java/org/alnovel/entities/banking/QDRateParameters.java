/*
 * Query type for D rate parameters, extending the time-based rate parameter paths with an interest
 * rate and a currency association. A QTimeBasedRateParameters is built over the same metadata in
 * the constructor, and the inherited paths are copied from it. The currency path is never built by
 * the constructor, only lazily by currency().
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

/**
 * QDRateParameters is a Querydsl query type for DRateParameters
 */
public class QDRateParameters extends EntityPathBase<DRateParameters> {

    private static final long serialVersionUID = -1056455334L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDRateParameters dRateParameters = new QDRateParameters("dRateParameters");

    /**
     * Assigned in the constructor rather than by an initializer, so every path taken from it is a
     * blank final set there; interestRate is this type's own property and is built by its
     * initializer before the constructor body runs.
     */
    public final QTimeBasedRateParameters _super;

    public final QBigDecimal creationValue;

    protected QCurrency currency;

    public final QDate endDate;

    public final NumberPath<Long> id;

    public final QDate initValue;

    public final QBigDecimal interestRate = new QBigDecimal(forProperty("interestRate"));

    public final BooleanPath markedForResetting;

    public final BooleanPath showToUser;

    public final QDate startDate;

    public final ext.java.lang.QInteger version;

    public QDRateParameters(String variable) {
        this(DRateParameters.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDRateParameters(Path<? extends DRateParameters> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDRateParameters(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDRateParameters(PathMetadata metadata, PathInits inits) {
        this(DRateParameters.class, metadata, inits);
    }

    public QDRateParameters(Class<? extends DRateParameters> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be assigned before the copies below, which all read from it.
        this._super = new QTimeBasedRateParameters(type, metadata, inits);
        this.creationValue = _super.creationValue;
        this.endDate = _super.endDate;
        this.id = _super.id;
        this.initValue = _super.initValue;
        this.markedForResetting = _super.markedForResetting;
        this.showToUser = _super.showToUser;
        this.startDate = _super.startDate;
        this.version = _super.version;
    }

    /**
     * Only built here; QCurrency may eagerly build its dRateParameters, but this side never builds
     * currency during construction, so the two types do not construct each other in a loop.
     */
    public QCurrency currency() {
        if (currency == null) {
            currency = new QCurrency(forProperty("currency"));
        }
        return currency;
    }

}
